/*
 * Keeps the signed-in session in the "session" preferences and the user's display choices in a
 * separate "settings" file, so logout clears the first and leaves the second. initSession runs at
 * login: it notes whether the session id changed, stores the ids, server URL and start time, then
 * passes the user to updateUserFields, which also takes partial user updates. Server time is
 * stored once and advanced with the elapsed-realtime clock, whose anchor lives only in this
 * object. Unit and group lists are kept apart for hosting and mobile mode.
 */
package com.jalberix.wialon.local.prefs

import android.content.Context
import android.os.SystemClock
import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.ItemData.Field
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.item.UserPropertyData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.data.wialon.ItemType
import java.util.Locale

/** The session ("session" preferences, cleared at logout) and the user's map and list settings ("settings"). */
class SessionLocalImpl(private val context: Context) : PrefsLocal(context, "session"), SessionLocal {

    /**
     * Not touched by logout, so these choices outlive a session.
     */
    private val settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    // elapsed-realtime (ms) when the server time was last set: the server time moves on with it
    private var serverTimeSetAt = SystemClock.elapsedRealtime()

    /**
     * In the session file, so logout resets it to false.
     */
    override var isIgnoreGeoFencesVisibilityUpdate: Boolean
        get() = prefs.getBoolean("ignore_geofences_update", false)
        set(value) = put("ignore_geofences_update", value)

    override fun initSession(session: SessionData) {
        val user = session.user
        // Must run before "sid" is overwritten: the stored id, or "" before any login, is compared
        // with the new one, so a first login sets the flag true.
        isSidChanged = sid != session.sessionId
        put("sid", session.sessionId)
        put("ajax_version", session.ajaxVersion)
        put("server_url", session.baseUrl)
        putObject("local_expiration", session.localExpirationDate)
        // Also restarts the elapsed-time anchor, so the clock counts from now.
        serverTime = session.sessionStartTime
        put("user_id", user.id)
        put("resource_id", user.resourceId)
        put("locator", user.isLocatorAvailable)
        put("parameters", user.isMessagesAvailable)
        updateUserFields(user)
    }

    override fun logout() {
        // Clears only the session file; the settings file and the in-memory time anchor stay.
        prefs.edit().clear().apply()
    }

    override val sid: String get() = prefs.getString("sid", null) ?: ""
    override fun getServerUrl(): String = prefs.getString("server_url", null) ?: ""
    /**
     * 0 when no URL is stored, since the hash of "" is 0.
     */
    override fun getServerUrlHash(): Int = getServerUrl().hashCode()
    override fun getAjaxVersion(): String = prefs.getString("ajax_version", null) ?: ""
    override val resourceId: Long get() = prefs.getLong("resource_id", 0)
    /**
     * With no resource id stored this looks up 0, which falls back to the user's measure unless
     * the map holds an entry for 0.
     */
    override fun getCurrentResourceMeasure(): Int = getResourceMeasure(resourceId)
    override val measureUser: Int get() = prefs.getInt("measure", 0)
    override fun getFirstWeekDay(): Int = prefs.getInt("first_week_day", 1)
    override fun getDateTimeFormat(): String = prefs.getString("date_time_format", null) ?: ""

    /** The offset from UTC in seconds: the low 16 bits of Wialon's "tz", signed. */
    override fun getTimeZone(): Int = getTimeZoneInServerFormat().toShort().toInt()
    /**
     * The raw value; getTimeZone keeps only its low 16 bits as a signed number, so 61936 (0xF1F0)
     * becomes -3600, while serverTimeWithZone and the DST lookup use it whole.
     */
    override fun getTimeZoneInServerFormat(): Int = prefs.getInt("tz", 0)
    override val zonesFlag: Int get() = prefs.getInt("zones_flag", 0)

    /** A session on a server of its own (the login named a base URL) may be pointed elsewhere. */
    override fun canChangeServer(): Boolean = getServerUrl().isNotEmpty()
    override val userId: Long get() = prefs.getLong("user_id", 0)

