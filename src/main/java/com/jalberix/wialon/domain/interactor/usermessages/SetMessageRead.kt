/*
 * Marks one message read for the signed-in user: params stores the id on the instance, then run
 * fetches the user id and passes both to UserMessagesRepository, reporting Unit as success.
 */
package com.jalberix.wialon.domain.interactor.usermessages

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.UserMessagesRepository
import javax.inject.Inject

class SetMessageRead @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val userMessagesRepository: UserMessagesRepository
) : UseCase<Unit, Nothing?>() {
    /**
     * 0 until params is called; widened to Long when passed on.
     */
    private var messageId = 0

    fun params(messageId: Int): SetMessageRead {
        this.messageId = messageId
        return this
    }

    override suspend fun run() =
        right(userMessagesRepository.setMessageRead(sessionRepository.getUserId(), messageId.toLong()))
}
