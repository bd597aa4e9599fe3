package com.jalberix.wialon

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.main.ShareLocationController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.settings.SettingsController
import com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.secuirtyconceptspty.security_concepts.R as AppR

class SettingsJobsTest : AppTest() {

    private fun shareLocation(unitId: Long) {
        activity.component.appNavigator().shareLocation(longArrayOf(unitId))
        waitUntil("the share dialog") { (top() as? ShareLocationController)?.view != null }
        // Tapping hour1 creates the link and closes the dialog.
        top()!!.view!!.findViewById<View>(R.id.hour1).performClick()
        waitUntil("the dialog closed") { top() is RootController }
    }

    private fun openSettings() = (openTab(AppR.id.settingsMenuSection) as SettingsController).also { screen ->
        waitUntil("the user and settings") { screen.view!!.findViewById<TextView>(R.id.userNameTextView).text == "demo" &&
            screen.view!!.findViewById<TextView>(R.id.mapLayerButton).text.isNotEmpty() }
    }

    @Test
    fun sharesAUnitsLocationAsALocatorLink() {
        signIn()
        shareLocation(201)
        val chooser = shadowOf(activity).nextStartedActivity
        // The started activity is a chooser; the link is the text of the intent it wraps.
        val link = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.startsWith(server.url + "/locator/index.html?t="))
        // The t value of the link serves as the session for the lookup, which must resolve unit
        // 201.
        val unit = serverCall("core/search_item", """{"id":201,"flags":1}""", link.substringAfter("t="))
        assertEquals("Truck 1", unit.asJsonObject["item"].asJsonObject["nm"].asString)
    }

    @Test
    fun aUnitOutOfTheUsersRightsGetsNoLink() {
        signIn("guest", "guest123")
        // 202 is outside guest's rights: a toast shows and no chooser starts.
        shareLocation(202)
        assertEquals(activity.getString(R.string.error_create_link), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun settingsAreKeptAndHelpFeedbackAndLogoutWork() {
        signIn()
        var screen = openSettings()
        // The target is the opposite of the current value, so the test works whatever the switch's
        // default.
        val on = !screen.view!!.findViewById<CompoundButton>(R.id.clusteringSwitch).isChecked
        screen.view!!.findViewById<View>(R.id.clusteringSwitch).performClick()
        val stored = activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
        // Defaulting to !on makes the wait fail while the key is still missing.
        waitUntil("the setting saved") { stored.getBoolean("clustering", !on) == on }

        app.pause().stop().destroy()
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil("the root screen after a restart") { top() is RootController }
        screen = openSettings()
        assertEquals(on, screen.view!!.findViewById<CompoundButton>(R.id.clusteringSwitch).isChecked)

        screen.view!!.findViewById<View>(R.id.documentationButton).performClick()
        assertEquals(activity.getString(R.string.documentation_url), shadowOf(activity).nextStartedActivity.dataString)
        screen.view!!.findViewById<View>(R.id.feedbackButton).performClick()
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(activity.getString(R.string.feedback_user, "demo"), mail.getStringExtra(Intent.EXTRA_TEXT))

        screen.view!!.findViewById<View>(R.id.logoutButton).performClick()
        waitUntil("the sign-in screen") { top() is SingleLoginController }
        // After logout, a restart must not sign in again.
        app.pause().stop().destroy()
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil("the sign-in screen at the next start") { top() is SingleLoginController }
    }

    // demo's CMS message: alerted after the sign-in, counted on the Messages button, read once OK is tapped, listed by its text
    @Test
    fun theUsersMessageIsAlertedCountedAndReadOnOk() {
        signIn()
        // Matched by its message text, since other dialogs can be shown at the same time.
        val alert = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.startsWith("Scheduled maintenance") == true } }
        waitUntil("the message's alert") { alert() != null }
        val button = openSettings().view!!.findViewById<Button>(R.id.infoMessagesButton)
        // The unread count drops only after OK, so the alert stays open while the count is
        // checked.
        waitUntil("one unread message") { button.isShown && button.text == activity.getString(R.string.info_messages_unread, 1) }
        (alert() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the message read") { button.text == activity.getString(R.string.info_messages) }
        button.performClick()
        waitUntil("the message's row") { (top() as? InfoMessagesController)?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            ?.let { it.childCount == 1 && (it.getChildAt(0) as TextView).text.startsWith("Scheduled maintenance") } == true }
    }

    @Test
    fun anAccountNearItsEndIsFlagged() {
        signIn("guest", "guest123")
        val badge = top()!!.view!!.findViewById<View>(AppR.id.settingsBadge)
        waitUntil("the settings badge") { badge.visibility == View.VISIBLE }
        val alert = openTab(AppR.id.settingsMenuSection).view!!.findViewById<TextView>(R.id.expirationTextView)
        waitUntil("the expiration alert") { alert.visibility == View.VISIBLE }
        // 5 matches the five days left on guest's account.
        assertEquals(activity.resources.getQuantityString(R.plurals.account_expires, 5, 5), alert.text.toString())
    }
}
