/*
 * Pairs MainActivity, as view, with its presenter: the activity forwards start, connectivity and
 * power events, and the view offers the keep-on flag and the current power state.
 */
package com.jalberix.wialon.presentation

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface MainContract {

    interface ContractView : MvpView {
        // FLAG_KEEP_SCREEN_ON on the window
        fun keepScreenOn(keep: Boolean)
        fun isPowerConnected(): Boolean
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun onStart()
        fun onConnectivityRestored()
        fun onPowerConnected()
        fun onPowerDisconnected()
    }
}
