/*
 * Result callback that logs through e when stopping location updates fails; a success needs no
 * action.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

object BaseMapPresenterStopLocationUpdateClosure : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        result.either({ e("location updates not stopped: $it") }, {})
    }
}
