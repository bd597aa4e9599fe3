package com.jalberix.wialon.domain.event

import android.os.Handler
import android.os.Looper
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

// The app's event bus: repositories notify from any thread, subscribers' actions run on the main thread.
class EventFactory @Inject constructor() : EventObservable, EventSubscriber {

    private class Subscription(val event: Event, val action: () -> Unit)

    private val subscriptions = ConcurrentHashMap<String, Subscription>()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun subscribe(event: Event, action: () -> Unit): String {
        val id = UUID.randomUUID().toString()
        subscriptions[id] = Subscription(event, action)
        return id
    }

    override fun unsubscribe(subscriptionId: String) {
        subscriptions.remove(subscriptionId)
    }

    override fun notify(event: Event) {
        subscriptions.forEach { (id, subscription) ->
            if (subscription.event == event) {
                // Skipped if unsubscribed before the main thread gets to it
                mainHandler.post { if (subscriptions[id] === subscription) subscription.action() }
            }
        }
    }
}
