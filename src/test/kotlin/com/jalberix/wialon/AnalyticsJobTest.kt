/*
 * Checks that a unit-menu action reaches both Flurry and Firebase analytics after sign-in, and
 * that an analytics remote built with the flag off posts nothing. Both event stores are cleared,
 * the test signs in, drives the units list's presenter directly, then polls the recorded events.
 */
package com.jalberix.wialon

import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalberix.wialon.presentation.main.MainContentController
import com.jalberix.wialon.presentation.main.units.UnitsListController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.remote.di.AnalyticsCreator
import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsJobTest : AppTest() {

    /**
     * Walks root, then its single child router's first controller, then that controller's single
     * child router's top; the result is null until the units list is pushed, so the wait below can
     * poll it.
     */
    private fun unitsList() = ((top() as RootController).childRouters.single().backstack.first().controller() as MainContentController)
        .childRouters.single().backstack.lastOrNull()?.controller() as? UnitsListController

    @Test
    fun aUnitMenuActionReachesFlurryAndFirebaseOnlyWhenEnabled() {
        val firebase = FirebaseAnalytics.getInstance(activity)
        FlurryAgent.events.clear()
        firebase.events.clear()
        signIn()
        waitUntil("the units list") { unitsList()?.isAttached == true }
        unitsList()!!.presenter.copyCoordinates("-26.1076, 28.0567")
        waitUntil("the event in Flurry and Firebase") {
            FlurryAgent.events.toList().any { it.key == "unit_menu" && it.value["type"] == "COPY_COORDINATES" } &&
                firebase.events.toList().any { it.key == "unit_menu" && it.value.getString("type") == "COPY_COORDINATES" }
        }

        // analytics off (debug builds): nothing is posted
        val posted = FlurryAgent.events.size + firebase.events.size
        // Event totals before and after are compared, so a post to either store fails the
        // assertion.
        AnalyticsCreator(activity, false).makeAnalyticsRemote().postEvent("unit_menu", "type", "OFF")
        assertEquals(posted, FlurryAgent.events.size + firebase.events.size)
    }
}
