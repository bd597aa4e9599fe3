/*
 * Covers the app's start. A wrong password on the sign-in page must give an empty result, and the
 * demo sign-in must reach the root screen. A newly built activity must return to the root on its
 * own, and a deep link carrying an unknown token must bring up a new sign-in screen.
 */
package com.jalberix.wialon

import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.root.RootController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.jalberix.wialon.presentation.MainActivity
import org.robolectric.Robolectric

class StartTest : AppTest() {

    @Test
    fun signsInThroughTheSignInPageAndAgainAtTheNextStart() {
        assertTrue(signInPage("demo", "wrong").isEmpty())
        signIn()
        assertTrue(top() is RootController)

        app.pause().stop().destroy()
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil("the root screen after a restart") { top() is RootController }
        // A backstack size of 1 shows the restart landed on the root screen with no sign-in screen
        // left beneath it.
        assertEquals(1, activity.LCERouter.backstackSize)
    }

    @Test
    fun anUnknownTokenShowsTheSignInScreenAgain() {
        waitUntil("the sign-in screen") { top() is SingleLoginController }
        val first = top()
        app.newIntent(android.content.Intent(android.content.Intent.ACTION_VIEW,
            android.net.Uri.parse("wialonauth://login?access_token=nosuchtoken&user_name=demo")))
        // The identity check against the first screen proves a new sign-in controller was pushed,
        // rather than the old one still showing.
        waitUntil("a new sign-in screen") { top() is SingleLoginController && top() !== first }
    }
}
