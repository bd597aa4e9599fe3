package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class GetNewNotificationMessages @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<List<NotificationMessage>, Nothing?>() {
    private var notificationName: String? = null

    fun params(notificationName: String): GetNewNotificationMessages {
        this.notificationName = notificationName
        return this
    }

    override suspend fun run() = right(notificationRepository.getNewNotificationMessages(notificationName!!))
}