    /** Takes over the fields the user item carries (all at login, the changed ones from avl_evts). */
    override fun updateUserFields(user: UserData) {
        // Each field is written only when user.fields holds it, so a partial update keeps the
        // rest.
        if (Field.NAME in user.fields) put("user_name", user.name)
        if (Field.MEASURE_SYSTEM in user.fields) put("measure", user.measureUser)
        if (Field.USER_ACCESS_LEVEL in user.fields) put("user_access", user.userAccessLevel)
        // A present but null app list is stored as empty.
        if (Field.MOBILE_APP in user.fields) putObject("mobile_apps", user.mobileApps.orEmpty())
        // An absent or default property ends the update here, after the plain fields above have
        // already been written.
        val property = user.fields[Field.PROPERTY] as UserPropertyData?
        if (property == null || property.isDefault) return
        // Each property value is applied only when non-null.
        property.mapZones?.let { geoFencesParam = it }
        // A znsn that is not an integer string is ignored.
        property.znsn?.toIntOrNull()?.let { put("zones_flag", it) }
        property.timeZone?.let { put("tz", it) }
        property.language?.let { put("lang", it) }
        property.email?.let { put("email", it) }
        property.hostingMonitoringUnitIds?.let { units ->
            // units that appear in the web's list are the new units offered to the app's own list
            val old = getObject<List<Long>>("units_true")
            // Runs only when an earlier hosting list exists: stored [1, 2], web [2, 3, 4] and
            // pending [5] give new units [5, 3, 4]; on the first list nothing is marked new.
            if (old != null) putObject("new_units", (getUpdatedMonitoringUnitIds() + units.filterNot { it in old }).distinct())
            // Writes the same "units_true" key read above, so the next update compares against
            // this list.
            updateMonitoringIds(units, true)
        }
        property.hostingMonitoringGroupIds?.let { updateMonitoringIds(it, true) }
    }

    override fun setFirstWeekDay(firstDayOfWeek: Int) = put("first_week_day", firstDayOfWeek)
    override fun setDateTimeFormat(dateTimeFormat: String) = put("date_time_format", dateTimeFormat)

    /**
     * gson reads the JSON object's string keys back as Long.
     */
    override fun getAllResourcesAccess(): Map<Long, Long> = getObject<Map<Long, Long>>("resource_access").orEmpty()
    override fun setResourceAccess(userAccessLevel: Map<Long, Long>) = putObject("resource_access", userAccessLevel)
    /**
     * null for a resource the user has no entry for.
     */
    override fun getResourceAccess(resourceId: Long): Long? = getAllResourcesAccess()[resourceId]
    override fun getCurrentResourceAccess(): Long? = getResourceAccess(resourceId)

    override fun getUserName(): String = prefs.getString("user_name", null) ?: ""
    override fun getUserEmail(): String = prefs.getString("email", null) ?: ""
    override fun getUserAccessLevel(): Long = prefs.getLong("user_access", 0)

    /**
     * With a stored {7: 1}, resource 7 gives 1 and resource 9 gives measureUser.
     */
    override fun getResourceMeasure(resourceId: Long): Int =
        getObject<Map<Long, Int>>("resource_measure")?.get(resourceId) ?: measureUser

    override fun setResourceMeasure(measureResource: Map<Long, Int>) = putObject("resource_measure", measureResource)

    /** What avl_evts follows: the monitored units (and groups) and the user with the resources. */
    override fun getAllSessionIds(isUnitsMonitoringMode: Boolean): Map<ItemType, Set<Long>> {
        // Read once so every lookup below uses the same mode.
        val isHosting = isHostingMonitoringMode
        // In units mode the units come from the flat list and no groups are followed; otherwise
        // the units are the members of the groups, and the group ids are followed too. The user
        // set holds one id, 0 without a session.
        return mapOf(
            ItemType.AVL_UNIT to getMonitoringUnitIds(isHosting, isUnitsMonitoringMode).toSet(),
            ItemType.AVL_UNIT_GROUP to if (isUnitsMonitoringMode) emptySet() else getGroupsIds(isHosting).toSet(),
            ItemType.AVL_RESOURCE to getAllResourcesAccess().keys,
            ItemType.USER to setOf(userId)
        )
    }

    /**
     * Maps group id to member unit ids, stored as "groups_true" or "groups_false".
     */
    private fun monitoringGroups(isHosting: Boolean) = getObject<Map<Long, List<Long>>>("groups_$isHosting").orEmpty()

    override fun getGroupsIds(isHosting: Boolean): List<Long> = monitoringGroups(isHosting).keys.toList()

    /**
     * The flat unit list, or in groups mode the distinct members of all groups: {10: [1, 2], 11:
     * [2, 3]} gives [1, 2, 3].
     */
    override fun getMonitoringUnitIds(isHosting: Boolean, isUnitsTab: Boolean): List<Long> =
        if (isUnitsTab) getObject<List<Long>>("units_$isHosting").orEmpty()
        else monitoringGroups(isHosting).values.flatten().distinct()

