/*
 * Builds, for each geofence the repository returns, the list of units whose current position lies
 * inside it. Each unit's position is looked up once, and those results are then matched against
 * every geofence.
 */
package com.jalberix.wialon.domain.interactor.dashboard

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Every geofence with the monitored units whose position is inside it
class GetDashboardGeoFences @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository,
    private val itemRepository: ItemRepository,
    private val sessionRepository: SessionRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository
) : UseCase<Map<GeoFence, List<MutableMap.MutableEntry<AppUnit?, UnitState?>>>, Nothing?>() {

    override suspend fun run(): Any {
        val units = unitsWithStates(itemRepository, commandRepository, reportsRepository, sessionRepository)
        // Asks the repository which geofences contain each unit's position; a unit with no key or
        // no position gets an empty list and so belongs to no geofence.
        val inside = units.associateWith { unit ->
            unit.key?.position?.let { geoFenceRepository.getGeoFencesByPoint(it.latitude, it.longitude) }.orEmpty()
        }
        // Geofences match by resourceId and id, not object equality; a unit inside overlapping
        // geofences appears under each, and getValue always finds the unit because inside was
        // built from the same list.
        return right(geoFenceRepository.getGeoFences().associateWith { geoFence ->
            units.filter { unit -> inside.getValue(unit).any { it.resourceId == geoFence.resourceId && it.id == geoFence.id } }
        })
    }
}
