/*
 * Interface for the logged-in session: token and login state, session id, user, and monitoring
 * mode and ids. It also holds geofence visibility, server time, measure systems, expiration
 * alerts, locator tokens, new-unit tracking and settings.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.Settings
import java.util.HashMap

interface SessionRepository {
    fun login(token: String)

    /**
     * The token is kept unless isNeedToRemoveToken is passed as true.
     */
    fun logout(sid: String, isNeedToRemoveToken: Boolean = false)

    fun setToken(token: String)

    fun getToken(): String

    /**
     * Takes the same three identity strings as the push methods of NotificationRepository.
     */
    fun isSameMobileAppProperties(
        currentAppName: String,
        currentAppId: String,
        currentDevice: String
    ): Boolean

    fun getShownGeoFences(): HashMap<Long, List<Long>>

    val sid: String

    /**
     * Resource and zone ids are nullable. isRemoved defaults to false.
     */
    fun changeGeoFenceVisibility(resId: Long?, zoneId: Long?, visible: Boolean, isRemoved: Boolean = false)

    fun getUser(): AppUser?

    fun setMonitoringMode(isHosting: Boolean)

    /**
     * GetMonitoringGroupIds uses this as the fallback when no hosting flag is given.
     */
    fun isHostingMonitoringMode(): Boolean

    fun setUnitInfoTab(tab: Pair<Int, Int>?)

    /**
     * The setter accepts null, but this getter always returns a non-null pair.
     */
    fun getUnitInfoTab(): Pair<Int, Int>

    /**
     * Overloads store monitoring ids either as a flat unit id list or as a map from a Long key to
     * id lists, each for the given hosting flag.
     */
    fun updateMonitoringIds(
        units: List<Long>,
        isHosting: Boolean
    )

    fun updateMonitoringIds(
        groups: Map<Long, List<Long>>,
        isHosting: Boolean
    )

    fun isSameFcmTokens(): Boolean

    fun getUserId(): Long

    fun setServerTime(serverTime: Long)

    val measureSystem: Int

    fun getResourceId(): Long

    fun getUserMoveDuration(): Long

    fun getServerTimeWithZone(): ServerTime?

    fun getMonitoringUnitIds(isHosting: Boolean, isUnitsTab: Boolean): List<Long?>

    fun getResourceMeasureSystem(resourceId: Long): Int

    fun getCurrentResourceMeasureSystem(): Int

    /**
     * Read by GetMonitoringGroupIds with the resolved hosting flag.
     */
    fun getGroupsIds(isHosting: Boolean): List<Long>

    fun checkSession(sid: String)

    fun getDateOfLastExpirationAlert(): Long

    fun setDateOfLastExpirationAlert(date: Long)

    fun getDateOfExpirationAlert(): Pair<Long?, String>

    fun setIsAlreadyLoggingExpiration(isAlreadyLogged: Boolean)

    fun isAlreadyLoggingExpiration(): Boolean

    fun setIsUnitsMonitoringMode(isUnits: Boolean)

    fun isUnitsMonitoringMode(): Boolean

    val isLocatorAvailable: Boolean

    /**
     * Builds a locator token from a time value and an array of unit ids.
     */
    fun createLocatorToken(time: Long, unitsIds: LongArray): String

    fun isNewUnitsAvailable(): Boolean

    fun addNewUnits()

    fun clearNewUnits()

    fun getDateOfLocalExpiration(): Long?

    fun getGPRSDuration(): Long?

    fun loadSettings(): Settings
}
