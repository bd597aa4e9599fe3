/*
 * Saves the geofence given to params through the repository's update; run without params throws at
 * the !! because the field starts null.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import javax.inject.Inject

class UpdateGeoFence @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository
) : UseCase<Unit, Nothing?>() {
    private var geoFence: GeoFence? = null

    fun params(geoFence: GeoFence): UpdateGeoFence {
        this.geoFence = geoFence
        return this
    }

    override suspend fun run() = right(geoFenceRepository.updateGeoFence(geoFence!!))
}
