/*
 * On success, tells the attached view which item was deleted so it can drop that item. A failure
 * leaves the list untouched.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class GeoFencesPresenterGeoFenceDeletedClosure(
    private val presenter: GeoFencesPresenter,
    private val item: GeoFenceWithVisibleState
) : (Either<Failure, Any>) -> Unit {
    override fun invoke(result: Either<Failure, Any>) {
        result.either({}, { presenter.ifViewAttached { it.onGeoFenceDeleted(item) } })
    }
}
