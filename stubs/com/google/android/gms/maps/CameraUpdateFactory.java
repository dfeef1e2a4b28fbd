// Stand-in for the Maps SDK's CameraUpdateFactory; zoom for bounds is worked out on a 256 px Web Mercator world; not the real library.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override CameraPosition apply(CameraPosition current) { return new CameraPosition(target, zoom); }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate() {
            @Override CameraPosition apply(CameraPosition current) {
                // Bounds crossing the 180th meridian make this negative, so zoomFor gives 21 and
                // only latitude sets the zoom; the Maps SDK fits such bounds across the meridian.
                double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
                double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
                double zoom = Math.min(zoomFor(width - 2 * padding, lngFraction), zoomFor(height - 2 * padding, latFraction));
                return new CameraPosition(bounds.getCenter(), (float) Math.max(0.0, Math.min(MAX_ZOOM, zoom)));
            }
        };
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double zoomFor(int pixels, double fraction) {
        if (fraction <= 0) return MAX_ZOOM;
        return Math.log(Math.max(1, pixels) / 256.0 / fraction) / Math.log(2);
    }
}
