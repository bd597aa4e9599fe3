/*
 * Opens and closes the server session and serves per-session state from SessionLocal and
 * AppSettingsLocal. login opens a session with a token, may switch the API base URL, and then
 * fills the session store. logout attempts the server calls but clears local items, geofences and
 * report state in any case. Most other members pass straight through to the two stores; geofence
 * visibility, new units, session checks and locator tokens also call the server. Expiry-alert
 * values are kept per server URL.
 */
package com.jalberix.wialon.data.repository.session

import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.data.repository.settings.settingsOf
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.SessionRepository
import com.google.gson.Gson

class SessionDataRepository(
    private val sessionLocal: SessionLocal,
    private val sessionRemote: SessionRemote,
    private val itemRemote: ItemRemote,
    private val itemLocal: ItemLocal,
    private val appSettingsLocal: AppSettingsLocal,
    private val geoFenceLocal: GeoFenceLocal,
    private val reportsLocal: ReportsLocal,
    private val eventObservable: EventObservable,
    private val geoFenceRemote: GeoFenceRemote
) : BaseRepository(), SessionRepository {

    /** Opens a session with the token; the server's base URL becomes the address for what follows. */
    override fun login(token: String) = withTry {
        val session = sessionRemote.loginToken(appSettingsLocal.getAppId(), token)
        // An absent or empty base URL leaves the current address unchanged.
        session.baseUrl?.takeIf { it.isNotEmpty() }?.let { UrlSource.setMainApiUrl(it) }
        // Reached only after loginToken returns, so a failed login stores neither session nor
        // token.
        sessionLocal.initSession(session)
        sessionLocal.setToken(token)
    }

    /** Closes the session on the server (deleting its token if asked) and forgets it here. */
    override fun logout(sid: String, isNeedToRemoveToken: Boolean) {
        // The finally block clears local state whether the server calls succeed or throw, so a
        // session ends locally even when the server cannot be reached. Whatever withTry throws
        // passes on only after the cleanup.
        try {
            withTry {
                // Runs before logout, while sid still names an open session.
                if (isNeedToRemoveToken) sessionRemote.deleteToken(sessionLocal.getToken(), sid)
                sessionRemote.logout(sid)
            }
        } finally {
            sessionLocal.logout()
            itemLocal.clear()
            geoFenceLocal.setGeoFences(null)
            reportsLocal.setReportExecuting(false)
            reportsLocal.setReportPath(null)
        }
    }

    override fun setToken(token: String) = sessionLocal.setToken(token)
    /**
     * Pairs with setToken; logout reads this token when it has to delete it on the server.
     */
    override fun getToken(): String = sessionLocal.getToken()

    /**
     * Matches on name, app id and device, the same rule NotificationDataRepository uses to find
     * registrations to delete.
     */
    override fun isSameMobileAppProperties(currentAppName: String, currentAppId: String, currentDevice: String): Boolean =
        sessionLocal.getMobileAppProperties().any { it.name == currentAppName && it.appId == currentAppId && it.device == currentDevice }

    /**
     * Returns the session's own map, the same one changeGeoFenceVisibility changes in place.
     */
    override fun getShownGeoFences(): HashMap<Long, List<Long>> = sessionLocal.mapZones

    override val sid: String get() = sessionLocal.sid

    /** Shows or hides a geofence on the map: kept on the user (map_zones) and drawn by the server's zones layer. */
    override fun changeGeoFenceVisibility(resId: Long?, zoneId: Long?, visible: Boolean, isRemoved: Boolean) = withTry {
        // Without both ids nothing changes and no server call is made.
        if (resId == null || zoneId == null) return@withTry
        val zones = sessionLocal.mapZones
        // zoneId is removed first so it appears at most once, whether it is being shown or hidden.
        val ids = zones[resId].orEmpty() - zoneId
        // Hiding a resource's last zone drops the resource's key, so no empty lists remain.
        // Example: {5:[1,2]} with 2 hidden gives {5:[1]}, with 1 then hidden gives {}, and showing
        // 3 then gives {5:[3]}.
        if (visible) zones[resId] = ids + zoneId else if (ids.isEmpty()) zones.remove(resId) else zones[resId] = ids
        // The whole map is serialized by Gson, whose map keys become strings: {5:[1,3]} is sent as
        // {"5":[1,3]}.
        val param = Gson().toJson(zones)
        sessionLocal.geoFencesParam = param
        sessionLocal.isIgnoreGeoFencesVisibilityUpdate = true
        // The user's preference is saved first and the zones layer is then redrawn from the same
        // map. ZONE_VISIBILITY_UPDATE follows only if both calls return.
        itemRemote.changeGeofencePreferences(sessionLocal.userId, param, sessionLocal.sid)
        geoFenceRemote.updateGeofencesLayers(sessionLocal.resourceId, zones, sessionLocal.zonesFlag, sessionLocal.sid)
        eventObservable.notify(Event.ZONE_VISIBILITY_UPDATE)
    }

    /**
     * An empty user name counts as no user and gives null.
     */
    override fun getUser(): AppUser? = sessionLocal.getUserName().takeIf { it.isNotEmpty() }?.let { AppUser(it) }

    override fun setMonitoringMode(isHosting: Boolean) = sessionLocal.setMonitoringMode(isHosting)
    override fun isHostingMonitoringMode(): Boolean = sessionLocal.isHostingMonitoringMode

    /**
     * null is stored as Pair(0, 0), so a null tab is never written.
     */
    override fun setUnitInfoTab(tab: Pair<Int, Int>?) = appSettingsLocal.setUnitInfoTab(tab ?: Pair(0, 0))
    override fun getUnitInfoTab(): Pair<Int, Int> = appSettingsLocal.getUnitInfoTab()

    override fun updateMonitoringIds(units: List<Long>, isHosting: Boolean) = sessionLocal.updateMonitoringIds(units, isHosting)
    override fun updateMonitoringIds(groups: Map<Long, List<Long>>, isHosting: Boolean) = sessionLocal.updateMonitoringIds(groups, isHosting)

    /** Whether the app is registered for pushes with the current FCM token. */
    override fun isSameFcmTokens(): Boolean = appSettingsLocal.getFcmToken()?.let { sessionLocal.getMobileApp(it) } != null

    override fun getUserId(): Long = sessionLocal.userId
    override fun setServerTime(serverTime: Long) {
        sessionLocal.serverTime = serverTime
    }

    override val measureSystem: Int get() = sessionLocal.measureUser
    override fun getResourceId(): Long = sessionLocal.resourceId
    override fun getUserMoveDuration(): Long = sessionLocal.getUserMoveDuration()
    /**
     * Wraps the stored time and zone in a new ServerTime.
     */
    override fun getServerTimeWithZone(): ServerTime? = sessionLocal.serverTimeWithZone.let { ServerTime(it.time, it.timeZone) }
    override fun getMonitoringUnitIds(isHosting: Boolean, isUnitsTab: Boolean): List<Long?> = sessionLocal.getMonitoringUnitIds(isHosting, isUnitsTab)
    override fun getResourceMeasureSystem(resourceId: Long): Int = sessionLocal.getResourceMeasure(resourceId)
    override fun getCurrentResourceMeasureSystem(): Int = sessionLocal.getCurrentResourceMeasure()
    override fun getGroupsIds(isHosting: Boolean): List<Long> = sessionLocal.getGroupsIds(isHosting)

    /**
     * Runs inside withTry like the other server calls here.
     */
    override fun checkSession(sid: String) = withTry { sessionRemote.checkSession(sid) }

    /**
     * This value and the expiration-logging flag below are keyed by the current server URL, so
     * each server keeps its own alert state.
     */
    override fun getDateOfLastExpirationAlert(): Long = appSettingsLocal.getDateOfLastExpirationAlert(sessionLocal.getServerUrl())
    override fun setDateOfLastExpirationAlert(date: Long) = appSettingsLocal.setDateOfLastExpirationAlert(sessionLocal.getServerUrl(), date)
    override fun getDateOfExpirationAlert(): Pair<Long?, String> = Pair(sessionLocal.dateOfExpirationAlert?.first, sessionLocal.getServerUrl())
    override fun setIsAlreadyLoggingExpiration(isAlreadyLogged: Boolean) =
        appSettingsLocal.setIsAlreadyLoggingExpiration(sessionLocal.getServerUrl(), isAlreadyLogged)
    override fun isAlreadyLoggingExpiration(): Boolean = appSettingsLocal.isAlreadyLoggingExpiration(sessionLocal.getServerUrl())

    override fun setIsUnitsMonitoringMode(isUnits: Boolean) = appSettingsLocal.setIsUnitsMonitoringMode(isUnits)
    override fun isUnitsMonitoringMode(): Boolean = appSettingsLocal.isUnitsMonitoringMode()

    override val isLocatorAvailable: Boolean get() = sessionLocal.isLocatorAvailable()

    /**
     * The time and unit ids go to the server with the session's sid; the token string comes back
     * from the server.
     */
    override fun createLocatorToken(time: Long, unitsIds: LongArray): String =
        withTry { sessionRemote.createLocatorToken(time, unitsIds, sessionLocal.sid) }

    /** Units added to the web's monitoring list are offered to the app's own list. */
    override fun isNewUnitsAvailable(): Boolean =
        !sessionLocal.isHostingMonitoringMode && sessionLocal.getUpdatedMonitoringUnitIds().isNotEmpty()

    /**
     * Sends both the web's new unit list and the app's list. Only UnitData found under AVL_UNIT in
     * the answer is passed to the local items, and UNIT_UPDATE follows.
     */
    override fun addNewUnits() = withTry {
        val newUnits = sessionLocal.getUpdatedMonitoringUnitIds()
        val units = sessionLocal.getUpdatedMobileMonitoringUnitIds()
        val result = itemRemote.addNewUnits(sessionLocal.userId, newUnits, units, sessionLocal.sid)
        itemLocal.updateSessionUnits(result[ItemType.AVL_UNIT].orEmpty().filterIsInstance<UnitData>(), emptyList())
        eventObservable.notify(Event.UNIT_UPDATE)
    }

    override fun clearNewUnits() = withTry {
        // The server's new-unit list is cleared first. The app's unit ids for the non-hosting
        // units tab are then written back as the non-hosting monitoring ids.
        itemRemote.clearNewUnits(sessionLocal.userId, sessionLocal.sid)
        val units = sessionLocal.getMonitoringUnitIds(false, true)
        sessionLocal.getUpdatedMobileMonitoringUnitIds()
        sessionLocal.updateMonitoringIds(units, false)
    }

    override fun getDateOfLocalExpiration(): Long? = sessionLocal.dateOfExpiration
    override fun getGPRSDuration(): Long? = sessionLocal.getGPRSDuration()

    /**
     * Uses the same settingsOf as SettingsDataRepository, so both repositories build Settings the
     * same way.
     */
    override fun loadSettings(): Settings = settingsOf(sessionLocal, appSettingsLocal)
}
