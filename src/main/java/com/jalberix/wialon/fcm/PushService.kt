/*
 * Each message passes a chain of asynchronous use case callbacks: getUser, then checkServer with
 * canChangeServer and maybe getAccountBaseUrl, then receive, which stores, announces and reads
 * settings and the unread list, then show. A failure result at any step ends the chain without a
 * notification. The lateinit use cases are filled in onCreate, before Firebase delivers anything.
 */
package com.jalberix.wialon.fcm

import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jalberix.wialon.App
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.interactor.GetUser
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.interactor.CanChangeServer
import com.jalberix.wialon.domain.interactor.notifications.GetAccountBaseUrl
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmMessage
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken
import com.jalberix.wialon.presentation.MainActivity
import com.secuirtyconceptspty.security_concepts.R

// The server's notifications by FCM: a message for the signed-in user (and this server, when the app can change
// servers) is kept for the notifications screen and shown in the status bar. A new token is kept for the push
// registration on the server.
class PushService : FirebaseMessagingService() {

    /**
     * Filled by inject in onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var updateFcmToken: UpdateFcmToken
    lateinit var updateFcmMessage: UpdateFcmMessage
    lateinit var loadSettings: LoadSettings
    lateinit var getUnreadNotifications: GetUnreadNotifications
    lateinit var getUser: GetUser
    lateinit var eventObservable: EventObservable
    lateinit var getAccountBaseUrl: GetAccountBaseUrl
    lateinit var canChangeServer: CanChangeServer

    /**
     * One channel and one fixed id, so each shown message replaces the previous status-bar
     * notification.
     */
    companion object {
        private const val CHANNEL = "notifications"
        private const val NOTIFICATION_ID = 1
    }

    override fun onCreate() {
        super.onCreate()
        (application as App).component.createServiceComponent().build().inject(this)
    }

    override fun onNewToken(token: String) = updateFcmToken.setToken(token)

    // data: user, url, name (of the notification), text, unit, time (s), lat, lon
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // A failed user lookup or another user name drops the message.
        getUser.execute { it.either({}, { user -> if (user.name == data["user"]) checkServer(data) }) }
    }

    private fun checkServer(data: Map<String, String>) = canChangeServer.execute {
        // Without server switching any message for the user passes; with it, the payload url must
        // equal the account base url exactly, so even a trailing slash difference drops it.
        it.either({}, { canChange ->
            if (!canChange) receive(data)
            else getAccountBaseUrl.execute { url -> url.either({}, { if (it == data["url"]) receive(data) }) }
        })
    }

    private fun receive(data: Map<String, String>) {
        // Missing or unparsable unit and time become 0, name and text empty, lat and lon null; for
        // example time "x" gives 0.
        val message = NotificationMessage(data["unit"]?.toLongOrNull() ?: 0L, data["name"].orEmpty(), data["text"].orEmpty(),
            data["time"]?.toLongOrNull() ?: 0L, data["lat"]?.toDoubleOrNull(), data["lon"]?.toDoubleOrNull())
        // The rest runs in the store callback, so the event is announced only after the store call
        // has returned.
        updateFcmMessage.params(message).execute {
            eventObservable.notify(Event.NEW_NOTIFICATION_MESSAGE_RECEIVED)
            // A failure reading settings or the unread list leaves the message stored but not
            // shown.
            loadSettings.execute { settings ->
                settings.either({}, { s ->
                    getUnreadNotifications.execute { unread -> unread.either({}, { show(message, it.size, s.ringtoneId) }) }
                })
            }
        }
    }

    // Tapping it opens the notifications screen on the message's notification (RootController reads the extra)
    private fun show(message: NotificationMessage, unreadCount: Int, ringtoneId: Int) {
        // ringtoneId is taken as a position in the manager's cursor of notification sounds; when
        // getRingtoneUri gives null the default notification sound is used below.
        val ringtones = RingtoneManager(this).apply { setType(RingtoneManager.TYPE_NOTIFICATION) }
        // The chosen ringtone is read from the manager's cursor, which is closed once it is read
        val sound = ringtones.cursor.use { ringtones.getRingtoneUri(ringtoneId) }
        val intent = Intent(this, MainActivity::class.java).putExtra("notification_name", message.name)
        val manager = NotificationManagerCompat.from(this)
        // Re-creating an existing channel keeps the user's changes to it, so this can run for
        // every message.
        manager.createNotificationChannel(NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(getString(R.string.notifications)).build())
        // Request code 0 makes every message reuse one PendingIntent, and FLAG_UPDATE_CURRENT
        // swaps in the new name extra; FLAG_IMMUTABLE gives the explicit mutability flag Android
        // asks for.
        manager.notify(NOTIFICATION_ID, NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(message.name)
            .setContentText(message.text)
            .setNumber(unreadCount)
            .setSound(sound ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build())
    }
}
