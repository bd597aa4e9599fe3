/*
 * Returns one geofence read by resource and geofence id, paired with whether the session lists it
 * as shown.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// The geofence with its points, and whether it is shown on the map
class LoadGeoFenceDetails @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Pair<GeoFence, Boolean>, Nothing?>() {
    private var resourceId = 0L
    private var geoFenceId = 0L

    fun params(resourceId: Long, geoFenceId: Long): LoadGeoFenceDetails {
        this.resourceId = resourceId
        this.geoFenceId = geoFenceId
        return this
    }

    /**
     * The flag is true only when the shown map has an entry for resourceId that contains
     * geoFenceId; a missing resource entry gives false, not null. Both ids come from params, which
     * returns this for chaining.
     */
    override suspend fun run() = right(
        geoFenceRepository.getGeoFence(resourceId, geoFenceId) to
                (sessionRepository.getShownGeoFences()[resourceId]?.contains(geoFenceId) == true)
    )
}
