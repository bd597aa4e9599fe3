/*
 * Sets the CMS badge from the returned list and raises at most one alert until wasMessageShown is
 * cleared; a failure changes nothing.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.UserMessage

// Unread CMS messages: badge, and one alert until the messages are updated again
internal class RootPresenterCheckMessagesClosure(private val presenter: RootPresenter) : (Either<Failure, List<UserMessage>>) -> Unit {
    override fun invoke(result: Either<Failure, List<UserMessage>>) {
        result.either({}, ::show)
    }

    private fun show(messages: List<UserMessage>) {
        if (messages.isEmpty()) {
            presenter.hideBadge(BadgeType.CMS_MESSAGES)
            return
        }
        presenter.showBadge(BadgeType.CMS_MESSAGES)
        // The flag is set before the view check, so an alert missed while no view is attached is
        // not retried.
        if (presenter.wasMessageShown) return
        presenter.wasMessageShown = true
        presenter.ifViewAttached {
            // With three messages, for example, the multiple-message alert opens showing the first
            // one.
            if (messages.size == 1) it.showSingleNewMessageAlert(messages.first())
            else it.showMultipleNewMessagesAlert(messages.first())
        }
    }
}
