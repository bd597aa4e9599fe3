/*
 * Keeps all notification messages as one JSON list, replaced whole on each set; a missing value
 * reads as an empty list.
 */
package com.jalberix.wialon.local.prefs

import android.content.Context
import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.domain.entities.NotificationMessage

class NotificationLocalImpl(context: Context) : PrefsLocal(context, "notifications"), NotificationLocal {
    override fun getMessages(): List<NotificationMessage> = getObject<List<NotificationMessage>>("messages").orEmpty()
    override fun setMessages(messages: List<NotificationMessage>) = putObject("messages", messages)
}
