/*
 * Duplicates one stored geofence in two repository calls: a read by resource and geofence id, then
 * a create.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import javax.inject.Inject

// Creates a copy of the geofence in its resource, named with namePostfix appended
class CopyGeoFence @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository
) : UseCase<GeoFence, Nothing?>() {
    private var resourceId = 0L
    private var geoFenceId = 0L
    private var namePostfix = ""

    fun params(resourceId: Long, geoFenceId: Long, namePostfix: String): CopyGeoFence {
        this.resourceId = resourceId
        this.geoFenceId = geoFenceId
        this.namePostfix = namePostfix
        return this
    }

    /**
     * The copy keeps every other field of the read geofence, including its resource, and the
     * created geofence is returned. With name "Depot" and postfix " copy" the new name is "Depot
     * copy"; an empty postfix keeps the name unchanged.
     */
    override suspend fun run(): Any {
        val geoFence = geoFenceRepository.getGeoFence(resourceId, geoFenceId)
        return right(geoFenceRepository.createGeoFence(geoFence.copy(name = geoFence.name + namePostfix)))
    }
}
