/*
 * Acts after a visibility change succeeds. Showing a geofence hands that item to the view's map;
 * hiding it reloads the whole list. A failure does nothing.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class GeoFencesPresenterVisibilityChangedClosure(
    private val presenter: GeoFencesPresenter,
    private val showOnMap: Boolean,
    private val item: GeoFenceWithVisibleState
) : (Either<Failure, Any>) -> Unit {
    override fun invoke(result: Either<Failure, Any>) {
        result.either({}, {
            if (showOnMap) presenter.ifViewAttached { it.showGeoFenceOnMap(item) } else presenter.loadGeoFences()
        })
    }
}
