/*
 * Fetches notification messages by name through the repository, passing the limit from params, and
 * returns the list.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class RefreshNotificationMessages @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<List<NotificationMessage>, Nothing?>() {
    private var messageName: String? = null
    /**
     * Zero until params sets it; the name starts null, so a run without params throws at its !!.
     */
    private var limitOfResult = 0

    fun params(messageName: String, limitOfResult: Int): RefreshNotificationMessages {
        this.messageName = messageName
        this.limitOfResult = limitOfResult
        return this
    }

    override suspend fun run() = right(notificationRepository.refreshNotificationMessages(messageName!!, limitOfResult))
}
