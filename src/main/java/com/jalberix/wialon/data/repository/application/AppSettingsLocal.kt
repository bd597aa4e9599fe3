/*
 * Declares the contract for persisted app settings as paired getters and setters for flags,
 * counters, tokens and UI choices. Storage and defaults are left to the implementation.
 * AppSettingsDataRepository and BatchDataRepository read and write settings through it.
 */
package com.jalberix.wialon.data.repository.application

interface AppSettingsLocal {
    fun isFirstStart(): Boolean
    fun setFirstStart(value: Boolean)
    /**
     * Expiration-logging state and the last alert date are keyed by serverUrl, so each server
     * keeps its own values.
     */
    fun isAlreadyLoggingExpiration(serverUrl: String): Boolean
    fun setIsAlreadyLoggingExpiration(serverUrl: String, value: Boolean)

    fun getDateOfLastExpirationAlert(serverUrl: String): Long
    fun setDateOfLastExpirationAlert(serverUrl: String, date: Long)

    fun isPushesDialogShown(): Boolean
    fun setPushesDialogShown(isShown: Boolean)

    fun isUnitsMonitoringMode(): Boolean
    fun setIsUnitsMonitoringMode(isUnits: Boolean)

    fun isFontScaleEventSent(): Boolean
    fun setFontScaleEventSent(isSent: Boolean)

    fun getAppName(): String
    fun getAppId(): String

    fun getFcmToken(): String?
    fun setFcmToken(token: String)

    fun getRingtoneId(): Int
    fun setRingtoneId(ringtoneId: Int)
    fun isRingtoneIdPropertyNotExist(): Boolean

    fun getCurrentVersionCode(): Long?
    fun getLastVersionCode(): Long?
    fun setLastVersionCode(versionCode: Long)
    fun getShowZoomButton(): Boolean
    fun setShowZoomButton(show: Boolean)

    fun setBlockScreenMode(mode: Int)
    fun getBlockScreenMode(): Int

    fun setUnitInfoTab(tab: Pair<Int, Int>)
    fun getUnitInfoTab(): Pair<Int, Int>
}
