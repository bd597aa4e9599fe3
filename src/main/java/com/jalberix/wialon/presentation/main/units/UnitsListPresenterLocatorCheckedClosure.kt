/*
 * Sends a locator availability flag to the units list view through a view action, only if
 * attached.
 */
package com.jalberix.wialon.presentation.main.units

internal class UnitsListPresenterLocatorCheckedClosure(private val presenter: UnitsListPresenter) : (Boolean) -> Unit {
    override fun invoke(isAvailable: Boolean) {
        presenter.ifViewAttached(UnitsListPresenterSetLocatorAvailabilityClosure(isAvailable))
    }
}
