// Stand-in for play-services-maps' Marker (see com.google.android.gms.maps.MapView): a marker on the map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private final MarkerOptions options;
    private LatLng position;
    private Object tag;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void remove() {
        map.remove(this);
    }
}
