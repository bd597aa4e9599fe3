/*
 * Handles a map from geofences to unit entries on behalf of GeoFencesUnitsPresenter. It keeps only
 * the entry for the geofence it was built with and updates that presenter's view if one is
 * attached.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.mapper.toPresentation

// Shows the units inside the geofence of this screen
internal class GeoFencesUnitsPresenterGetGeoFencesWithUnitsClosure(
    private val presenter: GeoFencesUnitsPresenter,
    private val geoFence: GeoFenceWithVisibleState
) : (Either<Failure, Map<GeoFence, List<MutableMap.MutableEntry<AppUnit?, UnitState?>>>>) -> Unit {
    override fun invoke(result: Either<Failure, Map<GeoFence, List<MutableMap.MutableEntry<AppUnit?, UnitState?>>>>) {
        // On failure only the loader is hidden, and the current list stays. On success the
        // geofence is matched by both id and resourceId, no match gives an empty list, and entries
        // with a null unit are dropped.
        result.either({ presenter.ifViewAttached { it.toggleLoader(false) } }, { geoFences ->
            val units = geoFences.entries
                .firstOrNull { it.key.id == geoFence.id && it.key.resourceId == geoFence.resourceId }
                ?.value.orEmpty()
                .mapNotNull { (unit, state) -> unit?.toPresentation(state) }
            presenter.ifViewAttached { view ->
                view.toggleLoader(false)
                view.showList(units)
                view.showNoData(units.isEmpty())
                // An empty list clears the subtitle instead of showing a count of zero.
                if (units.isEmpty()) view.hideUnitsCount() else view.showUnitsCount(units.size)
            }
        })
    }
}
