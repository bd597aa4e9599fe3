/*
 * Hands successful expiration info to the next closure, which is given this one and so its
 * presenter; a failure is ignored.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.ExpirationInfo

internal class SettingsPresenterCheckAccountExpirationClosure(internal val presenter: SettingsPresenter) :
    (Either<Failure, ExpirationInfo>) -> Unit {
    override fun invoke(result: Either<Failure, ExpirationInfo>) {
        result.either({}, SettingsPresenterCheckAccountExpirationClosure1x2(this))
    }
}
