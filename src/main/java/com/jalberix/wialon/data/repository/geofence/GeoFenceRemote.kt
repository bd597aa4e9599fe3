package com.jalberix.wialon.data.repository.geofence

import com.jalberix.wialon.domain.entities.GeoFence

interface GeoFenceRemote {

    /** Re-creates the render layer of the visible geofences (resource id to zone ids). */
    fun updateGeofencesLayers(resourceId: Long, mapZones: HashMap<Long, List<Long>>, zonesFlag: Int, sid: String)

    /** The geofences of the resources (resource/get_zone_data). */
    fun loadGeoFences(resourceIds: List<Long>, sid: String): List<GeoFence>

    /** resource/update_zone with callMode "create", "update" or "delete"; returns the stored geofence. */
    fun updateGeoFence(geoFence: GeoFence, callMode: String, sid: String): GeoFence

    /** resource/get_zones_by_point: resource id to ids of the geofences that contain the point. */
    fun getGeoFencesByPoint(latitude: Double, longitude: Double, sid: String): Map<Long, List<Long>>
}
