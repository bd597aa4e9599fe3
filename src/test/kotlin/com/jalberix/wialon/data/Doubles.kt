/*
 * Two test doubles. stub() builds a java.lang.reflect.Proxy whose every call, toString, equals and
 * hashCode included, throws with the method's name; T must be an interface, or newProxyInstance
 * throws IllegalArgumentException. RecordedEvents keeps each notified event in arrival order.
 */
package com.jalberix.wialon.data

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import java.lang.reflect.Proxy

// A double whose members not overridden throw
inline fun <reified T> stub(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
    throw UnsupportedOperationException(m.name)
} as T

class RecordedEvents : EventObservable {
    val events = mutableListOf<Event>()
    override fun notify(event: Event) {
        events += event
    }
}
