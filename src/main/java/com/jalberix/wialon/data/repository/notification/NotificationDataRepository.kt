/*
 * Works with two stores. Notification templates of the session's resource are read through a
 * session cache that is filled from the server on first use. Push messages are held locally,
 * newest first. Every template write goes through save, which builds the server payload, reuses a
 * stored template's trigger and actions, and puts the server's answer into the cache. Message
 * operations read the whole local list, filter or map it, and write it back; marking all read and
 * receiving a message are announced through EventObservable.
 */
package com.jalberix.wialon.data.repository.notification

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.failure.FailureException
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.NotificationRepository

/** Notification templates of the user's resource on the server; the messages received by push on the device. */
class NotificationDataRepository(
    private val notificationRemote: NotificationRemote,
    private val itemRemote: ItemRemote,
    private val sessionLocal: SessionLocal,
    private val appSettingsLocal: AppSettingsLocal,
    private val notificationLocal: NotificationLocal,
    private val eventObservable: EventObservable
) : BaseRepository(), NotificationRepository {

    /**
     * The cached list is used whenever it is non-null, even when empty; only null triggers a load
     * from the server, and the loaded list is cached for later calls and for save.
     */
    private fun templates(): List<NotificationData> = sessionLocal.getNotificationTemplates()
        ?: itemRemote.loadNotificationTemplate(sessionLocal.resourceId, sessionLocal.sid).also { sessionLocal.setNotificationTemplates(it) }

    override fun getNotificationTemplates(): List<NotificationTemplate> = withTry { templates().map { it.toDomain() } }

    private fun mobileApp(appName: String, appId: String, device: String): MobileAppData {
        // Without an FCM token no app can be registered, so this fails with FcmTokenNotAvailable
        // before any server call.
        val token = appSettingsLocal.getFcmToken() ?: throw FailureException(Failure.FcmTokenNotAvailable)
        return MobileAppData(appName, appId, device, token)
    }

    private fun sameApps(appName: String, appId: String, device: String) =
        sessionLocal.getMobileAppProperties().filter { it.name == appName && it.appId == appId && it.device == device }

    /**
     * The server is told first; the app joins the session's list only after that call returns.
     */
    override fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String) = withTry {
        val app = mobileApp(currentAppName, currentAppId, currentDevice)
        notificationRemote.updateMobileApp(sessionLocal.userId, app, "create", sessionLocal.sid)
        sessionLocal.addMobileApp(app)
    }

    /** Registers this app again with the current FCM token. */
    override fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        // Removing every matching registration first means the new one is not added beside older
        // entries for the same app and device.
        disablePushes(currentAppName, currentAppId, currentDevice)
        registerPushes(currentAppName, currentAppId, currentDevice)
    }

    override fun disablePushes(currentAppName: String, currentAppId: String, currentDevice: String) = withTry {
        // Matching uses name, app id and device but not the token, so registrations made with an
        // older token are removed too.
        sameApps(currentAppName, currentAppId, currentDevice).forEach {
            notificationRemote.updateMobileApp(sessionLocal.userId, it, "delete", sessionLocal.sid)
            sessionLocal.removeMobileApp(it)
        }
    }

    private fun save(template: NotificationTemplate, callMode: String, isEnabled: Boolean = template.isEnabled): NotificationData {
        // A template already cached with this id supplies its trigger and actions, so an edit
        // keeps them.
        val stored = templates().firstOrNull { it.id == template.id }
        // For a template not in the cache the trigger is built from triggerType. "p" stays an
        // empty object unless a geofence id is set; geoFenceId 42 gives "p" =
        // {"geozone_ids":"42","type":0}.
        val trigger = stored?.trigger ?: JsonObject().apply {
            addProperty("t", template.triggerType)
            // a geofence's trigger: on entering it (type 0)
            add("p", JsonObject().apply { template.geoFenceId?.let { addProperty("geozone_ids", "$it"); addProperty("type", 0) } })
        }
        // A new template starts from an empty action array that mergeActionUpdatedParams fills for
        // this user.
        val actions = stored?.actions ?: notificationRemote.mergeActionUpdatedParams(JsonArray(), sessionLocal.userId)
        val data = NotificationData(template.id, template.resourceId, template.name, template.text, template.unitIds, trigger, actions, isEnabled)
        // The server's copy, not the payload sent, goes into the cache and is what
        // enableNotification maps back.
        val saved = notificationRemote.updateNotification(data, callMode, sessionLocal.sid)
        val others = templates().filterNot { it.id == template.id }
        // The cache entry with this id is dropped and, except for delete, replaced by the server's
        // copy, which ends up last in the list.
        sessionLocal.setNotificationTemplates(if (callMode == "delete") others else others + saved)
        return saved
    }

    /**
     * The trailing Unit makes the block return Unit rather than the saved NotificationData.
     */
    override fun updateNotification(notificationTemplate: NotificationTemplate) = withTry { save(notificationTemplate, "update"); Unit }

    override fun deleteNotification(notificationTemplate: NotificationTemplate) = withTry { save(notificationTemplate, "delete"); Unit }

    /**
     * Only the enabled flag comes from isEnable; everything else comes from the template and any
     * cached trigger and actions.
     */
    override fun enableNotification(notificationTemplate: NotificationTemplate, isEnable: Boolean): NotificationTemplate =
        withTry { save(notificationTemplate, "enable", isEnable).toDomain() }

    /** Without units of its own the new notification watches the units the user monitors. */
    override fun createNotification(notificationTemplate: NotificationTemplate) = withTry {
        // ifEmpty replaces only an empty list. Ids given by the caller are kept as they are;
        // otherwise the monitored ids depend on the session's hosting mode and the
        // units-monitoring setting.
        val units = notificationTemplate.unitIds.ifEmpty {
            sessionLocal.getMonitoringUnitIds(sessionLocal.isHostingMonitoringMode, appSettingsLocal.isUnitsMonitoringMode())
        }
        save(notificationTemplate.copy(unitIds = units), "create"); Unit
    }

    override fun getNotificationDetailedInfo(notificationId: Long): NotificationTemplate = withTry {
        // One id is requested and first() is taken, so an empty answer throws
        // NoSuchElementException inside withTry.
        notificationRemote.getNotificationTemplateDetails(sessionLocal.resourceId, listOf(notificationId), sessionLocal.sid).first().toDomain()
    }

    /** Messages of the notification named so (all when the name is empty), newest first. */
    private fun messages(name: String) = notificationLocal.getMessages().filter { name.isEmpty() || it.name == name }

    /**
     * Rewrites the stored list with only the messages the predicate accepts, in their original
     * order.
     */
    private fun keep(predicate: (NotificationMessage) -> Boolean) =
        notificationLocal.setMessages(notificationLocal.getMessages().filter(predicate))

    /**
     * Flags matching messages as read through copy; message count and order stay the same.
     */
    private fun markRead(predicate: (NotificationMessage) -> Boolean) =
        notificationLocal.setMessages(notificationLocal.getMessages().map { if (predicate(it)) it.copy(isRead = true) else it })

    /**
     * A message is identified by its time and unit id in that order; time 500 on unit 17 has the
     * key Pair(500, 17).
     */
    private fun NotificationMessage.key() = Pair(time, unitId)

    /**
     * take returns fewer messages when fewer match, and none for a limit of 0.
     */
    override fun refreshNotificationMessages(messageName: String, limitOfResult: Int): List<NotificationMessage> =
        messages(messageName).take(limitOfResult)

    override fun markAllNotificationMessagesAsRead() {
        // Every message is flagged before the event is sent, so listeners read the updated list.
        markRead { true }
        eventObservable.notify(Event.ALL_NOTIFICATIONS_READ)
    }

    override fun markAllNotificationMessagesAsRemoved() = notificationLocal.setMessages(emptyList())

    override fun markSelectedNotificationMessagesAsRead(notificationName: String) = markRead { it.name == notificationName }

    /**
     * Removes every message with that time and unit, not just the first one found.
     */
    override fun markNotificationAsRemoved(notificationTime: Long, unitId: Long) = keep { it.key() != Pair(notificationTime, unitId) }

    override fun markNotificationsAsRemoved(notifications: List<Pair<Long, Long>>) = keep { it.key() !in notifications }

    /**
     * Only listed keys survive, so an empty list clears all messages.
     */
    override fun markNotificationAsRemovedExcept(notificationsIds: List<Pair<Long, Long>>) = keep { it.key() in notificationsIds }

    override fun markNotificationAsRemovedByName(notificationName: String) = keep { it.name != notificationName }

    /**
     * Messages of other notifications always stay; for the named one, only those whose keys are
     * listed stay.
     */
    override fun markNotificationAsRemovedByNameExcept(notificationName: String, notificationsIds: List<Pair<Long, Long>>) =
        keep { it.name != notificationName || it.key() in notificationsIds }

    /**
     * distinct keeps first occurrences, so names come in the order of their newest unread message.
     */
    override fun getUnreadNotificationNames(): List<String> = getUnreadNotifications().map { it.name }.distinct()

    override fun getCurrentNotificationsName(): List<String> = notificationLocal.getMessages().map { it.name }.distinct()

    override fun getUnreadNotifications(): List<NotificationMessage> = notificationLocal.getMessages().filterNot { it.isRead }

    override fun getNextNotificationMessages(messageName: String, limit: Int): List<NotificationMessage> = messages(messageName).take(limit)

    override fun getNewNotificationMessages(notificationName: String): List<NotificationMessage> =
        messages(notificationName).filterNot { it.isRead }

    override fun notificationReceived(message: NotificationMessage) {
        // Prepending keeps the newest-first order; there is no check for a message already stored.
        notificationLocal.setMessages(listOf(message) + notificationLocal.getMessages())
        eventObservable.notify(Event.NEW_NOTIFICATION_MESSAGE_RECEIVED)
    }
}

/**
 * Only the trigger's "t" is read back as the template's trigger type; a trigger without "t" gives
 * an empty type.
 */
private fun NotificationData.toDomain() =
    NotificationTemplate(id, resourceId, name, text, unitIds, trigger.get("t")?.asString ?: "", isEnabled)
