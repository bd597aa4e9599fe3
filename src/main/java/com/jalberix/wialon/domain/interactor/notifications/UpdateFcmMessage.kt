/*
 * Hands the message given to params to the repository's notificationReceived; params returns this,
 * so callers set the message and run it in one chain.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

// Stores a notification that came by push
class UpdateFcmMessage @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<Unit, Nothing?>() {
    /**
     * Null until params is called; a run before that throws at the !!.
     */
    private var message: NotificationMessage? = null

    fun params(message: NotificationMessage): UpdateFcmMessage {
        this.message = message
        return this
    }

    override suspend fun run() = right(notificationRepository.notificationReceived(message!!))
}
