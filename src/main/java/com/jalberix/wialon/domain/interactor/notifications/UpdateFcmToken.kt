/*
 * Saves the FCM token PushService.onNewToken receives into the app settings.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class UpdateFcmToken @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository
) {
    fun setToken(token: String?) {
        // A null token is skipped.
        token?.let { appSettingsRepository.setFcmToken(it) }
    }
}
