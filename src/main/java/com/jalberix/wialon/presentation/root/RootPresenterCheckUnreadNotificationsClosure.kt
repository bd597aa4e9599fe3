/*
 * Shows the notifications badge when the returned notification list has entries and hides it when
 * it is empty; a failed lookup leaves the badge as it was.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.NotificationMessage

internal class RootPresenterCheckUnreadNotificationsClosure(private val presenter: RootPresenter) :
    (Either<Failure, List<NotificationMessage>>) -> Unit {
    override fun invoke(result: Either<Failure, List<NotificationMessage>>) {
        result.either({}, {
            if (it.isEmpty()) presenter.hideBadge(BadgeType.NOTIFICATIONS) else presenter.showBadge(BadgeType.NOTIFICATIONS)
        })
    }
}
