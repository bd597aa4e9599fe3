/*
 * Hosts the app's bottom-navigation shell. A child router inside the panel's content view swaps
 * tab controllers as the panel reports selections. Each tab's router state is kept in a
 * SparseArray keyed by item id, so returning to the units, reports, map or geofences tab can
 * restore its back stack instead of building a new one. The presenter drives badges, alert dialogs
 * and push-registration prompts through the view contract. A notification name read from the
 * activity intent in onContextAvailable is acted on in onAttach to open the notifications tab.
 */
package com.jalberix.wialon.presentation.root

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.dashboard.DashboardController
import com.jalberix.wialon.presentation.geofences.GeoFencesController
import com.jalberix.wialon.presentation.main.MainContentController
import com.jalberix.wialon.presentation.map.MapController
import com.jalberix.wialon.presentation.notifications.NotificationsController
import com.jalberix.wialon.presentation.reports.ReportsController
import com.jalberix.wialon.presentation.settings.SettingsController
import com.jalberix.wialon.presentation.support.getDeviceNameForNotification
import com.jalberix.wialon.presentation.support.showMultipleMessagesDialog
import com.jalberix.wialon.presentation.support.showOkDialog
import com.jalberix.wialon.presentation.support.showYesNoDialog
import com.jalberix.wialon.presentation.support._inflate
import com.secuirtyconceptspty.security_concepts.R as AppR

