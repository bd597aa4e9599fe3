/*
 * Compares the device's FCM token and the app's name, id and device with the session to classify
 * the push subscription. The first matching check decides: no token fails with
 * FcmTokenNotAvailable, differing app properties mean NoSubscription, matching tokens mean
 * HaveValidSubscription, and otherwise the subscription uses another token.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.NotificationRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Whether this app on this device is subscribed to pushes, and with the current FCM token
class CheckPushes @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository,
    private val sessionRepository: SessionRepository,
    notificationRepository: NotificationRepository
) : UseCase<PushesCheckResult, Nothing?>() {
    private var currentAppName: String? = null
    private var currentAppId: String? = null
    private var currentDevice: String? = null

    fun params(currentAppName: String, currentAppId: String, currentDevice: String): CheckPushes {
        this.currentAppName = currentAppName
        this.currentAppId = currentAppId
        this.currentDevice = currentDevice
        return this
    }

    override suspend fun run(): Any = when {
        // A null token and an empty one both count as missing, so the remaining checks are
        // skipped.
        appSettingsRepository.getFcmToken().isNullOrEmpty() -> Either.Left(Failure.FcmTokenNotAvailable)
        // params must be called first; each !! throws while its value is still null.
        !sessionRepository.isSameMobileAppProperties(currentAppName!!, currentAppId!!, currentDevice!!) ->
            PushesCheckResult.NoSubscription
        sessionRepository.isSameFcmTokens() -> PushesCheckResult.HaveValidSubscription
        else -> PushesCheckResult.HaveSubscriptionWithAnotherFcm
    }
}
