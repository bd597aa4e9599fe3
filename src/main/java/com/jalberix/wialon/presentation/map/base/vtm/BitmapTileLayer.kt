package com.jalberix.wialon.presentation.map.base.vtm

import org.oscim.map.Map
import org.oscim.tiling.TileSource

// VTM's bitmap tile layer with its tile source readable from outside
class BitmapTileLayer(map: Map, tileSource: TileSource) : org.oscim.layers.tile.bitmap.BitmapTileLayer(map, tileSource) {
    val mTileSource: TileSource get() = super.mTileSource
}