    /**
     * The two overloads differ only in argument type: a map writes the groups key, a list the
     * units key.
     */
    override fun updateMonitoringIds(groups: Map<Long, List<Long>>, isHosting: Boolean) = putObject("groups_$isHosting", groups)
    override fun updateMonitoringIds(units: List<Long>, isHosting: Boolean) = putObject("units_$isHosting", units)

    override fun getUpdatedMonitoringUnitIds(): List<Long> = getObject<List<Long>>("new_units").orEmpty()

    /**
     * Merges pending new units into the mobile list and clears them: mobile [1] and new [3, 4]
     * store and return [1, 3, 4], and a second call adds nothing.
     */
    override fun getUpdatedMobileMonitoringUnitIds(): List<Long> {
        val units = (getMonitoringUnitIds(false, true) + getUpdatedMonitoringUnitIds()).distinct()
        updateMonitoringIds(units, false)
        putObject("new_units", null)
        return units
    }

    /**
     * null when no unit is chosen; setting null clears it.
     */
    override fun getCurrentUnitId(): Long? = getObject<Long>("current_unit")
    override fun setCurrentUnitId(currentUnitId: Long?) = putObject("current_unit", currentUnitId)

    override val dateOfExpiration: Long? get() = getObject<Long>("local_expiration")
    /**
     * Paired with the server URL so the date belongs to one server.
     */
    override val dateOfExpirationAlert: Pair<Long, String>? get() = dateOfExpiration?.let { Pair(it, getServerUrl()) }

    /**
     * Stored seconds plus whole seconds since the anchor: 1000 stored and 90500 ms elapsed read as
     * 1090. After the process restarts, the anchor is this object's creation, so earlier time is
     * not added until the value is set again.
     */
    override var serverTime: Long
        get() = prefs.getLong("server_time", 0) + (SystemClock.elapsedRealtime() - serverTimeSetAt) / 1000
        set(value) {
            // The anchor is taken together with the stored value so both describe the same
            // instant.
            serverTimeSetAt = SystemClock.elapsedRealtime()
            put("server_time", value)
        }

    override fun getServerTimeWithDstZone(time: Long): ServerTime {
        // Stored by setDst as [from1, to1, from2, to2]; chunked(2) makes the two periods, and a
        // period with a null bound never matches.
        val dst = getObject<List<Long?>>("dst").orEmpty()
        // Bounds are inclusive: with [100, 200, null, null], times 150 and 200 add 3600 to the
        // zone and 250 adds nothing; without stored DST no shift applies.
        val inDst = dst.chunked(2).any { (from, to) -> from != null && to != null && time in from..to }
        return ServerTime(time, getTimeZoneInServerFormat() + if (inDst) 3600 else 0)
    }

    override val serverTimeWithZone: ServerTime get() = ServerTime(serverTime, getTimeZoneInServerFormat())

    override fun getDeviceDensity(): Int = context.resources.displayMetrics.densityDpi
    override fun getUserMoveDuration(): Long = prefs.getLong("move_duration", 0)
    /**
     * These read null when the key is missing rather than a default.
     */
    override fun getGPRSDuration(): Long? = getObject<Long>("gprs_duration")
    override fun getAddressFormatFlags(): Int? = getObject<Int>("address_flags")
    override fun getAddressFormatCityRadius(): Double? = getObject<Double>("address_city_radius")
    override fun getAddressFormatDistFromUnit(): Double? = getObject<Double>("address_dist_from_unit")

    /**
     * Always four entries, the second period possibly null, so the pairs stay aligned when read
     * back.
     */
    override fun setDst(dstFrom1: Long, dstTo1: Long, dstFrom2: Long?, dstTo2: Long?) =
        putObject("dst", listOf(dstFrom1, dstTo1, dstFrom2, dstTo2))

    override fun isLocatorAvailable(): Boolean = prefs.getBoolean("locator", false)
    override val isParametersAvailable: Boolean get() = prefs.getBoolean("parameters", false)
    override fun getLastUserRefreshTime(): Long = prefs.getLong("user_refresh_time", 0)
    override fun setLastUserRefreshTime(time: Long) = put("user_refresh_time", time)

    override fun getToken(): String = prefs.getString("token", null) ?: ""
    override fun setToken(token: String?) = put("token", token)

    /**
     * Appends without checking for an equal entry; removeMobileApp drops only the first equal one.
     */
    override fun addMobileApp(mobileAppData: MobileAppData) = putObject("mobile_apps", getMobileAppProperties() + mobileAppData)
    /**
     * The first stored app whose FCM token matches, or null.
     */
    override fun getMobileApp(fcmToken: String): MobileAppData? = getMobileAppProperties().firstOrNull { it.fcmToken == fcmToken }
    override fun removeMobileApp(mobileAppData: MobileAppData) = putObject("mobile_apps", getMobileAppProperties() - mobileAppData)
    override fun getMobileAppProperties(): List<MobileAppData> = getObject<List<MobileAppData>>("mobile_apps").orEmpty()
    /**
     * Falls back to the device locale's language until the user's language is stored.
     */
    override fun getlang(): String = prefs.getString("lang", null) ?: Locale.getDefault().language

