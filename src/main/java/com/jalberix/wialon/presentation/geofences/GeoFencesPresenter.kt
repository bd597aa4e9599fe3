/*
 * Drives the geofence list screen. loadGeoFences subscribes to visibility, session and geofence
 * update events, checks permissions for geofences and notifications, and loads the geofences with
 * their visibility. Every menu action posts an analytics event first. Loading details is the one
 * action that does not. Each action then either calls a geofence use case keyed by the item's
 * resourceId and id, or opens a screen through AppNavigator. Results go to closure classes, which
 * receive the presenter or the item where they need them.
 */
package com.jalberix.wialon.presentation.geofences

import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.CanCrudNotification
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences
import com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFenceVisibility
import com.jalberix.wialon.domain.interactor.geofence.CopyGeoFence
import com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFence
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesWithVisibility
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionController
import javax.inject.Inject

class GeoFencesPresenter @Inject constructor(
    private val navigator: AppNavigator,
    private val getGeoFences: GetGeoFencesWithVisibility,
    private val changeGeoFenceVisibility: ChangeGeoFenceVisibility,
    private val deleteGeoFence: DeleteGeoFence,
    private val canCrudGeoFences: CanCrudGeoFences,
    private val canCrudNotification: CanCrudNotification,
    private val loadGeoFenceDetails: LoadGeoFenceDetails,
    private val copyGeoFence: CopyGeoFence,
    private val analyticsPostEvent: AnalyticsPostEvent,
    subscriber: EventSubscriber
) : BaseMvpPresenter<GeoFencesContract.ContractView>(subscriber), GeoFencesContract.Presenter {

    override fun loadGeoFences() {
        // Each handler calls this whole method again, so permissions and the list are fetched
        // anew. For visibility and session events, the progress view action is queued after the
        // reload has started.
        subscribe(Event.ZONE_VISIBILITY_UPDATE) {
            loadGeoFences()
            ifViewAttached(GeoFencesPresenterShowProgressOnVisibilityUpdateClosure)
        }
        subscribe(Event.SESSION_RESTORED) {
            loadGeoFences()
            ifViewAttached(GeoFencesPresenterShowProgressOnSessionRestoredClosure)
        }
        subscribe(Event.GEOFENCES_UPDATED) {
            loadGeoFences()
        }
        // Both permission checks are started before the list load, and each result goes to its own
        // closure bound to this presenter.
        canCrudGeoFences.execute(GeoFencesPresenterCanCrudGeoFencesClosure(this))
        canCrudNotification.execute(GeoFencesPresenterCanCrudNotificationClosure(this))
        getGeoFences.execute(GeoFencesPresenterGeoFencesLoadedClosure(this))
    }

    override fun <T> showDescription(
        name: String,
        description: String?,
        listener: T,
        resourceId: Long,
        geoFenceId: Long,
        isCanCrud: Boolean
    ) where T : Controller, T : EditDescriptionController.EditDescriptionListener {
        // Closures passed to analytics execute are objects with no arguments, so they hold no
        // reference to the presenter or the item.
        analyticsPostEvent
            .params(AnalyticsEvent("geofence_menu", "type", "DESCRIPTION"))
            .execute(GeoFencesPresenterShowDescriptionClosure)
        // The fourth argument is true when the description is null or empty. For example, null or
        // "" gives true, while "Gate" gives false.
        navigator.showDescription(
            name,
            description,
            listener,
            description.isNullOrEmpty(),
            resourceId,
            geoFenceId,
            isCanCrud
        )
    }

    override fun makeGeoFenceVisible(
        item: GeoFenceWithVisibleState,
        showOnMap: Boolean,
        isVisible: Boolean
    ) {
        // Analytics are skipped when showOnMap is set. Otherwise the event name follows isVisible:
        // false, for example, posts MAKE_GEOFENCE_INVISIBLE.
        if (!showOnMap) {
            analyticsPostEvent
                .params(
                    AnalyticsEvent(
                        "geofence_menu", "type",
                        if (isVisible) "MAKE_GEOFENCE_VISIBLE" else "MAKE_GEOFENCE_INVISIBLE"
                    )
                )
                .execute(GeoFencesPresenterVisibilityEventSentClosure)
        }
        // The visibility change runs in both cases, and the closure is given showOnMap and the
        // item along with the presenter.
        changeGeoFenceVisibility
            .params(item.resourceId, item.id, isVisible)
            .execute(GeoFencesPresenterVisibilityChangedClosure(this, showOnMap, item))
    }

    override fun deleteGeoFence(item: GeoFenceWithVisibleState) {
        analyticsPostEvent
            .params(AnalyticsEvent("geofence_menu", "type", "DELETE_GEOFENCE"))
            .execute(GeoFencesPresenterDeleteEventSentClosure)
        // Deletion is keyed by resourceId and id, and the item itself goes to the result closure.
        deleteGeoFence
            .params(item.resourceId, item.id)
            .execute(GeoFencesPresenterGeoFenceDeletedClosure(this, item))
    }

    override fun loadGeoFenceDetails(item: GeoFenceWithVisibleState) {
        // Unlike the menu actions, loading details posts no analytics event.
        loadGeoFenceDetails
            .params(item.resourceId, item.id)
            .execute(GeoFencesPresenterLoadGeoFenceDetailsClosure(this))
    }

    override fun editGeoFence(listener: GeoFencesController, item: GeoFenceWithVisibleState, canCrudNotification: Boolean) {
        analyticsPostEvent
            .params(AnalyticsEvent("geofence_menu", "type", "EDIT_GEOFENCE"))
            .execute(GeoFencesPresenterEditGeoFenceClosure)
        navigator.editGeoFence(listener, item, canCrudNotification)
    }

    override fun copyGeoFence(geoFence: GeoFenceWithVisibleState, canCrudNotification: Boolean, namePostfix: String) {
        analyticsPostEvent
            .params(AnalyticsEvent("geofence_menu", "type", "COPY_GEOFENCE"))
            .execute(GeoFencesPresenterCopyEventSentClosure)
        // namePostfix goes to the copy use case along with the source geofence's resourceId and
        // id. The result closure gets only the presenter.
        copyGeoFence
            .params(geoFence.resourceId, geoFence.id, namePostfix)
            .execute(GeoFencesPresenterGeoFenceCopiedClosure(this))
    }

    override fun createGeoFenceNotification(geoFence: GeoFenceWithVisibleState) {
        analyticsPostEvent
            .params(AnalyticsEvent("geofence_menu", "type", "CREATE_GEOFENCE_NOTIFICATION"))
            .execute(GeoFencesPresenterCreateGeoFenceNotificationClosure)
        navigator.createGeoFenceNotification(geoFence)
    }

    override fun createGeoFence(listener: GeoFencesController, canCrudNotification: Boolean) {
        analyticsPostEvent
            .params(AnalyticsEvent("geofence_menu", "type", "CREATE_GEOFENCE"))
            .execute(GeoFencesPresenterCreateGeoFenceClosure)
        // Creating and editing both use navigator.editGeoFence. Creating passes null where editing
        // passes the item.
        navigator.editGeoFence(listener, null, canCrudNotification)
    }
}
