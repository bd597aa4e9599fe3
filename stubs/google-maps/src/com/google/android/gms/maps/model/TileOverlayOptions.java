// Stand-in for play-services-maps' TileOverlayOptions (see com.google.android.gms.maps.MapView): nothing is kept, as
// tiles are never fetched.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        return this;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        return this;
    }
}
