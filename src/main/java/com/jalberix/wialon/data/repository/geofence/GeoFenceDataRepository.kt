/*
 * Caches the geofences of every resource in the user's access map and loads them the first time
 * they are needed. After each create, update or delete, the cached list is replaced and
 * GEOFENCES_UPDATED is announced. Single geofences with their points and point lookups go to the
 * server, and a lookup's ids are then matched against the cache.
 */
package com.jalberix.wialon.data.repository.geofence

import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.GeoFenceRepository

/** The geofences of the user's resources, loaded once and kept in step with the changes made here. */
class GeoFenceDataRepository(
    private val sessionLocal: SessionLocal,
    private val eventObservable: EventObservable,
    private val geoFenceRemote: GeoFenceRemote,
    private val geoFenceLocal: GeoFenceLocal
) : BaseRepository(), GeoFenceRepository {

    /**
     * On a cache miss, the keys of the resource-access map give the resource ids to load.
     */
    override fun getGeoFences(): List<GeoFence> = withTry {
        geoFenceLocal.getGeoFences()
            ?: geoFenceRemote.loadGeoFences(sessionLocal.getAllResourcesAccess().keys.toList(), sessionLocal.sid)
                .also { geoFenceLocal.setGeoFences(it) }
    }

    // With its points, which the resource's data (kept here) lacks
    override fun getGeoFence(resourceId: Long, geoFenceId: Long): GeoFence = withTry {
        // A missing id throws NoSuchElementException, which withTry turns into a ServerError
        // failure.
        geoFenceRemote.loadGeoFences(listOf(resourceId), sessionLocal.sid).first { it.id == geoFenceId }
    }

    override fun getGeoFencesByPoint(latitude: Double, longitude: Double): List<GeoFence> = withTry {
        val ids = geoFenceRemote.getGeoFencesByPoint(latitude, longitude, sessionLocal.sid)
        // The server groups its ids by resource, so a geofence matches only when its own resource
        // lists its id.
        getGeoFences().filter { ids[it.resourceId]?.contains(it.id) == true }
    }

    private fun store(geoFences: List<GeoFence>) {
        geoFenceLocal.setGeoFences(geoFences)
        eventObservable.notify(Event.GEOFENCES_UPDATED)
    }

    /**
     * A geofence's identity is the pair of its id and its resource id.
     */
    private fun GeoFence.isSame(other: GeoFence) = id == other.id && resourceId == other.resourceId

    override fun createGeoFence(geoFence: GeoFence): GeoFence = withTry {
        // The stored copy returned by the server is appended, not the argument.
        geoFenceRemote.updateGeoFence(geoFence, "create", sessionLocal.sid).also { store(getGeoFences() + it) }
    }

    override fun updateGeoFence(geoFence: GeoFence) = withTry {
        val saved = geoFenceRemote.updateGeoFence(geoFence, "update", sessionLocal.sid)
        store(getGeoFences().map { if (it.isSame(saved)) saved else it })
    }

    override fun deleteGeoFence(resourceId: Long, geoFenceId: Long) = withTry {
        // Loaded first because the delete call takes a whole GeoFence, and the cached entry is
        // then removed by identity.
        val geoFence = getGeoFence(resourceId, geoFenceId)
        geoFenceRemote.updateGeoFence(geoFence, "delete", sessionLocal.sid)
        store(getGeoFences().filterNot { it.isSame(geoFence) })
    }
}
