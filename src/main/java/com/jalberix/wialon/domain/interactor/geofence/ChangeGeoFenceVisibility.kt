/*
 * Shows or hides one geofence on the map by passing the resource id, geofence id and flag stored
 * by params to the session repository.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class ChangeGeoFenceVisibility @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit, Nothing?>() {
    private var resourceId = 0L
    private var geoFenceId = 0L
    private var isVisible = false

    fun params(resourceId: Long, geoFenceId: Long, isVisible: Boolean): ChangeGeoFenceVisibility {
        this.resourceId = resourceId
        this.geoFenceId = geoFenceId
        this.isVisible = isVisible
        return this
    }

    /**
     * params returns this so callers chain it before running; the stored values remain for any
     * later run.
     */
    override suspend fun run() = right(sessionRepository.changeGeoFenceVisibility(resourceId, geoFenceId, isVisible))
}
