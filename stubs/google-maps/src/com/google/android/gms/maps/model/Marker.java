// Stand-in for play-services-maps' Marker (see com.google.android.gms.maps.MapView): a marker on the map's list.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Only position and tag are held here, unlike the real marker, which keeps its other properties
 * too.
 */
public final class Marker {
    private final List<Marker> map;
    private LatLng position;
    private Object tag;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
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

    public void remove() {
        map.remove(this);
    }
}
