/*
 * Polls the session's item state on a periodic worker. Each tick loads avl events for units, then
 * loads the units' states through the check-updates call, stores them and announces UNIT_UPDATE.
 * Each run gets the re-login retry of BaseReLoginRepository, and an expired session stops the
 * worker. The helpers in AvlEventsTask merge resource data from events into the local stores and
 * replace only the resources an update names.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.repository.BaseReLoginRepository
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessageData
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.updater.PeriodicWorker
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.failure.FailureException
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.ItemStateRepository

/** Keeps the session's items up to date: avl_evts and the units' states, every interval. */
class ItemStateDataRepository(
    private val periodicWorker: PeriodicWorker,
    internal val sessionLocal: SessionLocal,
    private val userMessagesLocal: UserMessagesLocal,
    sessionRemote: SessionRemote,
    internal val appSettingsLocal: AppSettingsLocal,
    internal val itemLocal: ItemLocal,
    internal val itemRemote: ItemRemote,
    internal val batchRemote: BatchRemote,
    internal val eventObservable: EventObservable,
    private val geoFenceLocal: GeoFenceLocal,
    internal val geoFenceRemote: GeoFenceRemote,
    analyticsRepository: AnalyticsRepository
) : BaseReLoginRepository(
    sessionLocal, sessionRemote, appSettingsLocal, itemRemote, itemLocal, userMessagesLocal, geoFenceLocal, batchRemote,
    eventObservable, analyticsRepository
), ItemStateRepository {

    /**
     * One task object serves every start and reaches the stores through this repository's internal
     * properties.
     */
    private val task = AvlEventsTask(this)

    override fun startListenEvents(intervalMs: Long, unitId: Long?) {
        // Stored before the worker starts, so the first run already sees it; null is stored as
        // well.
        sessionLocal.setCurrentUnitId(unitId)
        periodicWorker.start(intervalMs) { task.run() }
    }

    override fun stopListenEvents() = periodicWorker.stop()

    class AvlEventsTask(internal val repository: ItemStateDataRepository) {

        fun run() = with(repository) {
            try {
                withTry {
                    // The events step, given the unit type's Wialon name, runs first; states are
                    // loaded only if it returns normally.
                    ItemStateDataRepositoryAvlEventsTaskLoadAvlEventsClosure(this@AvlEventsTask)(ItemType.AVL_UNIT.wialonName)
                    itemLocal.updateUnitsStates(itemRemote.loadCheckUpdates(sessionLocal.getlang(), sessionLocal.measureUser, sessionLocal.sid).unitStates)
                    eventObservable.notify(Event.UNIT_UPDATE)
                }
            } catch (e: FailureException) {
                // Only an expired session stops polling. Every failure is still rethrown to the
                // worker, after the single re-login attempt inside withTry.
                if (e.failure == Failure.SessionExpired) stopListenEvents()
                throw e
            }
        }

        fun updateNotificationTemplates(notifications: List<NotificationData>?) {
            if (notifications == null) return
            // A null list changes nothing, and neither does an empty one. Example: stored
            // templates of resources 1 and 2 and an update with only resource 2's keep resource
            // 1's and replace resource 2's wholesale.
            val resources = notifications.map { it.resourceId }.toSet()
            val old = repository.sessionLocal.getNotificationTemplates().orEmpty()
            repository.sessionLocal.setNotificationTemplates(old.filterNot { it.resourceId in resources } + notifications)
        }

        fun updateResourceAccessLevel(userAccessLevel: Long?) {
            if (userAccessLevel == null) return
            // Sets the access level of the session's current resourceId and keeps the other
            // resources' entries.
            with(repository.sessionLocal) { setResourceAccess(getAllResourcesAccess() + (resourceId to userAccessLevel)) }
        }

        fun updateGeoFences(geoFences: List<GeoFence>?) {
            if (geoFences == null) return
            // Same merge by resource as for templates; GEOFENCES_UPDATED is announced even when
            // the update is empty.
            val resources = geoFences.map { it.resourceId }.toSet()
            val old = repository.geoFenceLocal.getGeoFences().orEmpty()
            repository.geoFenceLocal.setGeoFences(old.filterNot { it.resourceId in resources } + geoFences)
            repository.eventObservable.notify(Event.GEOFENCES_UPDATED)
        }

        fun updateReportTemplates(reportTemplates: List<ReportTemplateData>?) {
            if (reportTemplates == null) return
            // Same merge by resource, followed by REPORT_TEMPLATES_UPDATE.
            val resources = reportTemplates.map { it.resourceId }.toSet()
            val old = repository.sessionLocal.getReportTemplates().orEmpty()
            repository.sessionLocal.setReportTemplates(old.filterNot { it.resourceId in resources } + reportTemplates)
            repository.eventObservable.notify(Event.REPORT_TEMPLATES_UPDATE)
        }

        /** Forgets the apps the server no longer has on the user. */
        fun removeMobileApp(mobileApps: List<MobileAppData>) {
            // Apps are compared with equals, and each stored app missing from [mobileApps] is
            // removed separately.
            repository.sessionLocal.getMobileAppProperties().filterNot { it in mobileApps }.forEach { repository.sessionLocal.removeMobileApp(it) }
        }

        /** Takes the user's messages as the server has them, keeping what was read here; announces removed ones. */
        fun updateMessages(messages: List<UserMessageData>?, userId: Long) {
            if (messages == null) return
            val old = repository.userMessagesLocal.getMessages(userId)
            val read = old.filter { it.isRead }.map { it.id }.toSet()
            repository.userMessagesLocal.setMessages(userId, messages.map { it.copy(isRead = it.isRead || it.id in read) })
            repository.eventObservable.notify(Event.CMS_MESSAGES_UPDATED_FROM_AVL_EVENTS)
            // Example: stored ids 1 and 2 with new ids 2 and 3 send the update event, then
            // CMS_MESSAGES_REMOVED because 1 is gone.
            if (old.any { message -> messages.none { it.id == message.id } }) repository.eventObservable.notify(Event.CMS_MESSAGES_REMOVED)
        }
    }
}
