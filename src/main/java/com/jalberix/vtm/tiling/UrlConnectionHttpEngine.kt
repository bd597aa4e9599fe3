package com.jalberix.vtm.tiling

import org.oscim.core.Tile
import org.oscim.tiling.source.HttpEngine
import org.oscim.tiling.source.UrlTileSource
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

// Loads a tile with HttpURLConnection; the tile is read whole, so the same bytes can go to the tile cache
class UrlConnectionHttpEngine(private val tileSource: UrlTileSource) : HttpEngine {
    /**
     * This holds the body of the last request. It is null before a load and after requestCompleted
     * or close.
     */
    private var data: ByteArray? = null

    override fun sendRequest(tile: Tile) {
        val connection = URL(tileSource.getTileUrl(tile)).openConnection() as HttpURLConnection
        // Every header of the tile source is sent with each tile request.
        tileSource.requestHeader.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        try {
            data = connection.inputStream.use { it.readBytes() }
        } finally {
            // The connection is closed even when reading the body throws.
            connection.disconnect()
        }
    }

    /**
     * Reading before a successful load throws IOException instead of returning an empty stream.
     */
    override fun read(): InputStream = ByteArrayInputStream(data ?: throw IOException("no tile loaded"))

    override fun setCache(os: OutputStream) {
        // Nothing is written when no tile is held.
        data?.let { os.write(it) }
    }

    override fun requestCompleted(success: Boolean): Boolean {
        // The bytes are dropped whether or not the load succeeded; the result is passed through
        // unchanged.
        data = null
        return success
    }

    override fun close() {
        data = null
    }

    // the engine factory the tile sources are built with
    class UrlConnectionFactory : HttpEngine.Factory {
        override fun create(tileSource: UrlTileSource): HttpEngine = UrlConnectionHttpEngine(tileSource)
    }
}
