/*
 * Caches the geofence list as one JSON value; null means nothing cached, as distinct from an empty
 * list, and setting null clears it.
 */
package com.jalberix.wialon.local.prefs

import android.content.Context
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.domain.entities.GeoFence

class GeoFenceLocalImpl(context: Context) : PrefsLocal(context, "geofences"), GeoFenceLocal {
    override fun getGeoFences(): List<GeoFence>? = getObject<List<GeoFence>>("geofences")
    override fun setGeoFences(geoFences: List<GeoFence>?) = putObject("geofences", geoFences)
}
