package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

// Only constructed for NotificationPresenter; nothing runs it
class GetNextNotificationMessages @Inject constructor(notificationRepository: NotificationRepository)
