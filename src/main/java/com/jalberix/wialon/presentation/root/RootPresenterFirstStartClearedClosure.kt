/*
 * Callback for an Either<Failure, Unit> result that discards both outcomes, so a failure is
 * neither reported nor retried.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object RootPresenterFirstStartClearedClosure : (Either<Failure, Unit>) -> Unit {

    override fun invoke(result: Either<Failure, Unit>) {
        // do nothing
    }

}
