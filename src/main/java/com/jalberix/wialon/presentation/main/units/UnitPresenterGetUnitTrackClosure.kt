/*
 * Passes a loaded track to the view's trackLoaded as a new mutable list. A failed load is dropped,
 * and the map keeps what it already showed.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Position

internal class UnitPresenterGetUnitTrackClosure(private val presenter: UnitPresenter) : (Either<Failure, List<Position>>) -> Unit {
    override fun invoke(result: Either<Failure, List<Position>>) {
        result.either({}, { positions -> presenter.ifViewAttached { it.trackLoaded(positions.toMutableList()) } })
    }
}
