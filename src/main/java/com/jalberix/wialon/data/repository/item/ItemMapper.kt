/*
 * Converts data-layer records for units, sensors, groups, resources and positions into domain
 * entities, with one extension per record type and collection wrappers that map each element. The
 * full unit conversion calls the sensor and position conversions for its nested data and takes its
 * display settings from the caller. The short unit, group and resource conversions copy only a few
 * fields.
 */
package com.jalberix.wialon.data.repository.item

import com.google.gson.JsonParser
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.Resource
import com.jalberix.wialon.domain.entities.Sensor
import com.jalberix.wialon.domain.entities.SimpleUnit

/**
 * Every unit gets the same measure, server time and flags, and the output keeps the input order.
 */
fun Collection<UnitData>.toAppUnitList(
    measure: Int,
    serverTime: ServerTime,
    showDirection: Boolean,
    parameterAvailable: Boolean
): List<AppUnit> {
    return map { it.toDomain(measure, serverTime, showDirection, parameterAvailable) }
}

/**
 * Throws a NullPointerException if name is null, if any driver lacks a name or phone, or if any
 * trailer lacks a name or id. The no-argument overload below turns a null name into an empty
 * string instead.
 */
fun UnitData.toDomain(
    measure: Int,
    serverTime: ServerTime,
    showDirection: Boolean,
    parameterAvailable: Boolean
): AppUnit {
    // Example: showDirection is true, speed is 12, server time is 10000 and position time is 7000.
    // The age is 3000 seconds, so the icon is shown. A null position gives false before its fields
    // are read.
    return AppUnit(
        id = id,
        uid = uid,
        name = name!!,
        hardware = hardware,
        firstPhoneNumber = firstPhoneNumber,
        secondPhoneNumber = secondPhoneNumber,
        iconUrl = iconUrl,
        uniqueIconCounter = changeIconCounter,
        accessLevel = userAccessLevel,
        wialonMeasureSystem = measureSystem,
        coreMeasureSystem = measure,
        position = position?.toDomain(),
        mileageKm = mileageCounter,
        engineHoursSeconds = engineHoursCounter,
        gprsKbCounter = gprsCounter,
        sensorList = sensors?.toDomain(),
        driverList = drivers?.map { Pair(it.name!!, it.phone!!) },
        trailerList = trailer?.map { Pair(it.name!!, it.id!!) },
        parameterList = if (parameterAvailable) parameters else null,
        customFields = customFields,
        adminFields = adminFields,
        imageRotation = property?.imageRotation,
        // Direction is shown only for a moving unit whose position is less than an hour old
        showDirectionIcon = showDirection && position != null && position?.speed!! > 0 && serverTime.time - position?.time!! < 3600,
        serverTime = com.jalberix.wialon.domain.entities.ServerTime(
            time = serverTime.time,
            tzFormat = serverTime.timeZone
        ),
        unitConnectionStatus = unitConnectionStatus,
        timeSinceLastMessage = messageTime
    )
}

fun Collection<SensorData>.toDomain(): List<Sensor> {
    return map { it.toDomain() }
}

/**
 * Parses configuration separately for each key. A missing key gives null, but configuration that
 * is not a JSON object throws.
 */
fun SensorData.toDomain(): Sensor {
    return Sensor(
        id = unitId,
        numberInWialon = sensorId,
        name = name,
        type = type,
        description = description,
        metrics = metrics,
        sensorValueMask = sensorFlags,
        sensorMask = parameter,
        show = JsonParser().parse(configuration).asJsonObject["appear_in_popup"]?.asBoolean,
        position = JsonParser().parse(configuration).asJsonObject["pos"]?.asInt,
        sensorVal = value
    )
}

fun Collection<GroupData>.toGroupList(): List<Group> {
    return map { it.toDomain() }
}

fun GroupData.toDomain(): Group {
    return Group(id = id, name = name, iconUrl = iconUrl, unitIds = unitIds)
}

fun Collection<UnitData>.toSimpleUnitList(): List<SimpleUnit> {
    return map { it.toDomain() }
}

fun UnitData.toDomain(): SimpleUnit {
    return SimpleUnit(id = id, name = name ?: "", iconUrl = iconUrl)
}

fun Collection<ResourceData>.toResourcesList(): List<Resource> {
    return map { it.toDomain() }
}

fun ResourceData.toDomain(): Resource {
    return Resource(id = id)
}

/**
 * Arguments are positional, so their order must match the Position constructor.
 */
fun PositionData.toDomain(): Position {
    return Position(
        latitude, longitude, altitude, speed, course, satellitesCount, time, flag
    )
}
