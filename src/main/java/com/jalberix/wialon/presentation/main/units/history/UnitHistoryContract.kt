/*
 * Defines the unit history screen. The presenter fetches the server time, the interval's events
 * and the track. It answers through the view with progress, events, a track or a no-data state.
 */
package com.jalberix.wialon.presentation.main.units.history

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseMvpView

interface UnitHistoryContract {

    interface ContractView : BaseMvpView {
        fun onServerTimeLoaded(serverTime: ServerTime)
        fun showProgress(show: Boolean)
        // trips, parkings, speedings, fuel fillings and thefts of the interval
        fun showEvents(events: List<UnitEvent>)
        fun showTrack(positions: List<Position>)
        fun showNoData()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun getServerTime()
        // from and to in seconds
        fun loadHistory(unitId: Long, from: Long, to: Long)
        /**
         * Takes the same unit and interval as loadHistory, but the presenter answers only with
         * positions and shows no progress for it.
         */
        fun loadTrack(unitId: Long, from: Long, to: Long)
    }
}
