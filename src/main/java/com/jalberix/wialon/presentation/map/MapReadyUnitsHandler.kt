package com.jalberix.wialon.presentation.map

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.presentation.mapper.toPresentation

// The units for the ready map; none yet: the monitored items are loaded first
internal class MapReadyUnitsHandler(private val presenter: MapPresenter) : (Either<Failure, List<AppUnit>>) -> Unit {
    override fun invoke(result: Either<Failure, List<AppUnit>>) {
        result.either({}, { units ->
            if (units.isEmpty()) presenter.handleEmptyUnitsList()
            else presenter.ifViewAttached { it.onUnitsLoaded(units.toPresentation()) }
        })
    }
}
