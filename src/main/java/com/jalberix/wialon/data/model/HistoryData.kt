/*
 * Bundles four nullable event lists, with fuel-consumption events grouped per Interval as
 * interval-and-events pairs.
 */
package com.jalberix.wialon.data.model

import com.jalberix.wialon.data.repository.history.Interval

data class HistoryData(
        var llsAndSpeedingEvents: List<Event>?,
        var tripsAsSpeedings: List<Event>?,
        var fuelConsumptionsByIntervals: List<Pair<Interval, List<Event>>>?,
        var tripsByDayIntervalForTotal: List<Event>?
)
