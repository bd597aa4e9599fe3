package com.jalberix.wialon.domain.event

interface EventSubscriber {
    // Returns the id to unsubscribe with.
    fun subscribe(event: Event, action: () -> Unit): String

    fun unsubscribe(subscriptionId: String)
}
