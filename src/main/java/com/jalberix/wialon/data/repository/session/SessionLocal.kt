/*
 * Declares the state a logged-in session keeps locally: session id, server address, user and
 * resource settings, monitored unit and group ids, server time with daylight-saving periods,
 * tokens, registered mobile apps, display preferences, and cached report and notification
 * templates. initSession takes a SessionData and logout is its counterpart, while other values are
 * read and written through var properties or getter and setter pairs.
 */
package com.jalberix.wialon.data.repository.session

import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.data.wialon.ItemType
import kotlin.Pair

interface SessionLocal {

    var isIgnoreGeoFencesVisibilityUpdate: Boolean

    fun initSession(session: SessionData)
    fun logout()

    val sid: String
    fun getServerUrl(): String
    fun getServerUrlHash(): Int
    fun getAjaxVersion(): String
    val resourceId: Long
    fun getCurrentResourceMeasure(): Int
    val measureUser: Int
    fun getFirstWeekDay(): Int
    fun getDateTimeFormat(): String
    fun getTimeZone(): Int
    fun getTimeZoneInServerFormat(): Int
    val zonesFlag: Int
    fun canChangeServer(): Boolean
    val userId: Long

    fun updateUserFields(user: UserData)

    fun setFirstWeekDay(firstDayOfWeek: Int)
    fun setDateTimeFormat(dateTimeFormat: String)

    /**
     * Access levels are keyed by resource id, and the single lookups return Long?, so a resource
     * without an entry can yield null instead of a level.
     */
    fun getAllResourcesAccess(): Map<Long, Long>
    fun setResourceAccess(userAccessLevel: Map<Long, Long>)
    fun getResourceAccess(resourceId: Long): Long?
    fun getCurrentResourceAccess(): Long?

    fun getUserName(): String
    fun getUserEmail(): String

    fun getUserAccessLevel(): Long

    /**
     * getResourceMeasure returns a non-null Int, so an implementation must produce a value even
     * for a resource id that is absent from the map given to setResourceMeasure.
     */
    fun getResourceMeasure(resourceId: Long): Int
    fun setResourceMeasure(measureResource: Map<Long, Int>)

    fun getAllSessionIds(isUnitsMonitoringMode: Boolean): Map<ItemType, Set<Long>>
    fun getGroupsIds(isHosting: Boolean): List<Long>
    fun getMonitoringUnitIds(isHosting: Boolean, isUnitsTab: Boolean): List<Long>

    /**
     * The overloads take either a map from a Long key to a list of Long ids or a flat list of ids.
     * Each carries the same isHosting flag that getGroupsIds and getMonitoringUnitIds take.
     */
    fun updateMonitoringIds(groups: Map<Long, List<Long>>, isHosting: Boolean)
    fun updateMonitoringIds(units: List<Long>, isHosting: Boolean)

    /** Update and get list of changed unit ids */
    fun getUpdatedMonitoringUnitIds(): List<Long>

    /** Update monitoring unit id and clear it from changed unit ids list */
    fun getUpdatedMobileMonitoringUnitIds(): List<Long>

    fun getCurrentUnitId(): Long?

    fun setCurrentUnitId(currentUnitId: Long?)

    val dateOfExpiration: Long?
    val dateOfExpirationAlert: Pair<Long, String>?
    var serverTime: Long
    fun getServerTimeWithDstZone(time: Long): ServerTime
    val serverTimeWithZone: ServerTime

    fun getDeviceDensity(): Int

    fun getUserMoveDuration(): Long

    fun getGPRSDuration(): Long?

    fun getAddressFormatFlags(): Int?
    fun getAddressFormatCityRadius(): Double?
    fun getAddressFormatDistFromUnit(): Double?

    fun setDst(
        dstFrom1: Long,
        dstTo1: Long,
        dstFrom2: Long? = null,
        dstTo2: Long? = null
    )

    fun isLocatorAvailable(): Boolean
    val isParametersAvailable: Boolean
    fun getLastUserRefreshTime(): Long
    fun setLastUserRefreshTime(time: Long)

    /**
     * getToken returns a non-null String while setToken accepts null, so the implementation
     * decides what a cleared token reads as.
     */
    fun getToken(): String
    fun setToken(token: String?)

    fun addMobileApp(mobileAppData: MobileAppData)
    fun getMobileApp(fcmToken: String): MobileAppData?
    fun removeMobileApp(mobileAppData: MobileAppData)
    fun getMobileAppProperties(): List<MobileAppData>
    fun getlang(): String

    var isSidChanged: Boolean

    var isShowDirection: Boolean

    fun isShowZoomButton():Boolean
    fun setShowZoomButton(value:Boolean)

    fun isUseUnitName():Boolean
    fun setUseUnitName(value:Boolean)
    fun isUseUnitIcon():Boolean
    fun setUseUnitIcon(value:Boolean)
    fun isUseGeoFences(): Boolean
    fun setUseGeoFences(value:Boolean)

    fun setUseGeoFencesInsteadAddress(value: Boolean)
    fun isUseGeoFencesInsteadAddress():Boolean

    fun isWialonLocalExpired(): Boolean

    fun isExpirationAlertFull(): Boolean

    fun setExpirationAlertFull(isExpirationAlertFull: Boolean)

    var geoFencesParam: String

    fun getMapLayer():Int

    fun setMapLayer(layer:Int)

    fun getMapType(): Int

    fun isUseGoogleTraffic():Boolean

    fun setUseGoogleTraffic(value:Boolean)

    fun isGroupUnits(): Boolean

    fun setUseGroupUnits(value:Boolean)

    fun setMonitoringMode(isHosting: Boolean)

    val isHostingMonitoringMode: Boolean

    /**
     * The setter takes a non-null list but the getter may return null, so callers must handle null
     * separately from an empty list. The notification template pair below has the same shape.
     */
    fun getReportTemplates(): List<ReportTemplateData>?

    fun setReportTemplates(reportTemplates: List<ReportTemplateData>)

    var resources: List<String>?

    fun getNotificationTemplates(): List<NotificationData>?

    fun setNotificationTemplates(notificationTemplates: List<NotificationData>)

    /**
     * This is a val of type HashMap, so the reference cannot be replaced, but callers can still
     * change its entries.
     */
    val mapZones: HashMap<Long, List<Long>>
}
