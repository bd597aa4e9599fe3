/*
 * Shows units on a map as markers, next to a searchable list of the same units. The map lives in a
 * child router, so it survives view recreation. The presenter sends data in through onUnitsLoaded,
 * which adds markers, centers once and fills the list, and through onUpdateUnits, which only
 * refreshes markers. Map events come back through the listener callbacks: a marker tap opens unit
 * info or a cluster list, a map tap resets padding and search, and a long press goes to the
 * presenter. update(true) re-arms centering, clears the search and resubscribes; it reads
 * childRouter, which onCreateView assigns.
 */
package com.jalberix.wialon.presentation.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.ClusterController
import com.jalberix.wialon.presentation.map.base.OnMapClickListener
import com.jalberix.wialon.presentation.map.base.OnMapLongClickListener
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.map.base.OnMarkerClickListener
import com.jalberix.wialon.presentation.map.base.clustering.Cluster
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.model.SimpleUnitModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.views.SearchView
import kotlinx.android.synthetic.main.controller_map.view.*

class MapController : BaseViewStateController<MapContract.ContractView, MapContract.Presenter, MapState>(),
    MapContract.ContractView, OnMarkerClickListener, OnMapClickListener, OnMapLongClickListener,
    OnMapReadyListener, ClusterController.ClusterListener {

    // Set true by update(true) and cleared by the next onUnitsLoaded, so the camera fits all
    // markers once per activation, not on every load.
    private var needCenter = true
    private lateinit var childRouter: Router
    lateinit var baseMapController: BaseMapController
    private lateinit var unitsAdapter: SearchUnitsOnMapAdapter

    override fun createPresenter() = getComponent().getMapPresenter()
    override fun createViewState() = MapState()

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        update(true)
    }

    override fun onNewViewStateInstance() {
        update(true)
    }

    override fun showUserList(users: List<UnitModel>) {
        unitsAdapter.setUnitData(users)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_map, container, false)

        // With setPopsLastView(false), back never pops the root map controller, so the child
        // backstack keeps at least the map.
        childRouter = getChildRouter(view.findViewById<FrameLayout>(R.id.mapContainer)!!).setPopsLastView(false)

        // On recreation the child router already holds the map, so it is found again by the "MAP"
        // tag instead of building a second one. The listeners below are then set again for this
        // new instance.
        if (!childRouter.hasRootController()) {
            baseMapController = BaseMapController(false)
            childRouter.setRoot(RouterTransaction.with(baseMapController).tag("MAP"))
        } else {
            baseMapController = childRouter.getControllerWithTag("MAP") as BaseMapController
        }
        // Reattaches controllers already in the child router to the newly inflated container.
        childRouter.rebindIfNeeded()
        baseMapController.setOnMarkerClickListener(this)
        baseMapController.setOnMapClickListener(this)
        baseMapController.setOnMapLongClickListener(this)
        baseMapController.setOnMapReadyListener(this)


        view.findViewById<SearchView>(R.id.searchView)
            .setOnSearchQueryListener(object : SearchView.OnSearchQueryListener {
                override fun onQueryTextChanged(query: String) {
                    // unitsAdapter is assigned a few lines below, but this callback only runs on a
                    // later query change, when it is already set.
                    unitsAdapter.filter.filter(query)
                }
            })

        unitsAdapter = SearchUnitsOnMapAdapter(object : OnItemClickListener<ContentVisibilityItem> {
            override fun onItemClick(item: ContentVisibilityItem, v: View, position: Int) {
                presenter.goToInfoMap(item.id, item.name, null)
            }
        })

        view.findViewById<RecyclerView>(R.id.unitsRecyclerView).run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(view.context)
            adapter = unitsAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Every scroll state change, including going idle, hides the keyboard.
                    hideKeyboard()
                }
            })
        }

        return view
    }

    override fun onLocationLoaded(location: Location) {
        Toast.makeText(activity, "${location.latitude} ${location.longitude} ", Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView(view: View) {
        // Clearing the adapter before the view goes lets the RecyclerView unregister itself as the
        // adapter's observer.
        view.findViewById<RecyclerView>(R.id.unitsRecyclerView).adapter = null
        super.onDestroyView(view)
    }

    override fun handleBack(): Boolean {
        // A search query that is not empty takes the back press: it is cleared and the event is
        // consumed. An empty query, or a missing view, passes back to the default handling.
        return if (getView()?.searchView?.text.isNullOrEmpty()) {
            super.handleBack()
        } else {
            hideKeyboard()
            getView()?.searchView?.clear()
            true
        }
    }

    // Undoes the bottom padding set when a cluster was opened and turns map interaction back on.
    override fun onMapClick() {
        baseMapController.setMapPadding(0, 0, 0, 0)
        baseMapController.setMapEnable(true)
        hideKeyboard()
        getView()?.searchView?.clear()
    }

    override fun onMapLongClick(lat: Double, lon: Double, zoom: Int) {
        presenter.onMapLongClick(lat, lon, zoom)
    }

    override fun onMapReady() {
        baseMapController.setMapEnable(true)
        baseMapController.setMapPadding(0, 0, 0, 0)
        baseMapController.setShowNavButton(true)
        presenter.onMapReady()
    }

    override fun update(isActive: Boolean) {
        // Passes the activation state to the top child controller when it is a BaseMvpView.
        if (childRouter.backstack.isNotEmpty()) {
            (childRouter.backstack.last().controller() as? BaseMvpView)?.update(isActive)
        }

        // Only runs with an attached activity and when active, so nothing resubscribes after the
        // screen is detached.
        if (activity != null && isActive) {
            needCenter = true
            getView()?.searchView?.clear()
            presenter.subscriberUnitUpdate()
        }
    }

    override fun reloadGeoFences() {
        baseMapController.updateGeoFencesLayer()
    }

    override fun onMarkerClick(data: Any?) {
        return when {
            // While the search field has focus, any marker tap acts as a map tap and dismisses the
            // search instead of opening anything.
            view?.searchView?.hasFocus()!! -> onMapClick()
            data is Cluster<*> -> {

                val clusterUnitList = data.items.map { SimpleUnitModel(it.id.toLong(), it.name, it.iconUrl) }

                // Makes the bottom padding about the height of the cluster list, n*50dp + 30dp,
                // capped at the view height minus 260dp. With 1 px per dp and a view 1000 high,
                // the area is 740 and the count is 14.8. Three items give 740 - ((14.8 - 3)*50 -
                // 30) = 180, while 20 items exceed the count and give 740.
                fun calculatePadding(): Int {
                    val bottomAreaPadding = view!!.height - dpToPx(240F + 20F)
                    val elementCount = bottomAreaPadding.toFloat() / dpToPx(50F)
                    return if (elementCount > data.items.size) {
                        val bottomPadding = (elementCount - data.items.size) * dpToPx(50F) - dpToPx(30F)
                        bottomAreaPadding - bottomPadding.toInt()
                    } else {
                        bottomAreaPadding
                    }
                }

                // Padding the bottom keeps the centered marker visible above the cluster list that
                // covers the lower part of the map.
                baseMapController.setMapPadding(0, 0, 0, calculatePadding())
                baseMapController.centerOnUnitMarker(data.items.first(), false)
                // Pushed on the outer router, not the child one. Units are sorted by name, and
                // this controller receives the choice through unitSelected.
                router.pushController(
                    RouterTransaction
                        .with(
                            ClusterController(
                                clusterUnitList.sortedWith(Comparator<SimpleUnitModel> { first, second ->
                                    compareValues(first.name, second.name)
                                }).toTypedArray(), this
                            )
                        )
                        .pushChangeHandler(FadeChangeHandler(false))
                        .popChangeHandler(FadeChangeHandler(true))
                )
            }
            // A single unit marker opens its info screen directly.
            data is UnitMarker -> presenter.goToInfoMap(data.id, data.name)
            else -> Unit
        }
    }

    // Always removes the cluster padding. A null id only resets the padding and opens nothing.
    override fun unitSelected(unitId: Long?, unitName: String) {
        baseMapController.setMapPadding(0, 0, 0, 0)
        unitId?.let {
            presenter.goToInfoMap(unitId, unitName)
        }
    }

    // Units for which createUnitMarker returns null get no marker, but they still appear in the
    // list through showUserList.
    override fun onUnitsLoaded(units: List<UnitModel>) {
        val unitMarkers = arrayListOf<UnitMarker>()
        units.forEach {
            val unitMarker = baseMapController.createUnitMarker(it)
            if (unitMarker != null) {
                unitMarkers.add(unitMarker)
            }
        }
        baseMapController.addUnitMarkers(unitMarkers)

        if (needCenter) {
            baseMapController.centerOnUnitMarkers(unitMarkers)
            needCenter = false
        }
        showUserList(units)
    }

    // Updates the markers only: no re-centering happens here and the list is not refreshed.
    override fun onUpdateUnits(units: List<UnitModel>) {
        val unitMarkers = arrayListOf<UnitMarker>()
        units.forEach {
            val unitMarker = baseMapController.createUnitMarker(it)
            if (unitMarker != null) {
                unitMarkers.add(unitMarker)
            }
        }
        baseMapController.updateUnitMarkers(unitMarkers)
    }
}
