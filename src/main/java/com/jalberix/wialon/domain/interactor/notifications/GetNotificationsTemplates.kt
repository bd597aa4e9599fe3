/*
 * An empty class that injection builds from a NotificationRepository, keeping no reference.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class GetNotificationsTemplates @Inject constructor(notificationRepository: NotificationRepository)
