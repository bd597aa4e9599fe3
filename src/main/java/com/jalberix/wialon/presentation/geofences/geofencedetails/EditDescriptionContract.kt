/*
 * Defines the MVP contract for editing a geofence description: a single save action identified by
 * resource and geofence ids, answered by either a saved callback or a save error.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView

interface EditDescriptionContract {

    interface ContractView : BaseMvpView {
        fun onDescriptionSaved(description: String)
        fun showSaveError()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun saveDescription(resourceId: Long, geoFenceId: Long, description: String)
    }
}
