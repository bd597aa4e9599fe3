/*
 * Loads a unit's history for an interval in two chained steps. The unit's report settings are
 * fetched first and then passed into the events query. Progress shown at the start is hidden on
 * every outcome, and any failure ends in the no-data state. The track and the server time load on
 * their own, and their failures are ignored.
 */
package com.jalberix.wialon.presentation.main.units.history

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetReportsSettings
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.LoadHistoryEvents
import com.jalberix.wialon.domain.interactor.LoadTrack
import com.jalberix.wialon.presentation.BaseMvpPresenter
import javax.inject.Inject

class UnitHistoryPresenter @Inject constructor(
    private val loadHistoryEvents: LoadHistoryEvents,
    private val loadTrack: LoadTrack,
    private val getServerTime: GetServerTimeWithZone,
    private val getReportsSettings: GetReportsSettings,
    subscriber: EventSubscriber
) : BaseMvpPresenter<UnitHistoryContract.ContractView>(subscriber), UnitHistoryContract.Presenter {

    override fun getServerTime() {
        getServerTime.execute { it.either({}, { time -> ifViewAttached { view -> view.onServerTimeLoaded(time) } }) }
    }

    // The unit's speeding settings decide which speedings the history shows
    override fun loadHistory(unitId: Long, from: Long, to: Long) {
        ifViewAttached { it.showProgress(true) }
        // The settings have to arrive before the events request is built, because they are one of
        // its parameters; a failure here means the events request is never sent.
        getReportsSettings.params(unitId).execute {
            it.either({ hideProgressAndShowNoData() }, { settings ->
                loadHistoryEvents.params(unitId, from, to, settings).execute { result ->
                    result.either({ hideProgressAndShowNoData() }, { events ->
                        ifViewAttached { view ->
                            view.showProgress(false)
                            // An empty successful result is treated like a failure and shows no
                            // data.
                            if (events.isEmpty()) view.showNoData() else view.showEvents(events)
                        }
                    })
                }
            })
        }
    }

    override fun loadTrack(unitId: Long, from: Long, to: Long) {
        loadTrack.params(unitId, from, to).execute {
            it.either({}, { positions -> ifViewAttached { view -> view.showTrack(positions) } })
        }
    }

    /**
     * This is the single end state for both failures in loadHistory, so progress never stays
     * visible after an error.
     */
    private fun hideProgressAndShowNoData() = ifViewAttached {
        it.showProgress(false)
        it.showNoData()
    }
}
