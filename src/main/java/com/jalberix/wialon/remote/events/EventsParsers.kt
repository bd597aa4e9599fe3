/*
 * Turns Wialon history answers into app data. The two Response extensions return a server error
 * when there is one and otherwise take the trips selector or the raw messages JSON. parseSelector
 * reads events/load selector lists with Gson, and toEvent maps each EventModel to an Event.
 */
package com.jalberix.wialon.remote.events

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.model.item.Point
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.model.EventModel
import com.jalberix.wialon.remote.model.WialonPoint
import com.jalberix.wialon.remote.parser.check
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

/**
 * Joins the interval lists into one list of trips; a missing trips key gives an empty list.
 */
fun Response.parseLoadTripsFor2Days(): RemoteResponse<List<Event>> {
    val json = body()?.toJsonTree()
    json.parseError()?.let { return RemoteResponse(it) }
    return RemoteResponse(parseSelector(json!!, "trips").flatten())
}

/** messages/get_packed_messages answers {"count", "messages": [{"t", "pos": {"y", "x", "z", "s", "c", "sc"}, ...}]}: the messages' JSON. */
fun Response.parseMessagesResponse(): RemoteResponse<String> {
    val json = body()?.toJsonTree()
    json.parseError()?.let { return RemoteResponse(it) }
    // Only the messages array is kept, serialised back to JSON text; count is dropped.
    return RemoteResponse(json!!.asJsonObject["messages"].toString())
}

/**
 * The events of [detector] in an events/load answer {"selector": {"<detector>": [events]}}, or, when the selector's
 * expr gives intervals, {"selector": {"<detector>": [[events of an interval], ...]}}: one list per interval.
 */
fun parseSelector(json: JsonElement, detector: String): List<List<Event>> {
    val gson = Gson()
    val events = json.asJsonObject["selector"].asJsonObject.check(detector) { it.asJsonArray } ?: return emptyList()
    fun read(array: JsonArray) = array.map { gson.fromJson(it, EventModel::class.java).toEvent() }
    // The first element decides the shape. [[a, b], [c]] gives two lists, [a, b] gives one list of
    // two events, and an empty array gives one empty list.
    return if (events.firstOrNull()?.isJsonArray == true) events.map { read(it.asJsonArray) } else listOf(read(events))
}

fun WialonPoint.toPoint() = Point(t, y, x)

/**
 * timeDiff, latDiff and lonDiff need both end points; without them timeDiff is 0 and the other two
 * are null. distance is truncated to an Int, and the *WithMetrics fields come from the format map.
 */
fun EventModel.toEvent() = Event(
    type = state,
    from = from?.toPoint(),
    to = to?.toPoint(),
    maxSpeed = maxSpeed,
    currSpeed = currSpeed,
    avgSpeed = avgSpeed,
    avgSpeedWithMetrics = format?.get("avg_speed"),
    distance = distance?.toInt(),
    distanceWithMetrics = format?.get("distance"),
    odometer = odometer,
    course = course,
    altitude = altitude,
    formattedValue = format?.get("value"),
    timeDiff = if (from != null && to != null) to.t - from.t else 0,
    latDiff = if (from != null && to != null) to.y - from.y else null,
    lonDiff = if (from != null && to != null) to.x - from.x else null,
    track = track,
    maxSpeedWithMetrics = format?.get("max_speed"),
    limitWithMetrics = format?.get("limit"),
    limit = limit,
    fuelInitialValue = initial,
    fuelFinalValue = final,
    fuelConsumption = consumption,
    filled = filled
)
