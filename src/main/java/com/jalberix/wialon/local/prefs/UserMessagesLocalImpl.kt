/*
 * Keeps each user's message list through PrefsLocal under the name "user_messages", keyed by the
 * user id as a string (user 42 under "42"); a null read becomes an empty list.
 */
package com.jalberix.wialon.local.prefs

import android.content.Context
import com.jalberix.wialon.data.repository.usermessages.UserMessageData
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal

class UserMessagesLocalImpl(context: Context) : PrefsLocal(context, "user_messages"), UserMessagesLocal {
    override fun getMessages(userId: Long): List<UserMessageData> = getObject<List<UserMessageData>>("$userId").orEmpty()
    override fun setMessages(userId: Long, messages: List<UserMessageData>) = putObject("$userId", messages)
}
