/*
 * On success, passes the map of Long ids to booleans to the attached view. On failure, the view
 * keeps whatever permissions it had.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class GeoFencesPresenterCanCrudGeoFencesClosure(private val presenter: GeoFencesPresenter) : (Either<Failure, Map<Long, Boolean>>) -> Unit {
    override fun invoke(result: Either<Failure, Map<Long, Boolean>>) {
        result.either({}, { canCrud -> presenter.ifViewAttached { it.setCanCrudGeoFences(canCrud) } })
    }
}
