/*
 * Result callback that only logs: a failure is written through e with its description, and a
 * success is ignored.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

// Location updates started: each arrives as Event.LOCATION_UPDATE
object BaseMapPresenterLocationUpdatesStartedClosure : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        result.either({ e("location updates not started: $it") }, {})
    }
}
