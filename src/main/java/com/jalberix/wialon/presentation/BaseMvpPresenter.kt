package com.jalberix.wialon.presentation

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import java.lang.ref.WeakReference

// Like mosby's MvpBasePresenter, but ifViewAttached is public (closures call it) and it keeps
// one event subscription per Event, dropped when the view detaches.
abstract class BaseMvpPresenter<V : MvpView>(private val subscriber: EventSubscriber) : MvpPresenter<V> {

    private var viewRef: WeakReference<V>? = null
    private val subscriptions = HashMap<Event, String>()

    override fun attachView(view: V) {
        viewRef = WeakReference(view)
    }

    override fun detachView() {
        subscriptions.values.forEach { subscriber.unsubscribe(it) }
        subscriptions.clear()
        viewRef?.clear()
        viewRef = null
    }

    @Deprecated("mosby: use detachView() and destroy()")
    override fun detachView(retainInstance: Boolean) {
        detachView()
    }

    override fun destroy() {}

    fun ifViewAttached(action: MvpBasePresenter.ViewAction<V>) {
        viewRef?.get()?.let { action.run(it) }
    }

    // A new subscription for an event replaces the previous one
    fun subscribe(event: Event, action: () -> Unit) {
        unSubscribe(event)
        subscriptions[event] = subscriber.subscribe(event, action)
    }

    fun unSubscribe(event: Event) {
        subscriptions.remove(event)?.let { subscriber.unsubscribe(it) }
    }

    fun setOnSessionRestored(action: () -> Unit) = subscribe(Event.SESSION_RESTORED, action)
}
