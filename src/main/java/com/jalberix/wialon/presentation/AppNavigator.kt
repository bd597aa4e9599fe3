/*
 * Routes the app's navigation through MainActivity.LCERouter. The setRoot calls replace the whole
 * back stack with one screen, push stacks a controller with no change handler set, and pushDialog
 * stacks one with fades. showReport with ids returns to the tagged RootController and switches its
 * tab, while the description and geofence editors go on the caller's router.
 */
package com.jalberix.wialon.presentation

import android.content.Intent
import android.net.Uri
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.geofences.GeoFencesController
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionController
import com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsController
import com.jalberix.wialon.presentation.geofences.geofencenotification.GeoFenceNotificationController
import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.login.SplashController
import com.jalberix.wialon.presentation.login.account.AccountsListController
import com.jalberix.wialon.presentation.main.ShareLocationController
import com.jalberix.wialon.presentation.main.units.UnitController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.reports.ReportViewerController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesController
import com.jalberix.wialon.presentation.whatsnew.WhatsNewController

// Opens the app's screens on the activity's router; screens of a tab open inside that tab
class AppNavigator(private val activity: MainActivity) {

    /**
     * A getter rather than a stored router, so each call reads the activity's current LCERouter;
     * since that is lateinit, a call before MainActivity.onCreate attaches the router throws.
     */
    private val router get() = activity.LCERouter

    private fun push(controller: Controller) = router.pushController(RouterTransaction.with(controller))

    // Over the current screen, which stays visible beneath
    private fun pushDialog(controller: Controller) = router.pushController(
        RouterTransaction.with(controller)
            .pushChangeHandler(FadeChangeHandler(false))
            .popChangeHandler(FadeChangeHandler())
    )

    fun showSplash() = router.setRoot(RouterTransaction.with(SplashController()))

    fun showSingleLogin() = router.setRoot(RouterTransaction.with(SingleLoginController()))

    /**
     * Tagged so showReport can find this RootController and pop back to it.
     */
    fun showRoot() = router.setRoot(RouterTransaction.with(RootController()).tag(RootController.TAG))

    // The session ended: the stored accounts, to sign in again
    fun goToAccountsListActiveLogin() = router.setRoot(RouterTransaction.with(AccountsListController()))

    /**
     * The system chooses the app that views the URI, such as a browser for an https link.
     */
    fun openUrl(url: String) = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    fun showHelp() = openUrl(activity.getString(R.string.documentation_url))

    fun showWhatsNew() = pushDialog(WhatsNewController())

    fun showLocalExpiredAlert(message: String) = pushDialog(LocalExpirationAlertController(message))

    fun showInfoMessages() = push(InfoMessagesController())

    /**
     * With only id and name, as from the map, this builds UnitController(id, name, true, null).
     */
    fun showUnitInfo(unitId: Long, unitName: String, isFromMap: Boolean = true, unit: UnitModel? = null) =
        push(UnitController(unitId, unitName, isFromMap, unit))

    fun shareLocation(unitsIds: LongArray) = pushDialog(ShareLocationController(unitsIds))

    // The reports tab, with the unit (or group) to report on
    fun showReport(itemIds: List<Long?>) {
        // With no controller under RootController.TAG, or one of another class, as? yields null
        // and the call does nothing.
        val root = router.getControllerWithTag(RootController.TAG) as? RootController ?: return
        // Pops every screen above the root, so the switched tab is what shows.
        router.popToTag(RootController.TAG)
        // Tab index 2, with the ids passed on unchanged, null entries included.
        root.changeTab(2, itemIds)
    }

    /**
     * Overload on the argument type: a file path stacks a report viewer instead of switching tabs.
     */
    fun showReport(filePath: String) = push(ReportViewerController(filePath))

    fun <T> showDescription(
        name: String,
        description: String?,
        listener: T,
        isNew: Boolean,
        resourceId: Long,
        geoFenceId: Long,
        canCrud: Boolean
    ) where T : Controller, T : EditDescriptionController.EditDescriptionListener {
        // A null description reaches the editor as an empty string.
        val controller = EditDescriptionController(name, description ?: "", isNew, resourceId, geoFenceId, canCrud)
        // Set as Conductor's target controller so the editor can reach the caller, which the
        // where-clause makes both a Controller and an EditDescriptionListener.
        controller.targetController = listener
        listener.router.pushController(RouterTransaction.with(controller))
    }

    // A new geofence when item is null
    fun editGeoFence(listener: GeoFencesController, item: GeoFenceWithVisibleState?, canCrudNotification: Boolean) =
        listener.router.pushController(RouterTransaction.with(
            GeoFenceDetailsController(item?.resourceId ?: listener.creatableResourceId, item?.id ?: 0L, canCrudNotification)))

    /**
     * Unlike editGeoFence, this goes on LCERouter, with the resource id, id and name read from the
     * wrapper.
     */
    fun createGeoFenceNotification(geoFence: GeoFenceWithVisibleState) =
        push(GeoFenceNotificationController(geoFence.resourceId, geoFence.id, geoFence.geoFence.name))
}
