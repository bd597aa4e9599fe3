/*
 * Returns, as a success, the names of the current notifications as the notification repository
 * lists them; nothing is filtered or sorted here.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class GetAllNotificationNames @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<List<String>, Nothing?>() {
    override suspend fun run() = right(notificationRepository.getCurrentNotificationsName())
}
