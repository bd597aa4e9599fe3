/*
 * Converts domain entities into presentation models by copying fields one to one, delegating each
 * nested value to its own single-item mapper so that a null nested value stays null. Server time
 * and state endpoints are flattened into separate nullable fields. List variants map each element,
 * and unit and visibility-item lists are then sorted with unitComparator or
 * contentVisibilityComparator.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.domain.entities.Address
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.Sensor
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.model.AddressModel
import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.model.PositionModel
import com.jalberix.wialon.presentation.model.SensorModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.UnitStateModel

/**
 * Builds a model with state set to null. A null uid becomes an empty string. When serverTime is
 * null, both timeInMs and timeZone are null.
 */
fun AppUnit.toPresentation(): UnitModel {
    return UnitModel(
        id = id,
        uid = uid.orEmpty(), //TODO uid int or string?
        name = name,
        hardware = hardware,
        firstPhoneNumber = firstPhoneNumber,
        secondPhoneNumber = secondPhoneNumber,
        iconUrl = iconUrl,
        changeIconCounter = changeIconCounter,
        userAccessLevel = userAccessLevel,
        measureSystem = measureSystem,
        userMeasureSystem = userMeasureSystem,
        position = position?.toPresentation(),
        state = null,
        sensor = sensor?.toPresentation(),
        mileageCounter = mileageCounter,
        engineHoursCounter = engineHoursCounter,
        gprsCounter = gprsCounter,
        drivers = drivers,
        trailer = trailer,
        parameters = parameters,
        customFields = customFields,
        adminFields = adminFields,
        isIconRotate = isIconRotate,
        address = address?.toPresentationModel(),
        showDirection = showDirection,
        hasCommands = hasCommands,
        hasReportTemplates = hasReportTemplates,
        connectionStatus = connectionStatus,
        timeInMs = serverTime?.timeInMs,
        timeZone = serverTime?.timeZone,
        lastUpdate = lastUpdate
    )
}

/**
 * Same copy as the overload above, but it also attaches the converted state and requires a
 * non-null name: the name!! assertion throws NullPointerException when name is null. A null state
 * argument leaves state null.
 */
fun AppUnit.toPresentation(state: UnitState?): UnitModel {
    return UnitModel(
        id = id,
        uid = uid.orEmpty(), //TODO uid int or string?
        name = name!!,
        hardware = hardware,
        firstPhoneNumber = firstPhoneNumber,
        secondPhoneNumber = secondPhoneNumber,
        iconUrl = iconUrl,
        changeIconCounter = changeIconCounter,
        userAccessLevel = userAccessLevel,
        measureSystem = measureSystem,
        userMeasureSystem = userMeasureSystem,
        position = position?.toPresentation(),
        state = state?.toPresentation(),
        sensor = sensor?.toPresentation(),
        mileageCounter = mileageCounter,
        engineHoursCounter = engineHoursCounter,
        gprsCounter = gprsCounter,
        drivers = drivers,
        trailer = trailer,
        parameters = parameters,
        customFields = customFields,
        adminFields = adminFields,
        isIconRotate = isIconRotate,
        address = address?.toPresentationModel(),
        showDirection = showDirection,
        hasCommands = hasCommands,
        hasReportTemplates = hasReportTemplates,
        connectionStatus = connectionStatus,
        timeInMs = serverTime?.timeInMs,
        timeZone = serverTime?.timeZone,
        lastUpdate = lastUpdate
    )
}

/**
 * Keeps input order and size, so an empty collection gives an empty list.
 */
fun Collection<Sensor>.toPresentation(): List<SensorModel> {
    return this.map { it.toPresentation() }
}

fun Sensor.toPresentation(): SensorModel {
    return SensorModel(
        unitId = unitId,
        sensorId = sensorId,
        name = name,
        type = type,
        description = description,
        metrics = metrics,
        sensorFlags = sensorFlags,
        parameter = parameter,
        appearInPopup = appearInPopup,
        position = position,
        value = value
    )
}

/**
 * Uses the overload without state, so every model here has state null. sortedWith returns a new
 * sorted list and leaves the receiver unchanged.
 */
fun List<AppUnit>.toPresentation(): List<UnitModel> {
    return this
        .map { it.toPresentation() }
        .sortedWith(unitComparator)
}

/**
 * sortedWith is stable, so units the comparator treats as equal keep their input order.
 */
fun List<UnitModel>.unitNaturalOrderSort(): List<UnitModel> {
    return this.sortedWith(unitNaturalOrderComparator)
}

/**
 * Stable sort, as for units: groups that compare equal stay in their incoming order.
 */
fun List<GroupModel>.groupNaturalOrderSort(): List<GroupModel> {
    return this.sortedWith(groupNaturalOrderComparator)
}

fun Position.toPresentation(): PositionModel {
    return PositionModel(
        latitude = latitude,
        longitude = longitude,
        altitude = altitude,
        speed = speed,
        course = course,
        satellitesCount = satellitesCount,
        time = time,
        flag = flag
    )
}

/**
 * Keys become item ids. If two items share an id, mapKeys keeps the later entry's value: for
 * example, entries (id 5, true) then (id 5, false) give {5=false}.
 */
fun Map<ContentVisibilityItem, Boolean>.convertToUnitIds(): Map<Long, Boolean> {
    return this.mapKeys { (unit, _) ->
        unit.id
    }
}

/**
 * Each item starts with needShowProgress false. Only id, name and iconUrl are taken from the unit,
 * and the result is sorted with contentVisibilityComparator.
 */
fun List<SimpleUnit>.convertToContentVisibilityItems(): List<ContentVisibilityItem> {
    return this
        .map { supervisedUnit ->
            ContentVisibilityItem(
                unit = ItemModel(
                    id = supervisedUnit.id,
                    name = supervisedUnit.name,
                    iconUrl = supervisedUnit.iconUrl,
                    needShowProgress = false
                )
            )
        }
        .sortedWith(contentVisibilityComparator)
}

/**
 * Maps element by element, keeping order, so an empty list gives an empty list.
 */
fun List<Address>.toPresentationModel(): List<AddressModel> {
    return this.map { it.toPresentation() }
}

fun Address.toPresentation(): AddressModel {
    return AddressModel(
        name = name,
        color = color
    )
}

/**
 * If from is null, fromTimeMs, fromLon and fromLat are all null, and the same holds for to. Speed,
 * distance and odometer values are copied unchanged.
 */
fun UnitState.toPresentation(): UnitStateModel {
    return UnitStateModel(
        fromTimeMs = this.from?.timeMs,
        fromLon = this.from?.longitude,
        fromLat = this.from?.latitude,
        toTimeMs = this.to?.timeMs,
        toLon = this.to?.longitude,
        toLat = this.to?.latitude,
        state = this.state,
        ignition = this.ignition,
        maxSpeed = this.maxSpeed,
        currSpeed = this.currSpeed,
        avgSpeed = this.avgSpeed,
        avgSpeedWithMetrics = this.avgSpeedWithMetrics,
        distance = this.distance,
        distanceWithMetrics = this.distanceWithMetrics,
        odometer = this.odometer,
        course = this.course,
        altitude = this.altitude,
        serverTimeMs = this.serverTime?.timeInMs,
        timeZone = this.serverTime?.timeZone
    )
}
