/*
 * Describes each tile source the map can show: its stored integer code, tile server base URL, tile
 * path template and zoom limits. getUrl and getTilePath are meant to be joined. The Google URLs
 * already carry a query, so their path goes on with &x=, while the other sources add a slash path.
 * The companion converts between codes, enum values and the names held in two resource arrays, and
 * the instance methods answer for the single layer given to the constructor.
 */
package com.jalberix.wialon.presentation.map.base

import android.content.Context

import com.jalberix.wialon.R

import java.util.Locale

class MapLayers(private val layer: Layers, val context: Context) {

    enum class Layers(val layer: Int) {
        JALBERIX_MAPS(11),
        GOOGLE_MAPS(1),
        GOOGLE_MAPS_SATELLITE(2),
        GOOGLE_MAPS_TERRAIN(3),
        GOOGLE_MAPS_HYBRID(4),
        OSM(12),
        JALBERIX_GEOFENCES(-1);
    }

    companion object {
        /**
         * Unknown codes fall back to JALBERIX_MAPS, so a bad stored value still gives a usable
         * layer.
         */
        fun fromInt(value: Int) = Layers.values().firstOrNull { it.layer == value } ?: Layers.JALBERIX_MAPS

        fun getLayerName(layer: Int, context: Context): String {
            val layers = context.resources.getIntArray(R.array.google_maps_layers_entries)
            val layersValues = context.resources.getStringArray(R.array.google_maps_layers_values)
            // The entries array has one more element than the values array. Its first entry has no
            // name and reads as "WebGIS", so entry i pairs with value i-1. A code not found in
            // entries gives -1 and also reads as "WebGIS".
            val index = layers.indexOf(layer)
            return if (index <= 0) "WebGIS" else layersValues[index - 1]
        }

        fun getLayerIndex(layer: String, context: Context): Int {
            val layers = context.resources.getIntArray(R.array.google_maps_layers_entries)
            val layersValues = context.resources.getStringArray(R.array.google_maps_layers_values)
            // This is the inverse of getLayerName. An unknown name gives indexOf -1, and -1 + 1
            // picks layers[0], the same code as "WebGIS".
            return if (layer == "WebGIS") layers[0] else layers[layersValues.indexOf(layer) + 1]
        }

        fun getZoomMax(layer: Layers): Int {
            when (layer) {
                Layers.GOOGLE_MAPS, Layers.GOOGLE_MAPS_SATELLITE, Layers.GOOGLE_MAPS_TERRAIN, Layers.GOOGLE_MAPS_HYBRID -> {
                    return 20
                }
                else -> {}
            }
            return 18
        }
    }

    private var version = 1
    private val preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    fun getUrl(baseUrl: String): String {
        val lang = Locale.getDefault().language
        return when (layer) {
            Layers.GOOGLE_MAPS -> "http://mt1.google.com/vt/lyrs=r&hl=$lang"
            Layers.GOOGLE_MAPS_SATELLITE -> "http://mt1.google.com/vt/lyrs=s&hl=$lang"
            Layers.GOOGLE_MAPS_TERRAIN -> "http://mt1.google.com/vt/lyrs=p&hl=$lang"
            Layers.GOOGLE_MAPS_HYBRID -> "http://mt1.google.com/vt/lyrs=y&hl=$lang"
            Layers.OSM -> "http://a.tile.openstreetmap.org"
            Layers.JALBERIX_MAPS -> "http://render.mapsviewer.com/${baseUrl.split("//")[1]}"
            Layers.JALBERIX_GEOFENCES -> "$baseUrl/adfurl$version"
        }
    }

    fun getTilePath(sid: String = "", density: Float = 1f): String {
        val pieceOfDensity = getDensityConstant(density)
        return when (layer) {
            Layers.OSM -> "/{Z}/{X}/{Y}.png"
            Layers.GOOGLE_MAPS, Layers.GOOGLE_MAPS_SATELLITE, Layers.GOOGLE_MAPS_TERRAIN, Layers.GOOGLE_MAPS_HYBRID -> "&x={X}&y={Y}&z={Z}"
            Layers.JALBERIX_MAPS -> "/gis_render/{X}_{Y}_{Z}/${preferences?.getLong("user_id", 0L)}/tile.png?density=$pieceOfDensity&f=512"
            Layers.JALBERIX_GEOFENCES -> "/avl_render/{X}_{Y}_{G}/$sid.png"
        }
    }

    /**
     * Turns screen density into the step sent as the density parameter: 1.0 gives 1, 1.5 gives 2
     * and 2.75 gives 4. Anything above 4 gives 1.
     */
    private fun getDensityConstant(density: Float) = when {
        density <= 1 -> 1
        density <= 1.5 -> 2
        density <= 2 -> 3
        density <= 3 -> 4
        density <= 4 -> 5
        else -> 1
    }

    fun getZoomMin() = when (layer) {
        Layers.OSM, Layers.JALBERIX_GEOFENCES, Layers.GOOGLE_MAPS, Layers.GOOGLE_MAPS_SATELLITE, Layers.GOOGLE_MAPS_TERRAIN, Layers.GOOGLE_MAPS_HYBRID -> 2
        Layers.JALBERIX_MAPS -> 2
    }


    fun getZoomMax() = when (layer) {
        Layers.GOOGLE_MAPS, Layers.GOOGLE_MAPS_SATELLITE, Layers.GOOGLE_MAPS_TERRAIN, Layers.GOOGLE_MAPS_HYBRID -> 20
        Layers.OSM, Layers.JALBERIX_GEOFENCES, Layers.JALBERIX_MAPS -> 18
    }

}
