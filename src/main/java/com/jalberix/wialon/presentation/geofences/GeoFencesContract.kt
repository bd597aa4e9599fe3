/*
 * Defines the MVP contract for the geofence list. The view side holds the methods the presenter
 * calls to show progress, the list, rights and action results. The presenter side holds the
 * actions the list screen triggers. Edit rights arrive per resource for geofences and as a single
 * flag for notifications.
 */
package com.jalberix.wialon.presentation.geofences

import com.bluelinelabs.conductor.Controller
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionController

interface GeoFencesContract {

    interface ContractView : BaseMvpView {
        fun showProgressBar(show: Boolean)
        fun showGeoFences(geoFences: List<GeoFenceWithVisibleState>)
        // resource id -> whether the user may create, edit and delete its geofences
        fun setCanCrudGeoFences(canCrud: Map<Long, Boolean>)
        fun setCanCrudNotification(canCrud: Boolean)
        /**
         * Called once a geofence has been made visible and should be shown, so the screen can
         * switch to the map.
         */
        fun showGeoFenceOnMap(geoFence: GeoFenceWithVisibleState)
        fun onGeoFenceDeleted(geoFence: GeoFenceWithVisibleState)
        fun onGeoFenceDetailsLoaded(geoFence: GeoFenceWithVisibleState)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun loadGeoFences()
        /**
         * T must be a Controller that is also an EditDescriptionListener, so one object serves as
         * both the controller and the listener told of saved edits.
         */
        fun <T> showDescription(name: String, description: String?, listener: T, resourceId: Long, geoFenceId: Long, isCanCrud: Boolean)
                where T : Controller, T : EditDescriptionController.EditDescriptionListener
        /**
         * showOnMap asks for the map afterwards, and isVisible is the new state. A list tap passes
         * false and the flipped state, while the menu's show-on-map passes true and true.
         */
        fun makeGeoFenceVisible(item: GeoFenceWithVisibleState, showOnMap: Boolean, isVisible: Boolean)
        fun deleteGeoFence(item: GeoFenceWithVisibleState)
        fun loadGeoFenceDetails(item: GeoFenceWithVisibleState)
        fun editGeoFence(listener: GeoFencesController, item: GeoFenceWithVisibleState, canCrudNotification: Boolean)
        /**
         * namePostfix is the localized copy suffix supplied by the caller.
         */
        fun copyGeoFence(geoFence: GeoFenceWithVisibleState, canCrudNotification: Boolean, namePostfix: String)
        fun createGeoFenceNotification(geoFence: GeoFenceWithVisibleState)
        fun createGeoFence(listener: GeoFencesController, canCrudNotification: Boolean)
    }
}
