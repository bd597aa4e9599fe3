/*
 * A view action that holds one availability flag and forwards it to the view's
 * setLocatorAvailability when run.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class GeoFencesUnitsPresenterSetLocatorAvailabilityClosure(private val isAvailable: Boolean) : MvpBasePresenter.ViewAction<GeoFencesUnitsContract.ContractView> {
    override fun run(view: GeoFencesUnitsContract.ContractView) {
        view.setLocatorAvailability(isAvailable)
    }
}
