package com.jalberix.wialon.data.repository.notification

import com.google.gson.JsonArray
import com.jalberix.wialon.data.model.item.MobileAppData

interface NotificationRemote {

    fun getNotificationTemplateDetails(resourceId: Long, ids: List<Long>, sid: String): List<NotificationData>

    /** The actions with the user added to the push action ("mobile_apps") and a "store_msg" action. */
    fun mergeActionUpdatedParams(actions: JsonArray, userId: Long): JsonArray

    /** Saves the notification's actions so that its messages are stored for the user. */
    fun updateStoreMsgFlags(resourceId: Long, userId: Long, notification: NotificationData, sid: String)

    /** resource/update_notification with callMode "create", "update", "delete", "enable"; returns the stored one. */
    fun updateNotification(notification: NotificationData, callMode: String, sid: String): NotificationData

    /** user/update_mobile_app with callMode "create" or "delete". */
    fun updateMobileApp(userId: Long, app: MobileAppData, callMode: String, sid: String)
}
