/*
 * Passes the locator's availability to the view, and only while a view is attached.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

internal class MotionStateUnitsPresenterLocatorCheckedClosure(private val presenter: MotionStateUnitsPresenter) : (Boolean) -> Unit {
    override fun invoke(isAvailable: Boolean) {
        presenter.ifViewAttached(MotionStateUnitsPresenterSetLocatorAvailabilityClosure(isAvailable))
    }
}
