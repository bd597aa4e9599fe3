/*
 * Loads one geofence for the details screen and saves it back, choosing between the create and
 * update interactors. Both save paths share onSaved, so the view gets the same success or error
 * callback whichever operation ran. Load failures are ignored and leave the view as it was.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure
import com.jalberix.wialon.domain.interactor.GetResourceMeasure
import com.jalberix.wialon.domain.interactor.ResolveAddress
import com.jalberix.wialon.domain.interactor.geofence.CreateGeoFence
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFence
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class GeoFenceDetailsPresenter @Inject constructor(
    navigator: AppNavigator,
    private val loadGeoFenceDetails: LoadGeoFenceDetails,
    private val updateGeoFence: UpdateGeoFence,
    private val createGeoFence: CreateGeoFence,
    resolveAddress: ResolveAddress,
    getResourceMeasure: GetResourceMeasure,
    getCurrentResourceMeasure: GetCurrentResourceMeasure
) : MvpBasePresenter<GeoFenceDetailsContract.ContractView>(), GeoFenceDetailsContract.Presenter {

    override fun loadGeoFence(resourceId: Long, geoFenceId: Long) {
        loadGeoFenceDetails.params(resourceId, geoFenceId).execute {
            // The details result is a pair; only the geofence is used, and its second part is
            // skipped.
            it.either({}, { (geoFence, _) -> ifViewAttached { view -> view.showGeoFence(geoFence) } })
        }
    }

    override fun saveGeoFence(geoFence: GeoFence, isNew: Boolean) {
        // isNew picks the interactor: true sends the object to create, and false sends it to
        // update.
        if (isNew) createGeoFence.params(geoFence).execute(::onSaved) else updateGeoFence.params(geoFence).execute(::onSaved)
    }

    private fun onSaved(result: Either<Failure, Any>) {
        // Either outcome reaches the view only if one is attached when the result arrives.
        result.either({ ifViewAttached { it.showSaveError() } }, { ifViewAttached { it.onGeoFenceSaved() } })
    }
}
