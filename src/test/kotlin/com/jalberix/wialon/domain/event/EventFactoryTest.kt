/*
 * Checks EventFactory's subscriptions: a notify sent from a worker thread runs only the action
 * subscribed to that event once the main looper is idled, and after unsubscribe with the id that
 * subscribe returned, the same event no longer runs it.
 */
package com.jalberix.wialon.domain.event

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventFactoryTest {

    @Test
    fun notifyRunsSubscribedActionsUntilUnsubscribed() {
        val events = EventFactory()
        var updates = 0
        var settings = 0
        val id = events.subscribe(Event.UNIT_UPDATE) { updates++ }
        events.subscribe(Event.SETTINGS_UPDATE) { settings++ }

        // join() lets the notify finish before the main looper is idled.
        Thread { events.notify(Event.UNIT_UPDATE) }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, updates)
        assertEquals(0, settings)

        events.unsubscribe(id)
        events.unsubscribe("")
        events.notify(Event.UNIT_UPDATE)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, updates)
    }
}
