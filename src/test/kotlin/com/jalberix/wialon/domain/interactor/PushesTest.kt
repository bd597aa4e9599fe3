/*
 * Tests how CheckPushes classifies a device from the session's answers on whether its app name,
 * app id and device, and its FCM token, match the registration. The NotificationRepository double
 * overrides nothing, so any call CheckPushes made on it would fail the test.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes
import com.jalberix.wialon.domain.interactor.notifications.PushesCheckResult
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.NotificationRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

// A double whose members not overridden throw
private inline fun <reified T> stub(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
    throw UnsupportedOperationException(m.name)
} as T

class PushesTest {
    private class AppSettings(val token: String?) : AppSettingsRepository by stub() {
        override fun getFcmToken() = token
    }

    // The device registered on the server as ("app", "id", "device"), with the token "t1"
    private class Session(val localToken: String?) : SessionRepository by stub() {
        override fun isSameMobileAppProperties(currentAppName: String, currentAppId: String, currentDevice: String) =
            Triple(currentAppName, currentAppId, currentDevice) == Triple("app", "id", "device")
        override fun isSameFcmTokens() = localToken == "t1"
    }

    /**
     * One token feeds both doubles: it is what the settings return and also the local token the
     * session compares with t1.
     */
    private fun check(token: String?, device: String) = runBlocking {
        CheckPushes(AppSettings(token), Session(token), stub<NotificationRepository>()).params("app", "id", device).run()
    }

    @Test
    fun checkPushesTellsTheSubscriptionState() {
        assertEquals(PushesCheckResult.HaveValidSubscription, check("t1", "device"))
        // Right device but a token other than t1: a subscription with another FCM token.
        assertEquals(PushesCheckResult.HaveSubscriptionWithAnotherFcm, check("t2", "device"))
        // Another device gives NoSubscription even though the token matches.
        assertEquals(PushesCheckResult.NoSubscription, check("t1", "other device"))
    }

    @Test
    fun checkPushesFailsWithoutFcmToken() {
        // Without a token (null here, empty on the next line) the check ends in
        // Left(FcmTokenNotAvailable) rather than a PushesCheckResult.
        assertEquals(Either.Left(Failure.FcmTokenNotAvailable), check(null, "device"))
        assertEquals(Either.Left(Failure.FcmTokenNotAvailable), check("", "device"))
    }
}
