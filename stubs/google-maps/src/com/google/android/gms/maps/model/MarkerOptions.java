// Stand-in for play-services-maps' MarkerOptions (see com.google.android.gms.maps.MapView): only the position is kept,
// as nothing is drawn.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * Ignored here; the real class stores the icon.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