    /**
     * Stays as set until changed; initSession recomputes it on each login.
     */
    override var isSidChanged: Boolean
        get() = prefs.getBoolean("sid_changed", false)
        set(value) = put("sid_changed", value)

    private fun setting(key: String, default: Boolean) = settings.getBoolean(key, default)
    private fun setSetting(key: String, value: Boolean) = settings.edit().putBoolean(key, value).apply()

    override var isShowDirection: Boolean
        get() = setting("show_direction", true)
        set(value) = setSetting("show_direction", value)

    override fun isShowZoomButton(): Boolean = setting("zoom_button", false)
    override fun setShowZoomButton(value: Boolean) = setSetting("zoom_button", value)
    override fun isUseUnitName(): Boolean = setting("unit_name", true)
    override fun setUseUnitName(value: Boolean) = setSetting("unit_name", value)
    override fun isUseUnitIcon(): Boolean = setting("unit_icon", true)
    override fun setUseUnitIcon(value: Boolean) = setSetting("unit_icon", value)
    override fun isUseGeoFences(): Boolean = setting("geofences", false)
    override fun setUseGeoFences(value: Boolean) = setSetting("geofences", value)
    override fun setUseGeoFencesInsteadAddress(value: Boolean) = setSetting("geofences_address", value)
    override fun isUseGeoFencesInsteadAddress(): Boolean = setting("geofences_address", false)

    /**
     * Expired only when a local expiration date exists and lies before the current server time;
     * with no date it is false.
     */
    override fun isWialonLocalExpired(): Boolean = dateOfExpiration?.let { it < serverTime } ?: false

    override fun isExpirationAlertFull(): Boolean = setting("expiration_alert_full", true)
    override fun setExpirationAlertFull(isExpirationAlertFull: Boolean) = setSetting("expiration_alert_full", isExpirationAlertFull)

    /** The user's visible geofences as Wialon keeps them: JSON {"resource id": [zone ids]}. */
    override var geoFencesParam: String
        get() = prefs.getString("map_zones", null) ?: "{}"
        set(value) = put("map_zones", value)

    /**
     * Layer id 11 when none is stored.
     */
    override fun getMapLayer(): Int = settings.getInt("map_layer", 11)
    override fun setMapLayer(layer: Int) = settings.edit().putInt("map_layer", layer).apply()

    /** The layer id names the map type too. */
    override fun getMapType(): Int = getMapLayer()
    override fun isUseGoogleTraffic(): Boolean = setting("google_traffic", false)
    override fun setUseGoogleTraffic(value: Boolean) = setSetting("google_traffic", value)
    override fun isGroupUnits(): Boolean = setting("clustering", true)
    override fun setUseGroupUnits(value: Boolean) = setSetting("clustering", value)

    override fun setMonitoringMode(isHosting: Boolean) = setSetting("hosting_mode", isHosting)
    /**
     * In the settings file with default true, so it survives logout and selects the units_true and
     * groups_true lists unless set false.
     */
    override val isHostingMonitoringMode: Boolean get() = setting("hosting_mode", true)

    /**
     * null when never stored, as distinct from an empty list.
     */
    override fun getReportTemplates(): List<ReportTemplateData>? = getObject<List<ReportTemplateData>>("report_templates")
    override fun setReportTemplates(reportTemplates: List<ReportTemplateData>) = putObject("report_templates", reportTemplates)

    override var resources: List<String>?
        get() = getObject<List<String>>("resources")
        set(value) = putObject("resources", value)

    override fun getNotificationTemplates(): List<NotificationData>? = getObject<List<NotificationData>>("notification_templates")
    override fun setNotificationTemplates(notificationTemplates: List<NotificationData>) =
        putObject("notification_templates", notificationTemplates)

    /**
     * Parsed anew from geoFencesParam on each read, so changes to the returned map are not stored;
     * {"5": [1, 2]} gives {5: [1, 2]}, and the "{}" default gives an empty map.
     */
    override val mapZones: HashMap<Long, List<Long>>
        get() = gson.fromJson(geoFencesParam, object : com.google.gson.reflect.TypeToken<HashMap<Long, List<Long>>>() {}.type)
}
