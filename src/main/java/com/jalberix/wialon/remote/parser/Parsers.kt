package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.remote.model.EventModel
import com.jalberix.wialon.remote.model.UnitState
import okhttp3.ResponseBody

fun ResponseBody.toJsonTree(): JsonElement = use { JsonParser.parseString(it.string()) }

/** The value under [key] read by [get], or null when the key is missing or null. */
fun <T> JsonObject.check(key: String, get: (JsonElement) -> T): T? =
    get(key)?.takeIf { !it.isJsonNull }?.let(get)

/**
 * One unit of events/check_updates: an array of detector answers, {"trips": <event>} and
 * {"ignition": {"<sensor id>": {"state": 0|1}}} (ignition is on when any sensor is on).
 */
fun parseUnitState(gson: Gson, arrayData: JsonArray): UnitState {
    var trip: EventModel? = null
    var ignition: Int? = null
    for (element in arrayData) {
        val json = element.asJsonObject
        json.check("trips") { it.asJsonObject }?.let { trip = gson.fromJson(it, EventModel::class.java) }
        json.check("ignition") { it.asJsonObject }?.let { sensors ->
            ignition = sensors.entrySet().maxOfOrNull { it.value.asJsonObject["state"].asInt }
        }
    }
    return UnitState(trip, ignition)
}
