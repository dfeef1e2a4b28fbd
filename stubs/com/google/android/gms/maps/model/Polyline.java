// Stand-in for the Maps SDK's Polyline: a line drawn on a GoogleMap stand-in; not the real library.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;
import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final GoogleMap map;
    private final String id;
    private List<LatLng> points;
    private float width;
    private int color;
    private List<PatternItem> pattern;
    private Cap endCap;

    public Polyline(GoogleMap map, String id, PolylineOptions options) {
        this.map = map;
        this.id = id;
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
        pattern = options.getPattern();
        endCap = options.getEndCap();
    }

    public String getId() { return id; }
    /** A copy; assign it back through setPoints to change the line. */
    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public List<PatternItem> getPattern() { return pattern; }
    public Cap getEndCap() { return endCap; }

    public void remove() { map.removeItem(this); }

    @Override public String toString() { return "Polyline{" + id + " " + points + "}"; }
}
