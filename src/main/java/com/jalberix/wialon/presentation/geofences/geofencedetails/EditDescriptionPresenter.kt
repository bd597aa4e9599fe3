/*
 * Saves a geofence description through the update interactor and reports the outcome to the
 * attached view. Failure calls showSaveError, and success calls onDescriptionSaved with the same
 * text that was sent.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFenceDescription
import javax.inject.Inject

class EditDescriptionPresenter @Inject constructor(
    private val updateGeoFenceDescription: UpdateGeoFenceDescription
) : MvpBasePresenter<EditDescriptionContract.ContractView>(), EditDescriptionContract.Presenter {

    override fun saveDescription(resourceId: Long, geoFenceId: Long, description: String) {
        updateGeoFenceDescription.params(resourceId, geoFenceId, description).execute {
            it.either({ ifViewAttached { view -> view.showSaveError() } }, { ifViewAttached { view -> view.onDescriptionSaved(description) } })
        }
    }
}
