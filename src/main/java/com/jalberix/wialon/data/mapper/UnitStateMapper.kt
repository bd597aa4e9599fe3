/*
 * Converts the data layer's unit state into the domain's. Each value is copied as is, while the
 * from and to points and the server time are mapped into their domain types.
 */
package com.jalberix.wialon.data.mapper

import com.jalberix.wialon.data.model.item.Point
import com.jalberix.wialon.data.model.item.UnitState
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.domain.entities.Point as DomainPoint
import com.jalberix.wialon.domain.entities.ServerTime as DomainServerTime
import com.jalberix.wialon.domain.entities.UnitState as DomainUnitState

/**
 * unitId is not carried over, a null from or to stays null, and serverTime comes from the caller,
 * not from the state.
 */
fun UnitState.toDomain(serverTime: ServerTime): DomainUnitState = DomainUnitState(
    from = from?.toDomainPoint(),
    to = to?.toDomainPoint(),
    state = state,
    ignition = ignition,
    maxSpeed = maxSpeed,
    currSpeed = currSpeed,
    avgSpeed = avgSpeed,
    avgSpeedWithMetrics = avgSpeedWithMetrics,
    distance = distance,
    distanceWithMetrics = distanceWithMetrics,
    odometer = odometer,
    course = course,
    altitude = altitude,
    serverTime = DomainServerTime(serverTime.time, serverTime.timeZone)
)

/**
 * Keeps timeSec, latitude and longitude in that order.
 */
private fun Point.toDomainPoint() = DomainPoint(timeSec, latitude, longitude)
