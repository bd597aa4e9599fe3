/*
 * Callback for a loaded geofence paired with its visibility flag. Failures are ignored, and on
 * success the pair is wrapped and passed to the attached view through onGeoFenceDetailsLoaded.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.GeoFence

internal class GeoFencesPresenterLoadGeoFenceDetailsClosure(private val presenter: GeoFencesPresenter) :
    (Either<Failure, Pair<GeoFence, Boolean>>) -> Unit {
    override fun invoke(result: Either<Failure, Pair<GeoFence, Boolean>>) {
        result.either({}, { (geoFence, isVisible) ->
            presenter.ifViewAttached { it.onGeoFenceDetailsLoaded(GeoFenceWithVisibleState(geoFence, isVisible)) }
        })
    }
}
