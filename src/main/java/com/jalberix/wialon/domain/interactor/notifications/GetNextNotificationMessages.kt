package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class GetNextNotificationMessages @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<List<NotificationMessage>, Nothing?>() {
    private var messageName: String? = null
    private var limit = 0

    fun params(messageName: String, limit: Int): GetNextNotificationMessages {
        this.messageName = messageName
        this.limit = limit
        return this
    }

    override suspend fun run() = right(notificationRepository.getNextNotificationMessages(messageName!!, limit))
}
