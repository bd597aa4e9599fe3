/*
 * Reads the signed-in user's id from SessionRepository and passes it, with the stored includeRead
 * flag, to UserMessagesRepository, returning the list as a success; params chooses the flag before
 * the run.
 */
package com.jalberix.wialon.domain.interactor.usermessages

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.UserMessagesRepository
import javax.inject.Inject

// The CMS messages of the signed-in user: the unread ones, or all with includeRead
class GetUserMessages @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val userMessagesRepository: UserMessagesRepository
) : UseCase<List<UserMessage>, Nothing?>() {
    private var includeRead = false

    /**
     * The flag stays on the instance, so it also applies to later runs until params is called
     * again.
     */
    fun params(includeRead: Boolean): GetUserMessages {
        this.includeRead = includeRead
        return this
    }

    override suspend fun run() =
        right(userMessagesRepository.getUserMessages(sessionRepository.getUserId(), includeRead))
}
