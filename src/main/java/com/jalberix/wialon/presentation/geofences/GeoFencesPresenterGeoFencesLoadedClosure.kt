/*
 * Turns the loaded pairs into list items for the view. The progress bar goes off on both failure
 * and success, and only a success replaces the shown geofences.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.GeoFence

internal class GeoFencesPresenterGeoFencesLoadedClosure(private val presenter: GeoFencesPresenter) :
    (Either<Failure, List<Pair<GeoFence, Boolean>>>) -> Unit {
    override fun invoke(result: Either<Failure, List<Pair<GeoFence, Boolean>>>) {
        result.either({ presenter.ifViewAttached { it.showProgressBar(false) } }, { geoFences ->
            presenter.ifViewAttached {
                it.showProgressBar(false)
                // Each (geofence, visible) pair becomes one GeoFenceWithVisibleState, keeping the
                // list order.
                it.showGeoFences(geoFences.map { (geoFence, isVisible) -> GeoFenceWithVisibleState(geoFence, isVisible) })
            }
        })
    }
}
