package com.jalberix.wialon.presentation.map

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.presentation.mapper.toPresentation

// The session items are loaded: the units go to the map (an empty list stays empty)
internal class MonitoringUpdateHandler(private val presenter: MapPresenter) : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        result.either({}, {
            presenter.getAllUnits.execute { units ->
                units.either({}, { list -> presenter.ifViewAttached { it.onUnitsLoaded(list.toPresentation()) } })
            }
        })
    }
}
