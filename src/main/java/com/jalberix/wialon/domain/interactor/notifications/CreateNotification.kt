/*
 * Passes the notification template given to params to the repository, which creates the
 * notification; params returns this for chaining, and a run without it throws at the !!.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class CreateNotification @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<Unit, Nothing?>() {
    private var notificationTemplate: NotificationTemplate? = null

    fun params(notificationTemplate: NotificationTemplate): CreateNotification {
        this.notificationTemplate = notificationTemplate
        return this
    }

    override suspend fun run() = right(notificationRepository.createNotification(notificationTemplate!!))
}
