/*
 * Shows a notification's details in a bottom sheet laid over a map that marks where the
 * notification happened. The constructor values are saved in the args bundle and restored through
 * the Bundle constructor. onCreateView fills the sheet, hosts a BaseMapController in a child
 * router and registers this controller as its listener. When the map reports ready, onMapReady
 * adds and centers the event marker and hides the progress bar that onChangeEnded shows if the
 * marker is still missing when the push ends. Long presses on the map are passed to the presenter.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetailsmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Point
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.ClusterController
import com.jalberix.wialon.presentation.map.base.OnMapClickListener
import com.jalberix.wialon.presentation.map.base.OnMapLongClickListener
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.map.base.OnMarkerClickListener
import com.jalberix.wialon.presentation.map.base.entities.EventMarker
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.linkifyPhonesAndUrls
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisibilityInvisible
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.views.IconImageView

@Suppress("HardCodedStringLiteral")
class NotificationDetailsMapController(private var unitId: Long,
                                       private var unitName: String?,
                                       private var lat: Double,
                                       private var lon: Double,
                                       private var notificationName: String?,
                                       private var text: String?,
                                       private var formattedTime: String?,
                                       private var iconUrl: String?) :
        BaseViewStateController<NotificationDetailsMapContract.ContractView, NotificationDetailsMapContract.Presenter, NotificationDetailsMapState>(),
        NotificationDetailsMapContract.ContractView, OnMapReadyListener, OnMarkerClickListener, OnMapClickListener, OnMapLongClickListener, ClusterController.ClusterListener {

    /**
     * Keys here must match those read by the Bundle constructor exactly, including the capitalized
     * UnitId and UnitName.
     */
    init {
        args.putLong("UnitId", unitId)
        args.putString("UnitName", unitName)
        args.putDouble("lat", lat)
        args.putDouble("lon", lon)
        args.putString("notificationName", notificationName)
        args.putString("text", text)
        args.putString("formattedTime", formattedTime)
        args.putString("iconUrl", iconUrl)
    }

    /**
     * Bundle.getLong and getDouble return 0 when a key is absent, so a missing entry yields unit 0
     * at coordinates 0, 0 rather than an error.
     */
    constructor(args: Bundle) : this(
            args.getLong("UnitId"),
            args.getString("UnitName"),
            args.getDouble("lat"),
            args.getDouble("lon"),
            args.getString("notificationName"),
            args.getString("text"),
            args.getString("formattedTime"),
            args.getString("iconUrl"))

    override fun createViewState(): NotificationDetailsMapState = NotificationDetailsMapState()
    override fun createPresenter(): NotificationDetailsMapPresenter = component.getNotificationDetailsMapPresenter()

    /**
     * Assigned in onCreateView, before onMapReady or the sheet click handler can use it.
     */
    private lateinit var notificationMapController: BaseMapController
    /**
     * Stays null until onMapReady creates it, or stays null if createEventMarker returns null.
     * onChangeEnded uses null to decide whether to show the progress bar.
     */
    private var notificationMarker: EventMarker? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_notification_details_map)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { activity?.onBackPressed() }
        view.findViewById<TextView>(R.id.messageTextView).text = text
        view.findViewById<TextView>(R.id.timeTextView).text = formattedTime
        view.findViewById<TextView>(R.id.notificationTypeTextView).text = notificationName
        view.findViewById<TextView>(R.id.titleTextView).text = unitName
        view.findViewById<IconImageView>(R.id.notificationImageView).iconUrl = iconUrl
        view.findViewById<Toolbar>(R.id.toolbar).title = notificationName
        view.findViewById<TextView>(R.id.messageTextView).linkifyPhonesAndUrls()

        // lineCount is only meaningful after the TextView is laid out, so it is read in a posted
        // runnable. A message of 3 lines or fewer, for example 2, sets bottomSheetSmall to true
        // and hides the drag handle.
        view.findViewById<TextView>(R.id.messageTextView).post {
            bottomSheetSmall = view.findViewById<TextView>(R.id.messageTextView).lineCount <= 3
            if (bottomSheetSmall) view.findViewById<ImageView>(R.id.handle).setVisibilityInvisible()
        }

        val mapFrameLayout: FrameLayout = view.findViewById(R.id.mapContainer)
        // setPopsLastView(false) keeps the map as the last controller in this router when back is
        // pressed, so back leaves the screen instead of removing the map.
        val mapRouter = this.getChildRouter(mapFrameLayout).setPopsLastView(false)
        // The child router keeps its backstack across view recreation, so the map root is added
        // only the first time.
        if (!mapRouter.hasRootController()) {
            mapRouter.setRoot(RouterTransaction.with(BaseMapController(canChangeMapType = true))
                    .tag("BASE_MAP1"))
        }

        // The tag must match the one given to setRoot; a controller of another type under this tag
        // would make the cast throw.
        notificationMapController = mapRouter.getControllerWithTag("BASE_MAP1") as BaseMapController
        notificationMapController.setOnMarkerClickListener(this)
        notificationMapController.setOnMapClickListener(this)
        notificationMapController.setOnMapLongClickListener(this)
        notificationMapController.setOnMapReadyListener(this)

        // Tapping the sheet recenters the map on the notification marker, and does nothing until
        // the marker exists.
        view.findViewById<ConstraintLayout>(R.id.bottomSheet).setOnClickListener {
            notificationMarker?.let {
                notificationMapController.centerOnEventMarker(it)
            }
        }

        view.findViewById<View>(R.id.clickableBackground).setOnClickListener {
            BottomSheetBehavior.from(view.findViewById<ConstraintLayout>(R.id.bottomSheet)).state =
                    BottomSheetBehavior.STATE_COLLAPSED
        }

        // Dims the map behind an expanded sheet. At slideOffset 0 (collapsed) the overlay is gone;
        // at 0.5 it is visible with alpha 0.5. Small sheets skip this, so no overlay appears for
        // them.
        BottomSheetBehavior.from(view.findViewById<ConstraintLayout>(R.id.bottomSheet)).setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (bottomSheetSmall) return
                if (slideOffset == 0f) {
                    view.findViewById<View>(R.id.clickableBackground).setVisibilityGone()
                } else {
                    view.findViewById<View>(R.id.clickableBackground).setVisibilityVisible()
                    view.findViewById<View>(R.id.clickableBackground).alpha = slideOffset
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }
        })
        return view
    }

    /**
     * Set from the posted line count in onCreateView; it stays false until that runnable runs.
     */
    var bottomSheetSmall = false

    private fun setBottomSheetHeightPercent(view: View) {
        view.findViewById<CoordinatorLayout>(R.id.coordinator).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.findViewById<CoordinatorLayout>(R.id.coordinator).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun unitSelected(unitId: Long?, unitName: String) {
    }


    /**
     * Forwards the active state to the topmost controller in the map's child router when that
     * controller is a BaseMvpView. Returns early if there is no view, no router or an empty
     * backstack.
     */
    override fun update(isActive: Boolean) {
        val mapContainer = view?.findViewById<FrameLayout>(R.id.mapContainer) ?: return
        val childRouter = getChildRouter(mapContainer) ?: return
        if (childRouter.backstack.isEmpty()) return
        if (childRouter.backstack.last().controller() is BaseMvpView) {
            (childRouter.backstack.last().controller() as BaseMvpView).update(isActive)
        }
    }


    override fun onRestored() {

    }

    override fun onNewViewStateInstance() {

    }

    override fun onMapReady() {
        // Reserves 152 dp of padding at the bottom of the map.
        notificationMapController.setMapPadding(0, 0, 0, dpToPx(152f))
        notificationMapController.setMapEnable(true)
        notificationMapController.setShowNavButton(true)

        // Builds a notification-type event at the stored lat and lon. Its marker is added and
        // centered only if createEventMarker returned one.
        val notificationMarkerEntity = UnitEvent(from = Point(null, lat, lon), type = EventType.NOTIFICATION.type)
        notificationMarker = notificationMapController.createEventMarker(notificationMarkerEntity)
        notificationMarker?.let {
            notificationMapController.addEventMarker(it)
            notificationMapController.centerOnEventMarker(it)
        }

        // Hides the progress bar that onChangeEnded may have shown.
        showProgressBar(false)
    }

    override fun onMarkerClick(data: Any?) {

    }

    override fun onMapClick() {

    }

    fun showProgressBar(show: Boolean) {
        // view!! throws when the controller has no view, so this must only be called while the
        // view exists.
        setVisible(show, view!!.findViewById<FrameLayout>(R.id.progressBar))
    }

    override fun onMapLongClick(lat: Double, lon: Double, zoom: Int) {
        presenter.onMapLongClick(lat, lon, zoom)
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // Shows the progress bar only when entering by push before onMapReady has produced a
        // marker. If the map was already ready, nothing is shown.
        if (changeType == ControllerChangeType.PUSH_ENTER && notificationMarker == null) showProgressBar(true)
    }
}
