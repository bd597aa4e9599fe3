/*
 * Records on the presenter whether any messages came back, then updates an attached view; a
 * failure changes nothing.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.UserMessage

// Unread CMS messages: the info messages button with their count, and the badge
internal class SettingsPresenterGetUserMessagesClosure(private val presenter: SettingsPresenter) :
    (Either<Failure, List<UserMessage>>) -> Unit {
    override fun invoke(result: Either<Failure, List<UserMessage>>) {
        result.either({}, ::show)
    }

    private fun show(messages: List<UserMessage>) {
        // Stored even with no view attached, so later badge decisions see the current message
        // state.
        presenter.shouldShowBadgeBecauseOfNewMessages = messages.isNotEmpty()
        presenter.ifViewAttached { view ->
            if (messages.isNotEmpty()) {
                view.showInfoMessagesButton()
                view.showUnreadMessagesCount(messages.size)
            } else {
                view.hideUnreadMessagesCount()
                // The settings badge hides only when neither messages nor expiration call for it;
                // with expiration pending, it stays visible.
                if (!presenter.shouldShowBadgeBecauseOfExpiration) view.hideSettingsBadge()
            }
        }
    }
}
