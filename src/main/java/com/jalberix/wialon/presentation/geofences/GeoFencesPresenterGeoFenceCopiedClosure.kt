package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

// The copy is in the resource now: the list shows it
internal class GeoFencesPresenterGeoFenceCopiedClosure(private val presenter: GeoFencesPresenter) : (Either<Failure, Any>) -> Unit {
    override fun invoke(result: Either<Failure, Any>) {
        // A failed copy leaves the list as it is; success reloads the whole list.
        result.either({}, { presenter.loadGeoFences() })
    }
}
