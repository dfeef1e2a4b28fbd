// Stand-in for the Maps SDK's MapView: an empty FrameLayout that hands out a GoogleMap stand-in once created; not the real library.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;
    private String lifecycleState = "initialized";

    public MapView(Context context) { super(context); }

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void onCreate(Bundle savedInstanceState) {
        lifecycleState = "created";
        for (OnMapReadyCallback callback : pending) deliver(callback);
        pending.clear();
    }

    /** The map is handed over on the main looper, after onCreate; a null callback is ignored. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback == null) return;
        if ("initialized".equals(lifecycleState)) pending.add(callback);
        else deliver(callback);
    }

    private void deliver(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override public void run() {
                if ("destroyed".equals(lifecycleState)) return;
                if (map == null) map = new GoogleMap();
                callback.onMapReady(map);
            }
        });
    }

    public void onStart() { lifecycleState = "started"; }
    public void onResume() { lifecycleState = "resumed"; }
    public void onPause() { lifecycleState = "paused"; }
    public void onStop() { lifecycleState = "stopped"; }
    public void onDestroy() { lifecycleState = "destroyed"; pending.clear(); }
    public void onLowMemory() {}

    /** The GoogleMap once handed to a callback, else null. */
    public GoogleMap getMap() { return map; }

    /** Last lifecycle call forwarded by the host: initialized, created, started, resumed, paused, stopped or destroyed. */
    public String getLifecycleState() { return lifecycleState; }
}
