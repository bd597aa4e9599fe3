/*
 * Reads and writes the notifications of a Wialon resource and the mobile app data of a user, each
 * call one request on the given session through the inherited request helper. Notification answers
 * become NotificationData through parseNotification, always with the caller's resource id
 * attached. mergeActionUpdatedParams works on a copy of an action list, so its result can go to
 * updateNotification as the new actions.
 */
package com.jalberix.wialon.remote.notification

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.SVC_GET_NOTIFICATION_DATA
import com.jalberix.wialon.remote.api.SVC_UPDATE_MOBILE_APP
import com.jalberix.wialon.remote.api.SVC_UPDATE_NOTIFICATION
import com.jalberix.wialon.remote.api.WialonService
import com.jalberix.wialon.remote.parser.parseNotification

class NotificationService(client: ApiClient, urlHelper: UrlHelper) : WialonService(client, urlHelper), NotificationRemote {

    /**
     * The answer is read as a JSON array, and each entry is parsed as one notification of this
     * resource.
     */
    override fun getNotificationTemplateDetails(resourceId: Long, ids: List<Long>, sid: String): List<NotificationData> =
        request(SVC_GET_NOTIFICATION_DATA, mapOf("itemId" to resourceId, "col" to ids), sid).asJsonArray
            .map { parseNotification(resourceId, it.asJsonObject) }

    /** The push action is {"t": "mobile_apps", "p": {"apps": "{\"<app>\": [user ids]}"}}; "store_msg" keeps the messages. */
    override fun mergeActionUpdatedParams(actions: JsonArray, userId: Long): JsonArray {
        // Works on a deep copy, so the caller's array and its nested objects stay unchanged.
        val merged = actions.deepCopy()
        merged.map { it.asJsonObject }.filter { it["t"].asString == ACTION_PUSH }.forEach { action ->
            val p = action["p"].asJsonObject
            // The app map arrives as a JSON string inside the action, so it is parsed here and
            // written back as a string below.
            val apps = JsonParser.parseString(p["apps"].asString).asJsonObject
            // Example: apps {"a": [5], "b": [7]} with userId 7 gives a [5, 7] and leaves b alone,
            // so no user id is listed twice for an app.
            apps.entrySet().map { it.value.asJsonArray }.filter { users -> users.none { it.asLong == userId } }.forEach { it.add(userId) }
            p.addProperty("apps", apps.toString())
        }
        // Adds one store_msg action with empty params only when none exists, so merging the same
        // list again adds nothing.
        if (merged.none { it.asJsonObject["t"].asString == ACTION_STORE_MESSAGE }) {
            merged.add(JsonObject().apply {
                addProperty("t", ACTION_STORE_MESSAGE)
                add("p", JsonObject())
            })
        }
        return merged
    }

    override fun updateStoreMsgFlags(resourceId: Long, userId: Long, notification: NotificationData, sid: String) {
        // Sends the whole notification with callMode "update" and drops the returned copy.
        updateNotification(notification, "update", sid)
    }

    /** resource/update_notification answers [id, notification] ([id, null] after "delete"); "enable" sends e = 1 or 0. */
    override fun updateNotification(notification: NotificationData, callMode: String, sid: String): NotificationData {
        val params = with(notification) {
            mapOf(
                "itemId" to resourceId, "id" to id, "callMode" to callMode, "e" to if (isEnabled) 1 else 0,
                "n" to name, "txt" to text, "un" to unitIds, "trg" to trigger, "act" to actions, "fl" to if (isEnabled) 1 else 0
            )
        }
        val stored = request(SVC_UPDATE_NOTIFICATION, params, sid).asJsonArray[1]
        // After "delete" the second entry is null, so the notification passed in comes back
        // unchanged.
        return if (stored.isJsonObject) parseNotification(notification.resourceId, stored.asJsonObject) else notification
    }

    /** The app's params are the fields of [MobileAppData], as the user's "mapps" keep them. */
    override fun updateMobileApp(userId: Long, app: MobileAppData, callMode: String, sid: String) {
        request(SVC_UPDATE_MOBILE_APP, mapOf("itemId" to userId, "callMode" to callMode, "appName" to app.name, "params" to app), sid)
    }

    companion object {
        private const val ACTION_PUSH = "mobile_apps"
        private const val ACTION_STORE_MESSAGE = "store_msg"
    }
}
