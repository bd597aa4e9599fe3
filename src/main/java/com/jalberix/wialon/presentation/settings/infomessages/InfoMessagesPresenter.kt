/*
 * Loads the user messages and shows them on an attached view, rerunning the load whenever an
 * update or removal event arrives. Failures are ignored. Marking a message read starts the use
 * case, and its result is not used here.
 */
package com.jalberix.wialon.presentation.settings.infomessages

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages
import com.jalberix.wialon.domain.interactor.usermessages.SetMessageRead
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import javax.inject.Inject

class InfoMessagesPresenter @Inject constructor(
    private val getUserMessages: GetUserMessages,
    private val setMessageRead: SetMessageRead,
    getServerTimeWithZone: GetServerTimeWithZone,
    appNavigator: AppNavigator,
    subscriber: EventSubscriber
) : BaseMvpPresenter<InfoMessagesContract.ContractView>(subscriber), InfoMessagesContract.Presenter {

    override fun loadMessages() {
        // Every call subscribes to both events again before it loads.
        subscribe(Event.CMS_MESSAGES_UPDATED) { loadMessages() }
        subscribe(Event.CMS_MESSAGES_REMOVED) { loadMessages() }
        getUserMessages.params(true).execute {
            it.either({}, { messages -> ifViewAttached { view -> view.showMessages(messages) } })
        }
    }

    override fun setMessageRead(messageId: Int) {
        // No callback is passed, so this method neither refreshes the list nor reports errors.
        setMessageRead.params(messageId).execute()
    }
}
