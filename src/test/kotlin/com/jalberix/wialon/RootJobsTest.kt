/*
 * Tests behaviour of the root screen and activity: keeping the screen on by power and the
 * block-screen setting, and the no-connection screen following network callbacks, also after
 * recreation. It also covers tabs opening their screens and keeping state, the expiration badge,
 * and what's new after a version change. Helpers broadcast power changes, read the bottom panel
 * and the current tab, and restart the activity.
 */
package com.jalberix.wialon

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.presentation.LoadErrorController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.dashboard.DashboardController
import com.jalberix.wialon.presentation.geofences.GeoFencesController
import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.main.MainContentController
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController
import com.jalberix.wialon.presentation.map.MapController
import com.jalberix.wialon.presentation.notifications.NotificationsController
import com.jalberix.wialon.presentation.reports.ReportsController
import com.jalberix.wialon.presentation.root.BottomNavigationPanel
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.settings.SettingsController
import com.jalberix.wialon.presentation.whatsnew.WhatsNewController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import com.secuirtyconceptspty.security_concepts.R as AppR

class RootJobsTest : AppTest() {

    /**
     * The infix and binds tighter than !=, so this tests (flags and FLAG_KEEP_SCREEN_ON) != 0.
     */
    private fun keepsScreenOn() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    private fun power(on: Boolean) {
        activity.sendBroadcast(Intent(if (on) Intent.ACTION_POWER_CONNECTED else Intent.ACTION_POWER_DISCONNECTED))
        // Idling delivers the broadcast before the caller checks the window flag.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun panel() = activity.findViewById<BottomNavigationPanel>(R.id.navigationViews)

    /**
     * The top screen of the root's single child router, that is, what the selected tab shows.
     */
    private fun tab(): Controller? = (top() as RootController).childRouters.single().backstack.lastOrNull()?.controller()

    private fun restart() {
        app.pause().stop().destroy()
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        // After a restart either the root or what's new may come up first.
        waitUntil("the root screen after a restart") { (top() as? RootController)?.isAttached == true || top() is WhatsNewController }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun screenStaysOnByPowerAndTheBlockScreenSetting() {
        signIn()
        assertFalse(keepsScreenOn())
        power(true)
        assertTrue(keepsScreenOn())
        power(false)
        assertFalse(keepsScreenOn())

        panel().selectTab(AppR.id.settingsMenuSection)
        waitUntil("the settings screen") { tab() is SettingsController && activity.findViewById<View>(R.id.blockScreenButton) != null }
        // Item 1 keeps the screen on and item 2 keeps it off; power is then switched the other way
        // to show that the setting decides.
        for ((mode, on) in listOf(1 to true, 2 to false)) {
            activity.findViewById<View>(R.id.blockScreenButton).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, mode, mode.toLong())
            waitUntil("block-screen mode $mode") { keepsScreenOn() == on }
            power(!on)
            assertEquals(on, keepsScreenOn())
        }
    }

    @Test
    fun lostNetworkShowsNoConnectionUntilItIsBack() {
        waitUntil("the sign-in screen") { top() is SingleLoginController }
        var restored = false
        // Subscribed before the loss, so the restored event cannot be missed.
        activity.component.getRootPresenter().subscribe(Event.CONNECTIVITY_RESTORED) { restored = true }
        // single() fails unless the app has registered exactly one network callback.
        val callback = shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).networkCallbacks.single()
        callback.onLost(ShadowNetwork.newInstance(1))
        waitUntil("the no-connection screen") {
            (top() as? LoadErrorController)?.view?.findViewById<View>(R.id.noConnectionTextView)?.visibility == View.VISIBLE
        }
        callback.onAvailable(ShadowNetwork.newInstance(1))
        waitUntil("the sign-in screen again") { top() is SingleLoginController && restored }
    }

    @Test
    fun noConnectionScreenRestoredWithTheActivityGoesWhenTheNetworkIsBack() {
        waitUntil("the sign-in screen") { top() is SingleLoginController }
        // A lambda, so that after recreation the callback is read again and the one registered
        // then gets onAvailable.
        val callback = { shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).networkCallbacks.single() }
        callback().onLost(ShadowNetwork.newInstance(1))
        waitUntil("the no-connection screen") { top() is LoadErrorController }
        app.recreate()
        callback().onAvailable(ShadowNetwork.newInstance(1))
        waitUntil("the sign-in screen again") { top() is SingleLoginController }
    }

    @Test
    fun tabsOpenTheirScreensKeepTheirStateAndShowTheExpirationBadge() {
        signIn("guest", "guest123")
        // guest's account expires in 5 days: the settings and more tabs get a badge
        waitUntil("the expiration badge") {
            panel().findViewById<View>(R.id.settingsBadge).visibility == View.VISIBLE &&
                panel().findViewById<ViewGroup>(R.id.moreItem).childCount > panel().findViewById<ViewGroup>(R.id.unitsItem).childCount
        }
        waitUntil("the units tab") { tab() is MainContentController && activity.findViewById<View>(R.id.editButton) != null }
        // The units choice opened here must still be the units tab's screen when the loop below
        // returns to that tab.
        activity.findViewById<View>(R.id.editButton).performClick()
        waitUntil("the units choice") { tab() is ContentVisibilityController }

        // Each tab in turn must show its screen type; the last entry checks that the units tab
        // kept the choice screen.
        for ((id, screen) in listOf(R.id.mapItem to MapController::class, R.id.reportsItem to ReportsController::class,
                AppR.id.dashboardMenuSection to DashboardController::class, AppR.id.geofencesMenuSection to GeoFencesController::class,
                AppR.id.notificationsMenuSection to NotificationsController::class, AppR.id.settingsMenuSection to SettingsController::class,
                R.id.unitsItem to ContentVisibilityController::class)) {
            panel().selectTab(id)
            waitUntil("${screen.simpleName} in its tab") { screen.isInstance(tab()) }
        }
    }

    @Test
    fun whatsNewShowsOnceAfterAVersionChange() {
        signIn()
        restart()
        assertTrue(top() is RootController)
        // Stores 1 as the last seen version code, so the next start sees a version change.
        activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putLong("version_code", 1).commit()
        restart()
        waitUntil("what's new") { top() is WhatsNewController }
        // The third start shows the root again, so what's new appears only once.
        restart()
        assertTrue(top() is RootController)
    }
}
