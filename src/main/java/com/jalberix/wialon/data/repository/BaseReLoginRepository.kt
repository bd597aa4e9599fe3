/*
 * Extends BaseRepository's error mapping with one automatic re-login. withTry catches the server's
 * invalid-session failure and reLogin signs in again with the stored token.
 * postLoginInitialisation then rebuilds the session's items, resources, templates, geofences and
 * user messages, and the block runs a second time. Subclasses run their remote calls through
 * withTry and can call postLoginInitialisation after their own logins. Listeners learn the outcome
 * through SESSION_EXPIRED, SESSION_RESTORED, UNIT_UPDATE and, when the user carries notifications,
 * CMS_MESSAGES_UPDATED.
 */
package com.jalberix.wialon.data.repository

import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.batch.PostLoginData
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.failure.FailureException
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.AnalyticsRepository

/**
 * When the server says the session is gone (Wialon error 1), signs in again with the stored token, puts the monitored
 * items into the new session and repeats the call; when that sign-in fails, announces SESSION_EXPIRED.
 */
abstract class BaseReLoginRepository(
    private val sessionLocal: SessionLocal,
    private val sessionRemote: SessionRemote,
    private val appSettingsLocal: AppSettingsLocal,
    itemRemote: ItemRemote,
    private val itemLocal: ItemLocal,
    private val userMessagesLocal: UserMessagesLocal,
    private val geoFenceLocal: GeoFenceLocal,
    private val batchRemote: BatchRemote,
    private val eventObservable: EventObservable,
    analyticsRepository: AnalyticsRepository
) : BaseRepository() {

    /**
     * The retry happens once only: the second super.withTry runs inside the catch block, so a
     * repeated invalid session or any other failure from it leaves to the caller. Failures other
     * than code 1 are rethrown unchanged.
     */
    override fun <T> withTry(block: () -> T): T =
        try {
            super.withTry(block)
        } catch (e: FailureException) {
            if ((e.failure as? Failure.ServerError)?.code != INVALID_SESSION) throw e
            reLogin()
            super.withTry(block)
        }

    private fun reLogin() {
        // Any failure of the token login is announced as SESSION_EXPIRED and becomes
        // Failure.SessionExpired; AvlEventsTask stops its worker on that failure.
        val session = try {
            sessionRemote.loginToken(appSettingsLocal.getAppId(), sessionLocal.getToken())
        } catch (e: Exception) {
            eventObservable.notify(Event.SESSION_EXPIRED)
            throw FailureException(Failure.SessionExpired, e)
        }
        // The new session is stored first because postLoginInitialisation reads the user id and
        // the group ids from sessionLocal.
        sessionLocal.initSession(session)
        val isUnits = appSettingsLocal.isUnitsMonitoringMode()
        postLoginInitialisation(session.sessionId, sessionLocal.getMonitoringUnitIds(sessionLocal.isHostingMonitoringMode, isUnits))
        eventObservable.notify(Event.SESSION_RESTORED)
    }

    /** Puts the monitored items into the session [sid] and keeps what it loads. */
    protected fun postLoginInitialisation(sid: String, monitoringItemIds: List<Long>): PostLoginData {
        // In units mode no group ids are sent. In groups mode the hosting flag picks which stored
        // group list is used.
        val isUnits = appSettingsLocal.isUnitsMonitoringMode()
        val groupIds = if (isUnits) emptyList() else sessionLocal.getGroupsIds(sessionLocal.isHostingMonitoringMode)
        val data = batchRemote.postLoginInitialisation(sessionLocal.userId, monitoringItemIds, groupIds, sid)
        // Local items are cleared before the loaded units and groups go in, so items that are no
        // longer monitored do not linger.
        itemLocal.clear()
        itemLocal.updateSessionUnits(data.units, emptyList())
        itemLocal.updateSessionGroups(data.groups, emptyList())
        sessionLocal.isSidChanged = false
        val resources = data.resourceData
        // Missing access defaults to 0, and a missing measure defaults to the user's. Example:
        // resource 5 with no access and resource 7 with access 3 give {5: 0, 7: 3}. Templates and
        // geofences of all resources are flattened into single lists that replace what was stored.
        sessionLocal.resources = resources.map { it.id.toString() }
        sessionLocal.setResourceAccess(resources.associate { it.id to (it.userAccessLevel ?: 0L) })
        sessionLocal.setResourceMeasure(resources.associate { it.id to (it.measureSystem ?: sessionLocal.measureUser) })
        sessionLocal.setReportTemplates(resources.flatMap { it.reportTemplates.orEmpty() })
        sessionLocal.setNotificationTemplates(resources.flatMap { it.notifications.orEmpty() })
        geoFenceLocal.setGeoFences(resources.flatMap { it.geoFences.orEmpty() })
        data.user?.let { user ->
            sessionLocal.updateUserFields(user)
            user.property.notifications?.let { messages ->
                // what was read here stays read
                val read = userMessagesLocal.getMessages(user.id).filter { it.isRead }.map { it.id }
                // Example: stored messages 1 (read) and 2 (unread), and the server sends 1, 2 and
                // 3 all unread; afterwards 1 is read and 2 and 3 are unread.
                userMessagesLocal.setMessages(user.id, messages.map { it.copy(isRead = it.isRead || it.id in read) })
                eventObservable.notify(Event.CMS_MESSAGES_UPDATED)
            }
        }
        // Sent even when the batch carries no user.
        eventObservable.notify(Event.UNIT_UPDATE)
        return data
    }

    companion object {
        const val INVALID_SESSION = 1
    }
}
