/*
 * Removes one geofence in two steps: the repository delete, then a session visibility change for
 * the same ids.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Deletes the geofence and drops it from the ones shown on the map
class DeleteGeoFence @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val geoFenceRepository: GeoFenceRepository
) : UseCase<Unit, Nothing?>() {
    private var resourceId = 0L
    private var geoFenceId = 0L

    fun params(resourceId: Long, geoFenceId: Long): DeleteGeoFence {
        this.resourceId = resourceId
        this.geoFenceId = geoFenceId
        return this
    }

    override suspend fun run(): Any {
        geoFenceRepository.deleteGeoFence(resourceId, geoFenceId)
        // Runs only after deleteGeoFence returns; if the delete throws, the map visibility is left
        // untouched. The hide passes isRemoved = true, which ChangeGeoFenceVisibility leaves at
        // its default.
        return right(sessionRepository.changeGeoFenceVisibility(resourceId, geoFenceId, false, isRemoved = true))
    }
}
