/*
 * Wraps a locator-availability flag as a Mosby view action, so the flag can be delivered to the
 * contract view whenever the action is run against it.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class MotionStateUnitsPresenterSetLocatorAvailabilityClosure(
    private val isAvailable: Boolean
) : MvpBasePresenter.ViewAction<MotionStateUnitsContract.ContractView> {


    override fun run(view: MotionStateUnitsContract.ContractView) {
        view.setLocatorAvailability(isAvailable)
    }
}
