/*
 * Shows the expiration badge only when shouldShowAlert is exactly true. False or null hides it,
 * and a failure leaves the badge unchanged.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.ExpirationInfo

internal class RootPresenterAttachViewClosure13(private val presenter: RootPresenter) : (Either<Failure, ExpirationInfo>) -> Unit {
    override fun invoke(result: Either<Failure, ExpirationInfo>) {
        result.either({}, { info ->
            if (info.shouldShowAlert == true) presenter.showBadge(BadgeType.EXPIRATION)
            else presenter.hideBadge(BadgeType.EXPIRATION)
        })
    }
}
