/*
 * After a removal, shows the CMS badge while the returned list has entries and hides it when the
 * list is empty; a failure leaves the badge untouched.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.UserMessage

internal class RootPresenterCheckRemovedMessagesClosure(private val presenter: RootPresenter) : (Either<Failure, List<UserMessage>>) -> Unit {
    override fun invoke(result: Either<Failure, List<UserMessage>>) {
        result.either({}, {
            if (it.isEmpty()) presenter.hideBadge(BadgeType.CMS_MESSAGES) else presenter.showBadge(BadgeType.CMS_MESSAGES)
        })
    }
}
