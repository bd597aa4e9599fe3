/*
 * Runs the batched server work that follows login, and applies changes to the monitored units and
 * groups while keeping the local item store and its listeners in step. After login, notifications
 * from every resource are collected, and those whose actions mention mobile_apps go to
 * updateNotificationStoreMsgFlags. That method fetches their template details and updates any
 * template lacking store_msg. Each update method sends its change through batchRemote, removes the
 * dropped items locally, inserts what the server returns and then fires UNIT_UPDATE. Each public
 * method runs its body inside withTry.
 */
package com.jalberix.wialon.data.repository.batch

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.BaseReLoginRepository
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.BatchRepository

/**
 * Several dependencies are only handed to BaseReLoginRepository; the ones kept as private fields
 * are those this class's own methods use.
 */
class BatchDataRepository(
    private val batchRemote: BatchRemote,
    private val itemLocal: ItemLocal,
    private val appSettingsLocal: AppSettingsLocal,
    itemRemote: ItemRemote,
    private val sessionLocal: SessionLocal,
    userMessagesLocal: UserMessagesLocal,
    sessionRemote: SessionRemote,
    geoFenceLocal: GeoFenceLocal,
    private val notificationRemote: NotificationRemote,
    private val eventObservable: EventObservable,
    analyticsRepository: AnalyticsRepository
) : BaseReLoginRepository(
    sessionLocal,
    sessionRemote,
    appSettingsLocal,
    itemRemote,
    itemLocal,
    userMessagesLocal,
    geoFenceLocal,
    batchRemote,
    eventObservable,
    analyticsRepository
), BatchRepository {

    override fun doPostLoginInitialization(userId: Long, sid: String) {
        withTry {
            val isUnitsMonitoringMode = appSettingsLocal.isUnitsMonitoringMode()
            // The monitored IDs sent with the init request depend on both the session's
            // hosting-monitoring flag and the settings' units-mode flag.
            val monitoringItemIds =
                sessionLocal.getMonitoringUnitIds(sessionLocal.isHostingMonitoringMode, isUnitsMonitoringMode)
            val initResponse = postLoginInitialisation(sid, monitoringItemIds)
            val allNotifications = mutableListOf<NotificationData>()
            // Resources with a null notifications list are skipped; for example, two resources
            // holding 3 notifications and null yield 3 entries.
            for (resource in initResponse.resourceData) {
                val notifications = resource.notifications
                if (notifications != null) {
                    allNotifications.addAll(notifications)
                }
            }
            val pushNotifications: MutableList<NotificationData> = mutableListOf()
            val resId: Long = sessionLocal.resourceId
            for (notification in allNotifications) {
                // Matching is a substring test on the string form of actions, so any action text
                // containing mobile_apps qualifies.
                val actionsString = notification.actions.toString()
                if (actionsString.contains("mobile_apps")) {
                    pushNotifications.add(notification)
                }
            }
            updateNotificationStoreMsgFlags(resId, pushNotifications, sid)
        }
    }

    private fun updateNotificationStoreMsgFlags(resId: Long, notifications: MutableList<NotificationData>, sid: String) {
        // Returns without any remote call when nothing qualifies.
        if (notifications.isEmpty()) {
            return
        }
        val pushNotifications: MutableList<NotificationData> = mutableListOf()
        for (notification in notifications) {
            val actionsString = notification.actions.toString()
            if (actionsString.contains("mobile_apps")) {
                pushNotifications.add(notification)
            }
        }
        val ids = mutableListOf<Long>()
        for (notification in pushNotifications) {
            ids.add(notification.id)
        }
        // Only templates whose actions text lacks store_msg are changed: their actions are merged
        // with parameters for the current user and sent back with the session's resource and user
        // IDs, while templates that already contain store_msg are left as they are.
        for (details in notificationRemote.getNotificationTemplateDetails(resId, ids, sid)) {
            val actionsString = details.actions.toString()
            if (!actionsString.contains("store_msg")) {
                details.actions = notificationRemote.mergeActionUpdatedParams(details.actions, sessionLocal.userId)
                notificationRemote.updateStoreMsgFlags(sessionLocal.resourceId, sessionLocal.userId, details, sid)
            }
        }
    }

    /**
     * Only item types present in the server result are written locally, so a result holding only
     * AVL_UNIT leaves groups untouched.
     */
    private fun insertMonitoringItems(result: Map<ItemType, List<Any>>) {
        if (result.containsKey(ItemType.AVL_UNIT)) {
            val items = result[ItemType.AVL_UNIT]
            itemLocal.updateSessionUnits(
                items as List<UnitData>,
                emptyList()
            )
        }
        if (result.containsKey(ItemType.AVL_UNIT_GROUP)) {
            val groups = result[ItemType.AVL_UNIT_GROUP]
            itemLocal.updateSessionGroups(
                groups as List<GroupData>,
                emptyList()
            )
        }
    }

    override fun updateMonitoringGroups(
        itemId: Long,
        addUnits: List<Long>,
        removeUnits: List<Long>,
        addGroups: List<Long>,
        removeGroups: List<Long>,
        monitoringGroups: Map<Long, List<Long>>,
        isHosting: Boolean,
        sid: String
    ) {
        withTry {
            val result = batchRemote.updateMonitoringGroups(
                itemId,
                addUnits,
                removeUnits,
                addGroups,
                removeGroups,
                monitoringGroups,
                isHosting,
                sid
            )
            // Local removal waits for the remote call and runs before insertion, so items the
            // server returns survive this update; UNIT_UPDATE comes last so listeners see the
            // finished state.
            itemLocal.removeGroups(removeGroups, removeUnits)
            insertMonitoringItems(result)
            eventObservable.notify(Event.UNIT_UPDATE)
        }
    }

    override fun updateMonitoringUnits(
        itemId: Long,
        addUnits: List<Long>,
        removeUnits: List<Long>,
        monitoringUnits: List<Long>,
        isHosting: Boolean,
        sid: String
    ) {
        withTry {
            val result = batchRemote.updateMonitoringUnits(itemId, addUnits, removeUnits, monitoringUnits, isHosting, sid)
            // Same order as the group update: remote call, local removal of removeUnits, insertion
            // of the returned units, then the event.
            itemLocal.removeUnits(removeUnits)
            insertMonitoringItems(result)
            eventObservable.notify(Event.UNIT_UPDATE)
        }
    }
}
