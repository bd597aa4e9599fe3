/*
 * Reads each setting with a default when its key is absent and writes through PrefsLocal's
 * asynchronous put helpers; a few values come from the build or the package instead of
 * preferences.
 */
package com.jalberix.wialon.local.prefs

import android.content.Context
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.repository.application.AppSettingsLocal

/** Settings of the app on this device ("app_settings" preferences, kept across logins). */
class AppSettingsLocalImpl(private val context: Context) : PrefsLocal(context, "app_settings"), AppSettingsLocal {

    /**
     * true until setFirstStart(false) is stored.
     */
    override fun isFirstStart(): Boolean = prefs.getBoolean("first_start", true)
    override fun setFirstStart(value: Boolean) = put("first_start", value)

    /**
     * The server URL is part of the key, so each server keeps its own flag and alert date; for
     * server "a" the key is "expiration_logged_a".
     */
    override fun isAlreadyLoggingExpiration(serverUrl: String): Boolean = prefs.getBoolean("expiration_logged_$serverUrl", false)
    override fun setIsAlreadyLoggingExpiration(serverUrl: String, value: Boolean) = put("expiration_logged_$serverUrl", value)

    /**
     * 0 means no alert has been recorded for that server.
     */
    override fun getDateOfLastExpirationAlert(serverUrl: String): Long = prefs.getLong("expiration_alert_$serverUrl", 0)
    override fun setDateOfLastExpirationAlert(serverUrl: String, date: Long) = put("expiration_alert_$serverUrl", date)

    override fun isPushesDialogShown(): Boolean = prefs.getBoolean("pushes_dialog", false)
    override fun setPushesDialogShown(isShown: Boolean) = put("pushes_dialog", isShown)

    /**
     * Units mode is the default while unset.
     */
    override fun isUnitsMonitoringMode(): Boolean = prefs.getBoolean("units_mode", true)
    override fun setIsUnitsMonitoringMode(isUnits: Boolean) = put("units_mode", isUnits)

    override fun isFontScaleEventSent(): Boolean = prefs.getBoolean("font_scale_sent", false)
    override fun setFontScaleEventSent(isSent: Boolean) = put("font_scale_sent", isSent)

    override fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()
    override fun getAppId(): String = context.packageName

    override fun getFcmToken(): String? = prefs.getString("fcm_token", null)
    override fun setFcmToken(token: String) = put("fcm_token", token)

    override fun getRingtoneId(): Int = prefs.getInt("ringtone", 0)
    override fun setRingtoneId(ringtoneId: Int) = put("ringtone", ringtoneId)
    /**
     * getRingtoneId's 0 cannot tell unset from a stored 0; this check can.
     */
    override fun isRingtoneIdPropertyNotExist(): Boolean = !prefs.contains("ringtone")

    override fun getCurrentVersionCode(): Long? = BuildConfig.VERSION_CODE.toLong()
    /**
     * null when no version was ever stored, which tells a first run apart from a stored 0;
     * getCurrentVersionCode always comes from the build instead.
     */
    override fun getLastVersionCode(): Long? = if (prefs.contains("version_code")) prefs.getLong("version_code", 0) else null
    override fun setLastVersionCode(versionCode: Long) = put("version_code", versionCode)

    /**
     * Separate from the "zoom_button" key in SessionLocalImpl's settings file; the two values are
     * stored independently.
     */
    override fun getShowZoomButton(): Boolean = prefs.getBoolean("zoom_button", false)
    override fun setShowZoomButton(show: Boolean) = put("zoom_button", show)

    override fun setBlockScreenMode(mode: Int) = put("block_screen", mode)
    override fun getBlockScreenMode(): Int = prefs.getInt("block_screen", 0)

    override fun setUnitInfoTab(tab: Pair<Int, Int>) = putObject("unit_info_tab", tab)
    /**
     * Stored as a JSON pair; (0, 0) when unset.
     */
    override fun getUnitInfoTab(): Pair<Int, Int> = getObject<Pair<Int, Int>>("unit_info_tab") ?: Pair(0, 0)
}
