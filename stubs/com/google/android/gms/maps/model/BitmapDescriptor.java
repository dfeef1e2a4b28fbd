// Stand-in for the Maps SDK's BitmapDescriptor: records which image a marker or cap shows; not the real library.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** Drawable resource id, or 0 when made from a bitmap. */
    public int getResourceId() { return resourceId; }

    public Bitmap getBitmap() { return bitmap; }

    @Override public String toString() { return bitmap != null ? "BitmapDescriptor{bitmap}" : "BitmapDescriptor{res=" + resourceId + "}"; }
}
