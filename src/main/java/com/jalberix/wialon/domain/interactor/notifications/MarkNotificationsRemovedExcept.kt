package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

// Removes the messages of one notification (all when notificationName is null) but the (time, unitId) given
class MarkNotificationsRemovedExcept @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<Unit, Nothing?>() {
    private var notificationName: String? = null
    private var notificationsIds: List<Pair<Long, Long>> = emptyList()

    fun params(notificationName: String?, notificationsIds: List<Pair<Long, Long>>): MarkNotificationsRemovedExcept {
        this.notificationName = notificationName
        this.notificationsIds = notificationsIds
        return this
    }

    override suspend fun run() = right(
        notificationName?.let { notificationRepository.markNotificationAsRemovedByNameExcept(it, notificationsIds) }
            ?: notificationRepository.markNotificationAsRemovedExcept(notificationsIds)
    )
}
