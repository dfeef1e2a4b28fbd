// Stand-in for the Maps SDK's Cap (line end style); not the real library.
package com.google.android.gms.maps.model;

public class Cap {
    Cap() {}
}
