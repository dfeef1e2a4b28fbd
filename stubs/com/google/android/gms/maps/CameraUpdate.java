// Stand-in for the Maps SDK's CameraUpdate: a change to apply to the camera; not the real library.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {}

    abstract CameraPosition apply(CameraPosition current);
}
