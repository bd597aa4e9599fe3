package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

// notifications: (time, unitId) of each message to remove
class MarkNotificationsRemoved @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<Unit, Nothing?>() {
    private var notifications: List<Pair<Long, Long>> = emptyList()

    fun params(notifications: List<Pair<Long, Long>>): MarkNotificationsRemoved {
        this.notifications = notifications
        return this
    }

    override suspend fun run() = right(notificationRepository.markNotificationsAsRemoved(notifications))
}
