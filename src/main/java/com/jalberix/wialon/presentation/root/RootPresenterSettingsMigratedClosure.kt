package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

/**
 * The result is not read, so a failed migration is silent as well.
 */
internal object RootPresenterSettingsMigratedClosure : (Either<Failure, Any>) -> Unit {
    override fun invoke(result: Either<Failure, Any>) {
        // settings migrated or nothing to migrate: nothing to show
    }
}
