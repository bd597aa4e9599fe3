// Stand-in for play-services-maps' TileOverlay (see com.google.android.gms.maps.MapView): an overlay on the map's list; its tiles are
// never fetched, as nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final List<TileOverlay> map;

    public TileOverlay(List<TileOverlay> map, TileOverlayOptions options) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
