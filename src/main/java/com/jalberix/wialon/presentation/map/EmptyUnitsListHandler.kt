package com.jalberix.wialon.presentation.map

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

// The monitoring tab (units or groups) decides which session items to load
internal class EmptyUnitsListHandler(private val presenter: MapPresenter) : (Either<Failure, Boolean>) -> Unit {
    override fun invoke(result: Either<Failure, Boolean>) {
        result.either({}, { isUnitsTab -> presenter.updateMonitoring(isUnitsTab) })
    }
}
