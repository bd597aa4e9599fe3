package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object UnitsListPresenterAddNewUnitsClosure : (Either<Failure, Any>) -> Unit {
    override fun invoke(result: Either<Failure, Any>) {
        // the new units are monitored now; the repository announces the update
    }
}
