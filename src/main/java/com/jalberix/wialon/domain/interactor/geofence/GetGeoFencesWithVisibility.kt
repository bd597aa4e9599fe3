/*
 * Pairs each geofence with a visibility flag taken from the session's shown map, which is keyed by
 * resource id.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// All geofences by name, each with whether it is shown on the map
class GetGeoFencesWithVisibility @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository,
    private val sessionRepository: SessionRepository
) : UseCase<List<Pair<GeoFence, Boolean>>, Nothing?>() {
    override suspend fun run(): Any {
        val shown = sessionRepository.getShownGeoFences()
        // Sorting by lowercased name ignores case, so "alpha" precedes "Beta". A resource missing
        // from shown, or an id absent from its set, gives false.
        return right(geoFenceRepository.getGeoFences()
            .sortedBy { it.name.lowercase() }
            .map { it to (shown[it.resourceId]?.contains(it.id) == true) })
    }
}
