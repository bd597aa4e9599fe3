/*
 * Wraps a Google Maps TileProvider with a disk cache keyed by layer, zoom and tile coordinates.
 */
package com.jalberix.wialon.presentation.map.base.google

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import com.jakewharton.disklrucache.DiskLruCache

// Tiles from the disk cache (entry values: width, height, image), else from the provider, then kept in the cache
class GmsCachedTileProvider(
    private val layerName: String,
    private val tileProvider: TileProvider,
    private val cache: DiskLruCache
) : TileProvider {

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        // Lowercased because DiskLruCache keys allow only lowercase letters, digits, _ and -.
        val key = "${layerName}_${zoom}_${x}_${y}".lowercase()
        cache.get(key)?.use {
            return Tile(it.getString(0).toInt(), it.getString(1).toInt(), it.getInputStream(2).readBytes())
        }
        val tile = tileProvider.getTile(x, y, zoom)
        // Tiles without data are passed on but not stored.
        if (tile != null && tile.data != null) {
            // edit returns null while the key is being edited elsewhere; the tile is then returned
            // unstored.
            cache.edit(key)?.run {
                set(0, tile.width.toString())
                set(1, tile.height.toString())
                newOutputStream(2).use { it.write(tile.data) }
                commit()
            }
        }
        return tile
    }
}
