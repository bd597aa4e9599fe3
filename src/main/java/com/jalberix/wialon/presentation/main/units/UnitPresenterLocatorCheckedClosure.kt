/*
 * Forwards a locator availability flag to the unit view, only while a view is attached.
 */
package com.jalberix.wialon.presentation.main.units

internal class UnitPresenterLocatorCheckedClosure(private val presenter: UnitPresenter) : (Boolean) -> Unit {
    override fun invoke(isAvailable: Boolean) {
        presenter.ifViewAttached(UnitPresenterSetLocatorAvailabilityClosure(isAvailable))
    }
}
