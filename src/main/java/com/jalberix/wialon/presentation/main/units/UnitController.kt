/*
 * Unit detail screen. A child map controller at the top shows the unit marker and at most one
 * event or track, with a ViewPager of pages below. The id, name and map origin are kept in the
 * args bundle, so they survive recreation. The UnitModel comes only from the convenience
 * constructor; otherwise the presenter loads it on attach. Presenter callbacks (onUpdateUnit,
 * trackLoaded, selectTab) and map callbacks (onMapReady, onMapLongClick) meet in the unit and
 * event fields, which are drawn again once the map is ready.
 */
package com.jalberix.wialon.presentation.main.units

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.tabs.TabLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Point
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.main.units.history.UnitHistoryController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.OnMapLongClickListener
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.map.base.entities.EventMarker
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support._inflate

// A unit: its place on the map above, info and history pages below; the menu has the unit actions
class UnitController(args: Bundle) : BaseController<UnitContract.ContractView, UnitContract.Presenter>(args),
    UnitContract.ContractView, OnMapReadyListener, OnMapLongClickListener, UnitHistoryController.HistoryListener {

    /**
     * Not kept in args, so after recreation it stays null until getUnit or onUnitsLoaded fills it.
     * A null value also marks the first update, which is the only one that centres the map.
     */
    private var unit: UnitModel? = null
    /**
     * Bundle.getLong returns 0 if the key is missing.
     */
    private val unitId get() = args.getLong("UnitId")
    private var isLocatorAvailable = false
    private lateinit var mapController: BaseMapController
    private lateinit var pagerAdapter: PagerAdapter
    /**
     * Only one event marker is kept, and showEvent removes the previous one before adding a new
     * one.
     */
    private var eventMarker: EventMarker? = null
    /**
     * Kept so that onMapReady can draw it again.
     */
    private var event: UnitEvent? = null

    /**
     * The model goes into a field only, not into the bundle, so only this instance has it.
     */
    constructor(unitId: Long, unitName: String, isFromMap: Boolean, unit: UnitModel?) : this(Bundle().apply {
        putLong("UnitId", unitId)
        putString("UnitName", unitName)
        putBoolean("IsFromMap", isFromMap)
    }) {
        this.unit = unit
    }

    override fun createPresenter(): UnitContract.Presenter = component.getUnitPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_unit)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            title = args.getString("UnitName")
            setNavigationOnClickListener { router.popController(this@UnitController) }
        }
        view.findViewById<View>(R.id.menuButton).setOnClickListener { presenter.checkReportAndShowMenu() }

        // setPopsLastView(false) keeps back from popping the map, the router's only controller.
        // Since the child router keeps its controllers, hasRootController stops a second map being
        // added when the view is rebuilt.
        val mapRouter: Router = getChildRouter(view.findViewById(R.id.mapContainer)).setPopsLastView(false)
        if (!mapRouter.hasRootController()) {
            mapRouter.setRoot(RouterTransaction.with(BaseMapController(false)).tag("UNIT_MAP"))
        }
        // Looked up by tag so the listeners go to the existing map controller, whether it was just
        // created or restored.
        mapController = mapRouter.getControllerWithTag("UNIT_MAP") as BaseMapController
        mapController.setOnMapReadyListener(this)
        mapController.setOnMapLongClickListener(this)

        pagerAdapter = PagerAdapter(this)
        val pager = view.findViewById<ViewPager>(R.id.viewPager)
        pager.adapter = pagerAdapter
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // A page change refreshes the new page and stores it as the saved tab, with open
                // state 0.
                pagerAdapter.updateCurrent(position)
                presenter.setUnitInfoTab(position, 0)
            }
        })
        view.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(pager)
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Order matters: the saved tab first, then live updates for this id, then a one-off load
        // only if no model was passed in.
        presenter.getUnitInfoTab()
        presenter.receiveUnitsUpdateNotification(unitId)
        if (unit == null) presenter.getUnit(unitId)
        // Starts updates on the page already shown, because onPageSelected fires only when the
        // page changes.
        pagerAdapter.updateCurrent(view.findViewById<ViewPager>(R.id.viewPager).currentItem)
    }

    override fun onDetach(view: View) {
        // Pairs with updateCurrent in onAttach, so pages stop updating while the screen is
        // detached.
        pagerAdapter.stopUpdate()
        super.onDetach(view)
    }

    override fun onMapReady() {
        mapController.setMapEnable(true)
        // true centres the map on the unit once the map is ready.
        unit?.let { showOnMap(it, true) }
        // a new map layer clears the map: the track comes back too
        event?.let { showEvent(it) }
    }

    override fun onMapLongClick(lat: Double, lon: Double, zoom: Int) = presenter.onMapLongClickListener(lat, lon, zoom)

    private fun showOnMap(unit: UnitModel, center: Boolean) {
        // No marker is drawn when createUnitMarker returns null.
        val marker = mapController.createUnitMarker(unit) ?: return
        mapController.updateUnitMarkers(listOf(marker))
        if (center) mapController.centerOnUnitMarker(marker)
    }

    override fun setLocatorAvailability(isAvailable: Boolean) {
        isLocatorAvailable = isAvailable
    }

    override fun onUnitsLoaded(units: List<UnitModel>) {
        // Batch updates are filtered to this unit's id, and other units are ignored.
        units.firstOrNull { it.id == unitId }?.let { onUpdateUnit(it) }
    }

    override fun onUpdateUnit(unit: UnitModel) {
        // Example: opened from a list with a model, unit is already set, so updates only move the
        // marker. Opened without a model, the first update centres the map and later ones only
        // move the marker.
        val isFirst = this.unit == null
        this.unit = unit
        showOnMap(unit, isFirst)
    }

    override fun showMenu(isReportExecuting: Boolean) {
        // There is no menu until the unit is known. view!! expects the view to exist when the
        // presenter calls back.
        val unit = unit ?: return
        showUnitMenu(view!!.findViewById(R.id.menuButton), unit, isLocatorAvailable, isReportExecuting,
            presenter::shareLocation, presenter::copyCoordinates, presenter::openNavigateApp, presenter::navigateToReports)
    }

    // The track drawn as a trip: a route from its first to its last point
    override fun trackLoaded(positions: MutableList<Position>) {
        // An empty track draws nothing and leaves any previous event on the map.
        if (positions.isEmpty()) return
        val first = positions.first()
        val last = positions.last()
        // Example: for positions p1 to p5, from takes p1's time and coordinates and to takes p5's,
        // with all five as the track.
        showEvent(UnitEvent(type = EventType.TRIP.type, track = positions,
            from = Point(first.time, first.latitude, first.longitude), to = Point(last.time, last.latitude, last.longitude)))
    }

    override fun selectTab(tab: Int, openState: Int) {
        // Changing the page fires onPageSelected, which stores the tab again with open state 0.
        view?.findViewById<ViewPager>(R.id.viewPager)?.currentItem = tab
    }

    /**
     * The result comes back through trackLoaded.
     */
    override fun showTrack(from: Long, to: Long) = presenter.getUnitTrack(unitId, from, to)

    override fun showEvent(event: UnitEvent) {
        // Stored before drawing so that onMapReady can draw it again.
        this.event = event
        eventMarker?.let { mapController.removeEventMarker(it) }
        eventMarker = mapController.createEventMarker(event).also {
            mapController.addEventMarker(it)
            mapController.centerOnEventMarker(it)
        }
    }
}
