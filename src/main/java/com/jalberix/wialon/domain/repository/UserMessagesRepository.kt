/*
 * Fetches a user's messages, unread only unless includeRead, and marks one read.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.UserMessage

interface UserMessagesRepository {
    fun getUserMessages(userId: Long, includeRead: Boolean): List<UserMessage>

    fun setMessageRead(userId: Long, messageId: Long)
}
