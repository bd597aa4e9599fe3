package com.jalberix.wialon.remote.item

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The avl_evts answer: server time and the changes of the session's items since the last call.
 * An event is t = "m" (a new message: "d" has pos, t, p), "u" (changed item data: "d" has the changed sections
 * as core/search_items sends them) or "d" (the item was deleted).
 */
class ItemEventsResponse(@SerializedName("tm") val serverTime: Long, val events: List<ItemEvent>?)

class ItemEvent(@SerializedName("i") val id: Long, @SerializedName("t") val type: String, @SerializedName("d") val data: JsonElement?)
