/*
 * Base for the app-level tests: each test runs MainActivity under Robolectric against one
 * WialonStubServer shared by all test classes. Before each test the app's main API URL is set to
 * that server and the activity is built and set up. The helpers poll for screens while idling the
 * main looper. They sign in by posting the login form straight to the server and handing its
 * redirect back to the activity as a VIEW intent.
 */
package com.jalberix.wialon

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.stub.WialonStubServer
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

// The app as its users run it: MainActivity under Robolectric, against the stand-in Wialon server on 127.0.0.1
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        /**
         * Started once, when the companion loads, and never stopped here, so every test sees the
         * data that earlier tests changed.
         */
        val server = WialonStubServer(File("stubs/wialon-server/data.json")).apply { start() }
    }

    lateinit var app: ActivityController<MainActivity>
    val activity: MainActivity get() = app.get()

    @Before
    fun startApp() {
        // Runs before buildActivity so that the app's first request already goes to the local
        // server.
        UrlSource.setMainApiUrl(server.url)
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    fun top(): Controller? = activity.LCERouter.backstack.lastOrNull()?.controller()

    // Runs the main looper while the app's background calls finish
    fun waitUntil(what: String, condition: () -> Boolean) {
        // Polls for up to 20 seconds, about 1000 rounds of 20 ms plus looper work; a condition
        // still false then fails with "timed out waiting for" and the description.
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Idling runs the main-thread work that background calls posted; the sleep lets those
            // threads progress between checks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    // The sign-in page the app opens, filled in as a person would; its redirect comes back to the app
    fun signInPage(user: String, password: String): String {
        waitUntil("the sign-in screen") { top() is SingleLoginController }
        (top() as SingleLoginController).presenter.goToLoginScreen(false)
        // goToLoginScreen starts an activity whose data URI is the sign-in page with its query.
        val page = shadowOf(activity).nextStartedActivity.data.toString()
        val post = URL(page.substringBefore('?')).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header, the URI back into the app, can be
        // read; "" is returned when the server sends none.
        post.instanceFollowRedirects = false
        post.requestMethod = "POST"
        post.doOutput = true
        // The page's own query becomes the form body, with login and passw appended unencoded.
        post.outputStream.use { it.write((page.substringAfter('?') + "&login=$user&passw=$password").toByteArray()) }
        return post.getHeaderField("Location") ?: ""
    }

    fun signIn(user: String = "demo", password: String = "demo123") {
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(signInPage(user, password))))
        waitUntil("the root screen") { top() is RootController }
    }
}
