/*
 * Asks the notification repository to disable pushes for one app name, app id and device. params
 * must come first: the fields start null and run's non-null assertions throw on any left unset.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class UnregisterPushes @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<Unit, Nothing?>() {
    private var currentAppName: String? = null
    private var currentAppId: String? = null
    private var currentDevice: String? = null

    /**
     * Returns this for params(...).execute chaining; the values stay on the instance for later
     * runs.
     */
    fun params(currentAppName: String, currentAppId: String, currentDevice: String): UnregisterPushes {
        this.currentAppName = currentAppName
        this.currentAppId = currentAppId
        this.currentDevice = currentDevice
        return this
    }

    override suspend fun run() = right(
        notificationRepository.disablePushes(currentAppName!!, currentAppId!!, currentDevice!!)
    )
}
