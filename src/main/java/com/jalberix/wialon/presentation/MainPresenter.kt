/*
 * Presenter for the main screen that tracks the auto-lock mode and turns power and connectivity
 * events into view calls. Settings are loaded through LoadSettings with a closure on each start
 * and on every SETTINGS_UPDATE event. The event subscription lasts only while a view is attached.
 * Power events reach the view only in the AUTO_LOCK_DISABLED_ON_CHARGING mode.
 */
package com.jalberix.wialon.presentation

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class MainPresenter @Inject constructor(private val eventObservable: EventObservable,
                                        private val subscriber: EventSubscriber,
                                        private val loadSettings: LoadSettings) :
    MvpBasePresenter<MainContract.ContractView>(),
    MainContract.Presenter {

    companion object {
        const val AUTO_LOCK_DISABLED_ON_CHARGING = 0
        const val AUTO_LOCK_DISABLED = 1
        const val AUTO_LOCK_ENABLED = 2
    }

    /**
     * Subscription id returned by subscribe; an empty string means no subscription is active.
     */
    private var subscriberBlockScreenSettingChanged = ""
    /**
     * Starts as disabled-on-charging, so power events are forwarded until another mode is
     * assigned. It is internal, so code in the same module can set it.
     */
    internal var currentBlockScreenMode = AUTO_LOCK_DISABLED_ON_CHARGING

    override fun onConnectivityRestored() {
        eventObservable.notify(Event.CONNECTIVITY_RESTORED)
    }

    override fun attachView(view: MainContract.ContractView) {
        super.attachView(view)

        // Without this guard, attaching twice without a detach would register a second settings
        // listener.
        if (subscriberBlockScreenSettingChanged.isEmpty()) {
            subscriberBlockScreenSettingChanged =
                subscriber.subscribe(Event.SETTINGS_UPDATE) { applyBlockScreenSetting() }
        }
    }

    override fun detachView() {
        super.detachView()
        subscriber.unsubscribe(subscriberBlockScreenSettingChanged)
        // Clearing the id lets the next attachView subscribe again.
        subscriberBlockScreenSettingChanged = ""
    }

    override fun onStart() {
        applyBlockScreenSetting()
    }

    private fun applyBlockScreenSetting() {
        loadSettings.execute(MainPresenterApplyBlockScreenSettingClosure(this))
    }

    override fun onPowerConnected() {
        // With mode 1 (AUTO_LOCK_DISABLED) or 2 (AUTO_LOCK_ENABLED), the event is ignored.
        if (currentBlockScreenMode == AUTO_LOCK_DISABLED_ON_CHARGING)
            ifViewAttached(MainPresenterOnPowerConnectedClosure)
    }

    override fun onPowerDisconnected() {
        if (currentBlockScreenMode == AUTO_LOCK_DISABLED_ON_CHARGING)
            ifViewAttached(MainPresenterOnPowerDisconnectedClosure)
    }
}
