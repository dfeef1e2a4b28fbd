// Stand-in for the Maps SDK's Gap pattern item; not the real library.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public Gap(float length) { super(length); }
}
