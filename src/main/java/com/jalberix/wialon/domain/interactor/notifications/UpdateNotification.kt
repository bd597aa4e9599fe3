/*
 * Declares only an injectable constructor taking the notification repository, which it does not
 * keep.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class UpdateNotification @Inject constructor(notificationRepository: NotificationRepository)
