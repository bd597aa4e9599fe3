package com.jalberix.wialon.remote.parser.history

import com.google.gson.JsonElement
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.repository.history.Interval
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.events.parseSelector

/** Answers of the events/load requests of the history batch (see remote.events.parseSelector). */
abstract class EventsLoadParser<T> : ResponseParser<T> {
    override fun parse(json: JsonElement): RemoteResponse<T> =
        json.parseError()?.let { RemoteResponse<T>(it) } ?: RemoteResponse(read(json))

    protected abstract fun read(json: JsonElement): T
}

/** Fuel fillings and thefts, and speedings by road limits. */
class LLSAndSpeedingEventsParser : EventsLoadParser<List<Event>>() {
    override fun read(json: JsonElement) = (parseSelector(json, "lls") + parseSelector(json, "speedings")).flatten()
}

/** Trips faster than the unit's fixed speed limit. */
class TripsFasterThanSpeedLimitParser : EventsLoadParser<List<Event>>() {
    override fun read(json: JsonElement) = parseSelector(json, "trips").flatten()
}

/** Per interval: its fuel use (first, spanning the interval), fillings and thefts. */
class FuelByIntervalsParser : EventsLoadParser<List<Pair<Interval, List<Event>>>>() {
    override fun read(json: JsonElement) = parseSelector(json, "lls").mapNotNull { events ->
        events.firstOrNull { it.type == Event.FUEL_CONSUMPTION }?.let { Pair(Interval(it.from!!.timeSec, it.to!!.timeSec), events) }
    }
}

/** The trips of the day intervals, for the day totals. */
class TripsByDayIntervalParser : EventsLoadParser<List<Event>>() {
    override fun read(json: JsonElement) = parseSelector(json, "trips").flatten()
}