class RootController : BaseViewStateController<RootContract.ContractView, RootContract.Presenter, RootState>(),
        RootContract.ContractView,
        BaseMvpView {

    /**
     * Bound to the contentView container inside the navigation panel and assigned in onCreateView,
     * so any method that uses it before a view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var childRouter: Router
    /**
     * Saved child-router bundles keyed by tab item id. An empty array at view creation means a
     * fresh start on the units tab, and onRestoreInstanceState replaces the whole array.
     */
    private var routerStates = SparseArray<Bundle>()
    /**
     * -1 means no tab is selected yet, and onBottomNavigationItemSelected skips both saving and
     * restoring while it holds.
     */
    private var currentSelectedItemId: Int = -1
    /**
     * When false, the next tab switch neither saves the outgoing tab nor restores the incoming
     * one. showNotificationsScreen clears it, and onBottomNavigationItemSelected sets it back to
     * true before building a new root.
     */
    var saveState = true
    /**
     * Pending name from the launch intent, consumed and then cleared by onAttach.
     */
    var notificationName: String? = null

    companion object {
        const val TAG = "RootController"
        private const val ROUTER_STATES_KEY = "STATE"
    }

    override fun createViewState(): RootState = RootState()

    override fun createPresenter() = component.getRootPresenter()

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onViewAttached()
        presenter.startRegularAvailableEventsUpdate()
        // The field is nulled after use, so a later re-attach does not switch tabs again for the
        // same value.
        if (!notificationName.isNullOrEmpty()) {
            with(notificationName!!) {
                showNotificationsScreen(notificationName)
                notificationName = null
            }
        }
    }

    /**
     * Slides the nav view and the additional menu over 200 ms. On hide, the content view gets
     * MATCH_PARENT at once so it fills the area being vacated. On show, the content view goes back
     * to MATCH_CONSTRAINT only in the end action of the menu animation, so it does not shrink
     * while the panel is still sliding in.
     */
    fun toggleBottomNavigation(show: Boolean) {
        val navView = view?.findViewById<BottomNavigationView>(AppR.id.navigationView)
        val additionalMenu = view?.findViewById<ConstraintLayout>(AppR.id.additionalMenu)
        val contentView = view?.findViewById<FrameLayout>(R.id.contentView)
        // Uses the measured nav height, or 0 when the view is missing, so hiding before layout
        // moves nothing.
        val offset = navView?.height?.toFloat() ?: 0f
        if (show) {
            navView?.animate()?.setDuration(200)?.translationY(0f)
            additionalMenu?.animate()?.setDuration(200)?.translationY(0f)?.withEndAction {
                val params = contentView?.layoutParams
                params?.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                contentView?.layoutParams = params
            }
        } else {
            navView?.animate()?.setDuration(200)?.translationY(offset)
            additionalMenu?.animate()?.setDuration(200)?.translationY(offset)
            val params = contentView?.layoutParams
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT
            contentView?.layoutParams = params
        }
    }

    /**
     * Expects at least three space-separated parts, passed in order as the three format arguments;
     * for example "a b c" fills them with a, b and c. Fewer parts throw IndexOutOfBoundsException.
     */
    override fun showLocalExpiredAlert(dateOfExpiration: String) {
        val dates = dateOfExpiration.split(" ")
        val expiredString = resources!!.getString(R.string.local_expiried_soon_1day_2month_3year)
        val message = String.format(expiredString, dates[0], dates[1], dates[2])
        presenter.showLocalExpiredAlert(message)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_root)
        childRouter = getChildRouter(view.findViewById<BottomNavigationPanel>(R.id.navigationViews)
                .findViewById(R.id.contentView))
        view.findViewById<BottomNavigationPanel>(R.id.navigationViews).setOnNavigationItemSelectedListener { itemId, param -> this.onBottomNavigationItemSelected(itemId, param) }
        // An empty state array means there are no saved tabs, so the units tab starts with a new
        // MainContentController. Otherwise the child router already holds a back stack and only
        // needs rebinding to the new container.
        if (routerStates.size() == 0) {
            view.findViewById<BottomNavigationPanel>(R.id.navigationViews).resetAdditionalMenuItemsColors()
            currentSelectedItemId = R.id.unitsItem
            childRouter.setRoot(RouterTransaction.with(MainContentController()))
        } else {
            childRouter.rebindIfNeeded()
        }
        return view
    }

    /**
     * Runs later on the view's queue. If notifications is already the current tab, only the chip
     * on the existing NotificationsController (found by its tag) is selected. Otherwise saveState
     * is cleared, so the tab switch skips saving the outgoing tab and builds a new
     * NotificationsController carrying the name.
     */
    override fun showNotificationsScreen(notificationName: String?) {
        view?.post {
            when (currentSelectedItemId) {
                AppR.id.notificationsMenuSection -> {
                    if (!notificationName.isNullOrEmpty()) {
                        val child: Controller? = childRouter.getControllerWithTag("NOTIFICATIONS")
                        (child as NotificationsController?)?.selectChipWithName(notificationName)
                    }
                }
                else -> {
                    saveState = false
                    view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.selectTab(AppR.id.notificationsMenuSection, notificationName)
                }
            }
        }

    }

    override fun onContextAvailable(context: Context) {
        super.onContextAvailable(context)
        // Copies the extra into notificationName so that onAttach can act on it.
        if (activity!!.intent.hasExtra("notification_name")) {
            val extras = activity!!.intent.extras
            notificationName = extras?.getString("notification_name")
        }
    }

    /**
     * Only tab id 2 is handled, and it maps to the reports item; every other id does nothing.
     */
    fun changeTab(tabId: Int, param: Any?) {
        when (tabId) {
            2 -> view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.selectTab(R.id.reportsItem, param)
        }

    }

    /**
     * Returns true when the selection was handled. Example: going units, then reports, then units
     * saves the units bundle under unitsItem on the first switch. On the return the child router
     * is emptied and that bundle is restored, rather than a new MainContentController being set.
     */
    private fun onBottomNavigationItemSelected(itemId: Int, param: Any?): Boolean {
        // Settings and notifications are never saved, so they are rebuilt on every visit.
        if (currentSelectedItemId != -1 && saveState) {
            when (currentSelectedItemId) {
                AppR.id.settingsMenuSection, AppR.id.notificationsMenuSection -> //do nothing
                    true
                else                                                    -> saveStateFromCurrentTab(currentSelectedItemId)
            }
        }
        // Only these four tabs can be restored. With saveState false, this path is skipped and a
        // new root is built.
        if (currentSelectedItemId != -1 && (itemId == R.id.unitsItem || itemId == R.id.reportsItem || itemId == R.id.mapItem || itemId == AppR.id.geofencesMenuSection) && saveState) {
            // Empties the router, root included, so the restored bundle does not stack on the
            // outgoing tab's controllers.
            clearStateFromChildRouter()
            val savedInstance = tryToRestoreStateFromNewTab(itemId)
            if (savedInstance is Bundle) {
                if (itemId == R.id.reportsItem) presenter.onReportsTabClicked()
                childRouter.restoreInstanceState(savedInstance)
                // The first back-stack entry is the restored tab's root, and it receives the new
                // param if it implements RootChild. first() throws if the restored back stack is
                // empty.
                val controller = childRouter.backstack.first().controller()
                if (controller is RootController.RootChild) {
                    controller.applyParam(param)
                }
                childRouter.rebindIfNeeded()
                currentSelectedItemId = itemId
                return true
            }
        }
        // Re-enables saving for the next switch once a fresh root replaces the tab.
        saveState = true
        currentSelectedItemId = itemId
        when (itemId) {
            AppR.id.dashboardMenuSection -> {
                childRouter.setRoot(RouterTransaction.with(DashboardController()))
                return true
            }
            AppR.id.geofencesMenuSection -> {
                childRouter.setRoot(RouterTransaction.with(GeoFencesController()).pushChangeHandler(FadeChangeHandler()))
                return true
            }
            R.id.mapItem -> {
                childRouter.setRoot(RouterTransaction.with(MapController()))
                return true
            }
            AppR.id.notificationsMenuSection -> {
                // The tag lets showNotificationsScreen find this controller later. A param that is
                // not a String throws ClassCastException here.
                childRouter.setRoot(RouterTransaction.with(NotificationsController(param as String?)).tag("NOTIFICATIONS"))
                return true
            }
            AppR.id.settingsMenuSection -> {
                childRouter.setRoot(RouterTransaction.with(SettingsController()))
                return true
            }
            R.id.reportsItem -> {
                presenter.onReportsTabClicked()
                childRouter.setRoot(RouterTransaction.with(ReportsController(param)))
                return true
            }
            R.id.unitsItem -> {
                childRouter.setRoot(RouterTransaction.with(MainContentController()))
                return true
            }
            else -> return false
        }
    }

    override fun selectTab(tab: Int) {

    }

    override fun onReportReady() {
        showReportsBadge()
    }


    override fun showMoreItemBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.addBadgeToTab(R.id.moreItem)
    }

    override fun hideMoreItemBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.removeBadge(R.id.moreItem)
    }


    override fun showNotificationsBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.addBadgeToTab(AppR.id.notificationsMenuSection)
    }

    override fun hideNotificationsBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.removeBadge(AppR.id.notificationsMenuSection)
    }

    override fun showSettingsBadge() {
        showSettingsMenuItemBadge()
    }

    override fun showReportsBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.addBadgeToTab(R.id.reportsItem)
    }

    override fun hideReportsBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.removeBadge(R.id.reportsItem)
    }

    override fun hideSettingsBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.removeBadge(AppR.id.settingsMenuSection)
    }

    private fun showSettingsMenuItemBadge() {
        view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.addBadgeToTab(AppR.id.settingsMenuSection)
    }

    /**
     * Returns null for a tab that has never been saved.
     */
    private fun tryToRestoreStateFromNewTab(tabId: Int): Bundle? {
        return routerStates[tabId]
    }

    /**
     * Popping the last controller is allowed only for the duration of this teardown, so the root
     * is removed too and the router is left empty. It is then turned off again.
     */
    private fun clearStateFromChildRouter() {
        childRouter.setPopsLastView(true)
        childRouter.popToRoot()
        if (childRouter.backstack.isNotEmpty()) childRouter.popCurrentController()
        childRouter.setPopsLastView(false)
    }

    /**
     * Overwrites any earlier bundle stored for the same tab.
     */
    private fun saveStateFromCurrentTab(currentSelectedItemId: Int) {
        val routerState = Bundle()
        childRouter.saveInstanceState(routerState)
        routerStates.put(currentSelectedItemId, routerState)

    }

    /**
     * Saves the current tab first, so its back stack is included even if the user never switched
     * away from it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        saveStateFromCurrentTab(currentSelectedItemId)
        outState.putSparseParcelableArray(ROUTER_STATES_KEY, routerStates)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to an empty array when nothing was stored, which onCreateView treats as a
        // fresh start.
        routerStates = savedInstanceState.getSparseParcelableArray(ROUTER_STATES_KEY) ?: SparseArray()
    }

    override fun onNewViewStateInstance() {

    }

    /**
     * Forwards the active flag only to the top controller of the child router, and only when that
     * controller implements BaseMvpView.
     */
    override fun update(isActive: Boolean) {
        if (childRouter.backstack.isNotEmpty()) {
            if (childRouter.backstack.last().controller() is BaseMvpView) {
                val childController = childRouter.backstack.last().controller()
                (childController as BaseMvpView).update(isActive)
            }
        }
    }

    /**
     * Switches the presenter to background polling while the activity is stopped; onAttach starts
     * regular polling again.
     */
    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        presenter.startBackgroundAvailableEventsUpdate()
    }

    /**
     * Yes passes the app name, package name and device name to checkPushes; no does nothing.
     */
    override fun requestEnablingNotification() {
        activity.showYesNoDialog(activity?.getString(R.string.notifications_dialog_phrase), null,
            positiveAction = {
                val appName = resources!!.getString(R.string.app_name)
                val packageName = activity!!.packageName
                val deviceName = getDeviceNameForNotification()
                presenter.checkPushes(appName, packageName, deviceName)
            }
        )
    }

    /**
     * Both answers pass the same app name, package name and device name: yes calls updatePushes
     * and no calls registerPushes.
     */
    override fun requestAvoidDuplication() {
        activity.showYesNoDialog(activity?.getString(R.string.remove_remote_apps_body), null,
            positiveAction = {
                val appName = resources!!.getString(R.string.app_name)
                val packageName = activity!!.packageName
                val deviceName = getDeviceNameForNotification()
                presenter.updatePushes(appName, packageName, deviceName)
            },
            negativeAction = {
                val appName = resources!!.getString(R.string.app_name)
                val packageName = activity!!.packageName
                val deviceName = getDeviceNameForNotification()
                presenter.registerPushes(appName, packageName, deviceName)
            }
        )
    }

    override fun showSingleNewMessageAlert(userMessage: UserMessage) {
        // messageId must be non-null, or the OK action throws.
        activity!!.showOkDialog(userMessage.body, userMessage.head, okAction = {
            presenter.onAlertMessageOkClicked(userMessage.messageId!!)
        })
    }

    override fun showMultipleNewMessagesAlert(userMessage: UserMessage) {
        // OK acknowledges the message, and the link action calls onShowAllClicked with the same
        // non-null messageId.
        activity!!.showMultipleMessagesDialog(userMessage.body, userMessage.head, okAction = {
            presenter.onAlertMessageOkClicked(userMessage.messageId!!)
        },
            linkAction = {
                presenter.onShowAllClicked(userMessage.messageId!!)
            }
        )
    }

    /**
     * Implemented by tab roots that accept a param when their saved tab is restored in
     * onBottomNavigationItemSelected.
     */
    interface RootChild {
        fun applyParam(param: Any?)
    }
}
