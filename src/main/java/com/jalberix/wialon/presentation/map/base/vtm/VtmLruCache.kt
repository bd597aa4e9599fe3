/*
 * Reads hand VTM a cache snapshot's stream; writes hand it an editor's stream that complete later
 * commits or aborts.
 */
package com.jalberix.wialon.presentation.map.base.vtm

import com.jakewharton.disklrucache.DiskLruCache
import org.oscim.core.Tile
import org.oscim.tiling.ITileCache
import java.io.InputStream
import java.io.OutputStream

// VTM's tile cache on the disk cache, one entry per layer and tile
class VtmLruCache(private val layerName: String, private val cache: DiskLruCache) : ITileCache {

    /**
     * Same lowercase layer_zoom_x_y form as GmsCachedTileProvider, which DiskLruCache's key rules
     * require.
     */
    private fun key(tile: Tile) = "${layerName}_${tile.zoomLevel}_${tile.tileX}_${tile.tileY}".lowercase()

    override fun getTile(tile: Tile): ITileCache.TileReader? {
        val snapshot = cache.get(key(tile)) ?: return null
        return object : ITileCache.TileReader {
            override fun getTile() = tile
            override fun getInputStream(): InputStream = snapshot.getInputStream(0)
        }
    }

    override fun writeTile(tile: Tile): ITileCache.TileWriter? {
        // Null while the key is being edited elsewhere, so VTM gets no writer for that tile.
        val editor = cache.edit(key(tile)) ?: return null
        val output = editor.newOutputStream(0)
        return object : ITileCache.TileWriter {
            override fun getTile() = tile
            override fun getOutputStream(): OutputStream = output
            // The editor stays open until this runs, so each writer VTM receives needs a complete
            // call.
            override fun complete(success: Boolean) {
                output.close()
                if (success) editor.commit() else editor.abort()
            }
        }
    }

    override fun setCacheSize(size: Long) {
        cache.maxSize = size
    }
}
