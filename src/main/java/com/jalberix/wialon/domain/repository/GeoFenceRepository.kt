/*
 * Reads and edits geofences, each addressed by the pair of its resource id and its own id; lookups
 * by point take latitude and longitude.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.GeoFence

interface GeoFenceRepository {
    fun getGeoFences(): List<GeoFence>

    fun getGeoFence(resourceId: Long, geoFenceId: Long): GeoFence

    fun getGeoFencesByPoint(latitude: Double, longitude: Double): List<GeoFence>

    fun createGeoFence(geoFence: GeoFence): GeoFence

    fun updateGeoFence(geoFence: GeoFence)

    fun deleteGeoFence(resourceId: Long, geoFenceId: Long)
}
