/*
 * Domain model of a monitored unit. The constructor takes raw fields and re-exposes many of them
 * under other property names, and loading code sets the mutable fields later. It is not a data
 * class, so equality is by identity. The maps built by withStates therefore use these exact
 * instances as keys.
 */
package com.jalberix.wialon.domain.entities

// A monitored unit; the constructor takes the server's terms, the properties carry the app's.
class AppUnit(
    val id: Long,
    val uid: String?,
    val name: String,
    val hardware: Long?,
    val firstPhoneNumber: String?,
    val secondPhoneNumber: String?,
    val iconUrl: String?,
    uniqueIconCounter: Int?,
    accessLevel: Long?,
    wialonMeasureSystem: Int?,
    coreMeasureSystem: Int,
    val position: Position?,
    mileageKm: Long?,
    engineHoursSeconds: Long?,
    gprsKbCounter: Long?,
    sensorList: List<Sensor>?,
    driverList: List<Pair<String, String>>?,
    trailerList: List<Pair<String, Long>>?,
    parameterList: Map<String, String>?,
    val customFields: Map<String, String>?,
    val adminFields: Map<String, String>?,
    imageRotation: Boolean?,
    showDirectionIcon: Boolean,
    val serverTime: ServerTime?,
    unitConnectionStatus: Int?,
    timeSinceLastMessage: Long?
) {
    /**
     * Renamed copies of constructor parameters, each as nullable as its parameter. Of these, only
     * userMeasureSystem and showDirection are never null.
     */
    val changeIconCounter = uniqueIconCounter
    val userAccessLevel = accessLevel
    val measureSystem = wialonMeasureSystem
    val userMeasureSystem = coreMeasureSystem
    val mileageCounter = mileageKm
    val engineHoursCounter = engineHoursSeconds
    val gprsCounter = gprsKbCounter
    val sensor = sensorList
    val drivers = driverList
    val trailer = trailerList
    val parameters = parameterList
    val isIconRotate = imageRotation
    val showDirection = showDirectionIcon
    val connectionStatus = unitConnectionStatus
    val lastUpdate = timeSinceLastMessage

    // Filled in after loading: address or geofences, and what the user may do with the unit
    var address: List<Address>? = null
    /**
     * Both flags start false until a use case sets them. withStates sets both from the command and
     * report repositories, while GetUnitWithState sets only hasReportTemplates.
     */
    var hasCommands = false
    var hasReportTemplates = false
}
