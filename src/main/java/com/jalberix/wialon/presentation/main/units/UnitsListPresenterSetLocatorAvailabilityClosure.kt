/*
 * Wraps a locator-availability flag as a view action that, when run, passes it to
 * setLocatorAvailability on the view.
 */
package com.jalberix.wialon.presentation.main.units

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class UnitsListPresenterSetLocatorAvailabilityClosure(private val isAvailable: Boolean)
    : MvpBasePresenter.ViewAction<UnitsListContract.ContractView> {

    override fun run(view: UnitsListContract.ContractView) {
        view.setLocatorAvailability(isAvailable)
    }

}
