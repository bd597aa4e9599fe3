package com.jalberix.wialon.data.repository.notification

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** A notification template of a resource (resource/update_notification); trigger and actions keep Wialon's JSON. */
class NotificationData(
    val id: Long,
    val resourceId: Long,
    val name: String,
    val text: String,
    val unitIds: List<Long>,
    val trigger: JsonObject,
    var actions: JsonArray,
    val isEnabled: Boolean
)
