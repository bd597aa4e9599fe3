/*
 * Builds a unit's event history for a time range. Trips and parkings are loaded first, and their
 * time spans then drive a second request for fuel data, speedings and sensor events. Everything is
 * mapped to domain UnitEvents with the user's measure. Events outside the range are dropped, and
 * the rest are ordered by start time, with events that have no start first.
 */
package com.jalberix.wialon.data.repository.history

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.Point
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.domain.repository.HistoryRepository

class HistoryDataRepository(
    private val historyRemote: HistoryRemote,
    private val itemLocal: ItemLocal,
    private val sessionLocal: SessionLocal
) : BaseRepository(), HistoryRepository {

    /**
     * Trips and parkings, then in one batch fuel fillings and thefts, speedings and the fuel use of each trip and parking
     * (with the unit's fuel level sensors); events that do not belong to [from, to] are dropped.
     */
    override fun loadHistory(unitId: Long, from: Long, to: Long, speedingType: Int, speedLimit: Double?): List<UnitEvent> = withTry {
        val measure = sessionLocal.measureUser
        val sid = sessionLocal.sid
        val trips = historyRemote.loadTripsFor3Days(unitId, measure, from, to, sid)
        val fuelSensors = itemLocal.getSensors(unitId).filter { it.type == FUEL_LEVEL_SENSOR }
        // Each event with a start becomes a start-end span in seconds, and an open one ends at
        // [to]. Example: events 100–200 and an open one from 300, with to = 500, give
        // "100-200,300-500".
        val fuelIntervals = trips.mapNotNull { e -> e.from?.let { "${it.timeSec}-${e.to?.timeSec ?: to}" } }.joinToString(",")
        val history = historyRemote.loadHistory(
            unitId, from, from, to, measure, null, speedingType, speedLimit, fuelSensors, fuelIntervals, sid
        )
        // Trips returned as speedings are retyped to STATE_SPEEDING in place before the merge.
        val speedings = history.tripsAsSpeedings.orEmpty().onEach { it.type = Event.STATE_SPEEDING }
        // Only FUEL_CONSUMPTION events are kept from each interval; the interval part of each pair
        // is discarded.
        val fuel = history.fuelConsumptionsByIntervals.orEmpty().flatMap { it.second }.filter { it.type == Event.FUEL_CONSUMPTION }
        (trips + history.llsAndSpeedingEvents.orEmpty() + speedings + fuel)
            .map { it.toDomain(measure) }
            .filterNot(HistoryDataRepositoryRemoveOutOfDayEventsClosure(from, to))
            .sortedBy { it.from?.timeSec }
    }

    companion object {
        /**
         * Compared exactly with each sensor's type.
         */
        const val FUEL_LEVEL_SENSOR = "fuel level"
    }
}

/**
 * The location comes from the end point, else from the start. A missing type or timeDiff becomes
 * 0, and child events are converted recursively with the same measure.
 */
private fun Event.toDomain(measure: Int): UnitEvent = UnitEvent(
    id = id,
    from = from?.let { Point(it.timeSec, it.latitude, it.longitude) },
    to = to?.let { Point(it.timeSec, it.latitude, it.longitude) },
    formattedValue = formattedValue,
    avgSpeedWithMetrics = avgSpeedWithMetrics,
    distanceWithMetrics = distanceWithMetrics,
    maxSpeedWithMetrics = maxSpeedWithMetrics,
    distance = distance,
    type = type ?: 0,
    latitude = (to ?: from)?.latitude,
    longitude = (to ?: from)?.longitude,
    timeDiff = timeDiff ?: 0,
    latDiff = latDiff,
    lonDiff = lonDiff,
    limit = limit,
    startedThisDay = startedThisDay,
    finishedThisDay = finishedThisDay,
    childEvents = childEvents?.map { it.toDomain(measure) },
    limitWithMetrics = limitWithMetrics,
    initialValue = fuelInitialValue,
    finalValue = fuelFinalValue,
    filled = filled,
    totalConsumption = fuelConsumption,
    userMeasure = measure
)
