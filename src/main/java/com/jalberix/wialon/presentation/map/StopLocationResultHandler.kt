/*
 * Logs a failure to stop location updates; a success is ignored.
 */
package com.jalberix.wialon.presentation.map

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

internal object StopLocationResultHandler : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        result.either({ e("location updates not stopped: $it") }, {})
    }
}
