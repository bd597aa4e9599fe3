/*
 * Checks push registration against the mobile-app records of user 11 on the server. A record with
 * an old token is made first, sign-in's two dialogs are accepted, and the server must then hold
 * only this device's FCM token; the settings switch then removes and re-adds it. ajax and sid talk
 * to the server directly in a session of their own.
 */
package com.jalberix.wialon

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.firebase.iid.FirebaseInstanceId
import com.jalberix.wialon.presentation.support.getDeviceNameForNotification
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class PushesJobTest : AppTest() {

    /**
     * Only params is URL-encoded; svc and sid are sent as they are.
     */
    private fun ajax(svc: String, params: String, sid: String = ""): JsonElement {
        val c = URL("${server.url}/wialon/ajax.html").openConnection() as HttpURLConnection
        c.doOutput = true
        c.outputStream.use { it.write("svc=$svc&sid=$sid&params=${URLEncoder.encode(params, "UTF-8")}".toByteArray()) }
        return JsonParser.parseString(c.inputStream.reader().readText())
    }

    /**
     * Logs in once per test instance, on first use, and keeps the eid as the session id.
     */
    private val sid by lazy {
        ajax("token/login", """{"token":"2a97516c354b68848cdbd8f54a226a0a55b21ed138e207ad6c5cbb9c00aa5aea925b7b93"}""").asJsonObject["eid"].asString
    }

    /**
     * The fcmToken of each record in user 11's mapps array, in server order.
     */
    private fun serverTokens() = ajax("core/search_item", """{"id":11,"flags":2048}""", sid).asJsonObject["item"].asJsonObject["mapps"]
        .asJsonArray.map { it.asJsonObject["params"].asJsonObject["fcmToken"].asString }

    private fun answerYes(message: Int) {
        val text = activity.getString(message)
        // The last showing dialog whose message equals the string; the cast below assumes it is an
        // AlertDialog.
        val dialog = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == text } }
        waitUntil(text) { dialog() != null }
        (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    // This device registered with an old token: the root re-registers it with the FCM token; the settings switch turns it off and on
    @Test
    fun pushesAreRegisteredFromTheRootAndSwitchedInSettings() {
        val name = activity.getString(R.string.app_name)
        // Made before sign-in, so the app finds this device registered with an outdated token.
        ajax("user/update_mobile_app", """{"itemId":11,"callMode":"create","appName":"$name","params":{"name":"$name",
            "appId":"${activity.packageName}","device":"${getDeviceNameForNotification()}","fcmToken":"old"}}""", sid)
        val token = FirebaseInstanceId.getInstance().instanceId.result.token
        signIn()
        // The notifications prompt comes first, then the prompt about removing other registered
        // apps; each wait needs its own dialog.
        answerYes(R.string.notifications_dialog_phrase)
        answerYes(R.string.remove_remote_apps_body)
        // Exactly one token means the old record was replaced, not just joined by the new one.
        waitUntil("the FCM token on the server") { serverTokens() == listOf(token) }

        activity.findViewById<View>(R.id.settingsMenuSection).performClick()
        waitUntil("the pushes switch on") { activity.findViewById<CompoundButton>(R.id.pushesSwitch)?.isChecked == true }
        activity.findViewById<CompoundButton>(R.id.pushesSwitch).performClick()
        waitUntil("no app on the server") { serverTokens().isEmpty() }
        activity.findViewById<CompoundButton>(R.id.pushesSwitch).performClick()
        waitUntil("the app on the server again") { serverTokens() == listOf(token) }
    }
}
