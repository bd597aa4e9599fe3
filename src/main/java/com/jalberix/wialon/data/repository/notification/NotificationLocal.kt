package com.jalberix.wialon.data.repository.notification

import com.jalberix.wialon.domain.entities.NotificationMessage

/** The notification messages received by push, newest first. */
interface NotificationLocal {
    fun getMessages(): List<NotificationMessage>
    fun setMessages(messages: List<NotificationMessage>)
}
