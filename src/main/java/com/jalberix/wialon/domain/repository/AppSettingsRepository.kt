/*
 * Interface for stored app-wide settings: block-screen mode, first-start and font-scale-event
 * flags, version codes and the FCM token.
 */
package com.jalberix.wialon.domain.repository

interface AppSettingsRepository {
    fun getBlockScreenMode(): Int

    fun setBlockScreenMode(mode: Int)

    fun isFirstStart(): Boolean

    fun setIsFirstStart(isFirstStart: Boolean)

    fun setIsFontScaleEventSent(isFontScaleEventSent: Boolean)

    fun isFontScaleEventSent(): Boolean

    /**
     * The token and both version-code getters may return null.
     */
    fun getFcmToken(): String?

    fun getLastVersionCode(): Long?

    fun getCurrentVersionCode(): Long?

    fun setLastVersionCode(versionCode: Long)

    fun setFcmToken(token: String)
}
