/*
 * Changes only a geofence's description: it reads the geofence by resource and geofence id, copies
 * it with the new text and writes it back.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import javax.inject.Inject

/**
 * Both repositories have the same type; the read goes through geoFenceDetailsRepository and the
 * write through geoFenceRepository.
 */
class UpdateGeoFenceDescription @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository,
    private val geoFenceDetailsRepository: GeoFenceRepository
) : UseCase<Unit, Nothing?>() {
    private var resourceId = 0L
    private var geoFenceId = 0L
    private var description = ""

    fun params(resourceId: Long, geoFenceId: Long, description: String): UpdateGeoFenceDescription {
        this.resourceId = resourceId
        this.geoFenceId = geoFenceId
        this.description = description
        return this
    }

    /**
     * All fields except description keep the values just read.
     */
    override suspend fun run() = right(
        geoFenceRepository.updateGeoFence(
            geoFenceDetailsRepository.getGeoFence(resourceId, geoFenceId).copy(description = description)
        )
    )
}
