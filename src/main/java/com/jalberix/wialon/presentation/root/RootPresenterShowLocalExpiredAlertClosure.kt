package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object RootPresenterShowLocalExpiredAlertClosure : (Either<Failure, Any>) -> Unit {
    override fun invoke(result: Either<Failure, Any>) {
        // the expiration info is only refreshed here
    }
}
