/*
 * Sends the geofence set through params to the repository for creation after overwriting its
 * resourceId with the session's resource.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Creates the geofence in the user's resource; returns it with its new id
class CreateGeoFence @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository,
    private val sessionRepository: SessionRepository
) : UseCase<GeoFence, Nothing?>() {
    private var geoFence: GeoFence? = null

    fun params(geoFence: GeoFence): CreateGeoFence {
        this.geoFence = geoFence
        return this
    }

    /**
     * Run needs params first, because the !! throws a NullPointerException while no geofence is
     * set. Whatever resourceId the caller set is replaced.
     */
    override suspend fun run() =
        right(geoFenceRepository.createGeoFence(geoFence!!.copy(resourceId = sessionRepository.getResourceId())))
}
