/*
 * Message lists kept per user id, each read and replaced as a whole.
 */
package com.jalberix.wialon.data.repository.usermessages

interface UserMessagesLocal {
    fun getMessages(userId: Long): List<UserMessageData>
    fun setMessages(userId: Long, messages: List<UserMessageData>)
}
