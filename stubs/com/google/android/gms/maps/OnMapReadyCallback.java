// Stand-in for the Maps SDK's OnMapReadyCallback; not the real library.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
