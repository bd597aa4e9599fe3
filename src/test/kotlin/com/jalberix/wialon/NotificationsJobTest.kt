/*
 * Feeds FCM pushes into PushService and follows one through the app: the status bar notification,
 * the badge, the notifications list, the details map and a navigator intent. The second test
 * restarts the activity with a notification_name extra and checks that the matching chip is
 * chosen. all() flattens view trees so views can be found by type or text instead of by id.
 */
package com.jalberix.wialon

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import com.google.android.gms.maps.MapView
import com.google.android.material.chip.Chip
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.messaging.RemoteMessage
import com.jalberix.wialon.fcm.PushService
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.notifications.notificationdetailsmap.NotificationDetailsMapController
import com.jalberix.wialon.presentation.root.RootController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class NotificationsJobTest : AppTest() {

    /**
     * Depth-first: the view itself, then each child's subtree in child order.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Message rows are the text views ending in "km/h", which the push text below does.
     */
    private fun messages() = activity.window.decorView.all().filterIsInstance<TextView>().filter { it.text.endsWith("km/h") }

    /**
     * Every push carries the server URL, unit 201, a fixed time and position; the user field
     * decides whose push it is.
     */
    private fun push(user: String) = mapOf("user" to user, "url" to server.url, "name" to "Speeding", "text" to "Truck 1: 97 km/h",
        "unit" to "201", "time" to "1700000000", "lat" to "-26.2", "lon" to "28.04")

    // A push for the signed-in user (not one for another user) reaches the status bar, badge, list, map details and navigator
    @Test
    fun aPushShowsInTheNotificationsAndOpensOnTheMap() {
        signIn()
        val badge = activity.findViewById<View>(R.id.notificationsBadge)
        val service = Robolectric.buildService(PushService::class.java).create().get()
        // The guest push goes first; the single() checks below pass only if it was not shown.
        service.onMessageReceived(RemoteMessage(push("guest")))
        service.onMessageReceived(RemoteMessage(push("demo")))
        val shown = shadowOf(activity.getSystemService(NotificationManager::class.java))
        waitUntil("the status bar notification") { shown.allNotifications.isNotEmpty() }
        assertEquals("Speeding", shown.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        waitUntil("the notifications badge") { badge.visibility == View.VISIBLE }

        activity.findViewById<View>(R.id.notificationsMenuSection).performClick()
        // Opening the list marks the message read, so the badge must be gone as well.
        waitUntil("the message in the list, read") { messages().isNotEmpty() && badge.visibility != View.VISIBLE }
        assertEquals(1, messages().size)
        messages().single().performClick()

        // The last controller across all of the root's child routers, whichever one the details
        // were pushed on.
        val details = { (top() as RootController).childRouters.flatMap { it.backstack }.lastOrNull()?.controller() }
        waitUntil("the details on the map") { (details() as? NotificationDetailsMapController)?.view != null }
        val map = details()!!.view!!.all().filterIsInstance<MapView>().single()
        var navigator: Intent? = null
        // The map may not be ready in the first rounds, so the long press is repeated on each poll
        // until an activity is started.
        waitUntil("the navigator") {
            map.getMapAsync { it?.performMapLongClick(LatLng(-26.2, 28.04)) }
            navigator = shadowOf(activity).nextStartedActivity
            navigator != null
        }
        assertTrue("-26.2,28.04" in navigator!!.data.toString())
        val progress = { details()!!.view!!.findViewById<View>(R.id.progressBar).isShown }
        waitUntil("the map ready, its progress gone") { !progress() }
        // The push's transition ending after the map is ready leaves the progress gone
        Controller::class.java.getDeclaredMethod("onChangeEnded", ControllerChangeHandler::class.java, ControllerChangeType::class.java)
            .apply { isAccessible = true }.invoke(details(), SimpleSwapChangeHandler(), ControllerChangeType.PUSH_ENTER)
        assertFalse(progress())
    }

    // Opened from a push while the units tab is shown, the notifications open on the push's notification
    @Test
    fun aPushOpensTheNotificationsOnItsOwnName() {
        signIn()
        val service = Robolectric.buildService(PushService::class.java).create().get()
        val shown = shadowOf(activity.getSystemService(NotificationManager::class.java))
        // Two pushes with different names and times; each wait passes only when the single status
        // bar notification shows the newer name.
        for ((name, time) in listOf("Speeding" to "1700000000", "Depot entry" to "1700000100")) {
            service.onMessageReceived(RemoteMessage(push("demo") + mapOf("name" to name, "time" to time)))
            waitUntil(name) { shown.allNotifications.singleOrNull()?.extras?.getString(Notification.EXTRA_TITLE) == name }
        }
        // The old activity is torn down before a new one gets the notification_name extra, as a
        // tap on the push would deliver it.
        app.pause().stop().destroy()
        app = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("notification_name", "Speeding")).setup()
        waitUntil("the push's notification chosen") { activity.window.decorView.all().filterIsInstance<Chip>().any { it.isChecked } }
        assertEquals("Speeding", activity.window.decorView.all().filterIsInstance<Chip>().single { it.isChecked }.tag)
    }
}
