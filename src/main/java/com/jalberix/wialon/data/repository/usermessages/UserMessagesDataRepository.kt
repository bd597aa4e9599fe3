/*
 * Reads a user's locally stored messages, optionally without read ones. Marking one message read
 * rewrites that user's list and announces CMS_MESSAGES_UPDATED.
 */
package com.jalberix.wialon.data.repository.usermessages

import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.UserMessagesRepository

class UserMessagesDataRepository(
    private val userMessagesLocal: UserMessagesLocal,
    private val eventObservable: EventObservable
) : UserMessagesRepository {

    override fun getUserMessages(userId: Long, includeRead: Boolean): List<UserMessage> =
        userMessagesLocal.getMessages(userId).filter { includeRead || !it.isRead }.map { UserMessage(it.id.toInt(), it.title, it.text) }

    override fun setMessageRead(userId: Long, messageId: Long) {
        // An unknown id leaves every message as it was, but the list is still rewritten and the
        // event is still sent.
        userMessagesLocal.setMessages(userId, userMessagesLocal.getMessages(userId).map { if (it.id == messageId) it.copy(isRead = true) else it })
        eventObservable.notify(Event.CMS_MESSAGES_UPDATED)
    }
}
