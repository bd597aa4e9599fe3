/*
 * Converts updated units to presentation models and hands them to the attached map view as an
 * update; a failure is dropped.
 */
package com.jalberix.wialon.presentation.map

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.presentation.mapper.toPresentation

internal class UnitsUpdateHandler(private val presenter: MapPresenter) : (Either<Failure, List<AppUnit>>) -> Unit {
    override fun invoke(result: Either<Failure, List<AppUnit>>) {
        result.either({}, { units -> presenter.ifViewAttached { it.onUpdateUnits(units.toPresentation()) } })
    }
}
