/*
 * Calls the repository's markAllNotificationMessagesAsRead with no parameters and returns its
 * result wrapped in Right.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class MarkAllNotificationMessagesAsRead @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<Unit, Nothing?>() {
    override suspend fun run() = right(notificationRepository.markAllNotificationMessagesAsRead())
}
