/*
 * Passes a successfully loaded location to the attached map view; a failure or a missing view is
 * ignored.
 */
package com.jalberix.wialon.presentation.map

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Location

internal class MyLocationHandler(private val presenter: MapPresenter) : (Either<Failure, Location>) -> Unit {
    override fun invoke(result: Either<Failure, Location>) {
        result.either({}, { location -> presenter.ifViewAttached { it.onLocationLoaded(location) } })
    }
}
