/*
 * Logs a failure to start location updates together with the failure's text; success needs nothing
 * here.
 */
package com.jalberix.wialon.presentation.map

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

// Location updates started: each arrives as Event.LOCATION_UPDATE
internal object StartLocationResultHandler : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        result.either({ e("location updates not started: $it") }, {})
    }
}
