package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

// The monitored units are updated on the server: show them and follow their updates
internal class UnitsListPresenterMonitoringUnitsUpdatedClosure(private val presenter: UnitsListPresenter) : (Either<Failure, Unit>) -> Unit {
    /**
     * A failure only hides the progress bar; no subscription to updates starts then.
     */
    override fun invoke(result: Either<Failure, Unit>) {
        result.either({ presenter.ifViewAttached { it.showProgressBar(false) } }, { presenter.subscribeToUpdate() })
    }
}
