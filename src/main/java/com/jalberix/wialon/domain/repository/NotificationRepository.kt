/*
 * Interface for notification templates and received notification messages. It covers push
 * registration, template editing and enabling, and paging of messages. It also tracks the read and
 * removed state of messages by name, by single entry, by list, or for all except a given list.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.entities.NotificationTemplate

interface NotificationRepository {
    fun getNotificationTemplates(): List<NotificationTemplate>

    /**
     * Register, update and disable all take the same three app identity strings. RegisterPushes
     * passes its stored values here.
     */
    fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String)

    fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String)

    fun disablePushes(currentAppName: String, currentAppId: String, currentDevice: String)

    fun updateNotification(notificationTemplate: NotificationTemplate)

    fun deleteNotification(notificationTemplate: NotificationTemplate)

    /**
     * Returns a template, so callers can use the result after enabling or disabling.
     */
    fun enableNotification(
        notificationTemplate: NotificationTemplate,
        isEnable: Boolean
    ): NotificationTemplate

    fun createNotification(notificationTemplate: NotificationTemplate)

    fun getNotificationDetailedInfo(notificationId: Long): NotificationTemplate

    /**
     * Both paging calls take a message name and a result count.
     */
    fun refreshNotificationMessages(
        messageName: String,
        limitOfResult: Int
    ): List<NotificationMessage>

    fun markAllNotificationMessagesAsRead()

    fun markAllNotificationMessagesAsRemoved()

    fun markSelectedNotificationMessagesAsRead(notificationName: String)

    /**
     * Takes a time and a unit id. The list variants below take Long pairs.
     */
    fun markNotificationAsRemoved(notificationTime: Long, unitId: Long)

    fun markNotificationsAsRemoved(notifications: List<Pair<Long, Long>>)

    /**
     * Removes everything except the listed pairs. The by-name variant below restricts this to one
     * notification name.
     */
    fun markNotificationAsRemovedExcept(notificationsIds: List<Pair<Long, Long>>)

    fun markNotificationAsRemovedByName(notificationName: String)

    fun markNotificationAsRemovedByNameExcept(
        notificationName: String,
        notificationsIds: List<Pair<Long, Long>>
    )

    fun getUnreadNotificationNames(): List<String>

    fun getCurrentNotificationsName(): List<String>

    fun getUnreadNotifications(): List<NotificationMessage>

    fun getNextNotificationMessages(messageName: String, limit: Int): List<NotificationMessage>

    fun getNewNotificationMessages(notificationName: String): List<NotificationMessage>

    /**
     * Entry point for a single incoming message.
     */
    fun notificationReceived(message: NotificationMessage)
}
