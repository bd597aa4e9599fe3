/*
 * Shows one day of a unit's history, with all times in epoch seconds. The first attach asks the
 * presenter for server time and shows the local day containing it, and a re-attach reloads the
 * kept day. showDay clears the list, then requests events from the presenter and the track from
 * the listener over the same span. The presenter answers through showProgress, showEvents,
 * showTrack and showNoData.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.TextAdapter
import com.jalberix.wialon.presentation.formatDateTime
import com.jalberix.wialon.presentation.inflateList
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.showListNoData
import com.jalberix.wialon.presentation.showListProgress
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

// The unit's history of one day (trips, parkings, speedings, fuel events); the day's track and a tapped event
// are shown on the map of the listener
class UnitHistoryController<T>(args: Bundle) :
    BaseController<UnitHistoryContract.ContractView, UnitHistoryContract.Presenter>(args),
    UnitHistoryContract.ContractView where T : Controller, T : UnitHistoryController.HistoryListener {

    /**
     * Implemented by the target controller; with none set, listener is null and its calls are
     * skipped.
     */
    interface HistoryListener {
        // from and to in seconds
        fun showTrack(from: Long, to: Long)
        fun showEvent(event: UnitEvent)
    }

    companion object {
        /**
         * One day in seconds; day starts move by it, and each requested span ends DAY - 1 later.
         */
        private const val DAY = 86400L
    }

    private val unitId get() = args.getLong("UnitId")
    private var today = 0L
    /**
     * Start of the shown day in seconds; 0 means none is chosen yet, so onAttach fetches server
     * time.
     */
    private var dayStart = 0L

    @Suppress("UNCHECKED_CAST")
    private val listener get() = targetController as? T

    private val adapter = TextAdapter<UnitEvent>({ describe(it) }, { listener?.showEvent(it) })

    /**
     * The id and name go into args so the controller can be rebuilt from its bundle, and the
     * listener becomes the target controller.
     */
    constructor(unitId: Long, unitName: String?, listener: T) : this(Bundle().apply {
        putLong("UnitId", unitId)
        putString("UnitName", unitName)
    }) {
        targetController = listener
    }

    override fun createPresenter(): UnitHistoryContract.Presenter = component.unitHistoryPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container.inflateList(null, adapter, layout = R.layout.controller_unit_history)
        view.findViewById<View>(R.id.previousDayButton).setOnClickListener { showDay(dayStart - DAY) }
        // Ignored once the shown day is today.
        view.findViewById<View>(R.id.nextDayButton).setOnClickListener { if (dayStart < today) showDay(dayStart + DAY) }
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        if (dayStart == 0L) presenter.getServerTime() else showDay(dayStart)
    }

    // The history starts at today, by the server's clock
    override fun onServerTimeLoaded(serverTime: ServerTime) {
        // Uses the device time zone, so a server time of 14:35:20.250 becomes 00:00:00.000 local
        // on that date.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = serverTime.timeInMs
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        today = calendar.timeInMillis / 1000
        showDay(today)
    }

    private fun showDay(start: Long) {
        dayStart = start
        view?.findViewById<TextView>(R.id.dayTextView)?.text = DateFormat.getDateInstance().format(Date(start * 1000))
        adapter.items = emptyList()
        view?.showListNoData(false)
        // Both requests cover start .. start + 86399, the day's last second, so adjacent days do
        // not overlap.
        presenter.loadHistory(unitId, start, start + DAY - 1)
        listener?.showTrack(start, start + DAY - 1)
    }

    private fun describe(event: UnitEvent): String {
        // !! throws if the controller has no resources, as when it has no activity.
        val res = resources!!
        // Unknown types fall back to the total label.
        val name = res.getString(when (event.type) {
            EventType.PARKING.type -> R.string.event_parking
            EventType.TRIP.type -> R.string.event_trip
            EventType.FUELING.type -> R.string.event_fueling
            EventType.THEFT.type -> R.string.event_theft
            EventType.SPEEDING.type -> R.string.event_speeding
            Event.FUEL_CONSUMPTION -> R.string.event_fuel_consumption
            else -> R.string.event_total
        })
        val time = listOfNotNull(event.from?.timeMs, event.to?.timeMs).joinToString(" - ") { formatDateTime(it) }
        // First non-null of formattedValue, then distanceWithMetrics, then value.
        val value = event.formattedValue ?: event.distanceWithMetrics ?: event.value
        return listOfNotNull(name, time.ifEmpty { null }, value).joinToString("\n")
    }

    override fun showProgress(show: Boolean) {
        view?.showListProgress(show)
    }

    override fun showEvents(events: List<UnitEvent>) {
        adapter.items = events
        view?.showListNoData(false)
    }

    // drawn as a trip
    override fun showTrack(positions: List<Position>) {
        // An empty track draws nothing; otherwise it goes to the listener as a synthetic trip
        // event.
        if (positions.isNotEmpty()) listener?.showEvent(UnitEvent(type = EventType.TRIP.type, track = positions))
    }

    override fun showNoData() {
        adapter.items = emptyList()
        view?.showListNoData(true)
    }
}
