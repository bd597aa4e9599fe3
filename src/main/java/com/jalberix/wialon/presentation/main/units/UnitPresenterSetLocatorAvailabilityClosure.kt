/*
 * Wraps a locator availability flag as a Mosby view action that passes the flag to
 * setLocatorAvailability when a view runs it.
 */
package com.jalberix.wialon.presentation.main.units

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class UnitPresenterSetLocatorAvailabilityClosure(private val isAvailable: Boolean)
    : MvpBasePresenter.ViewAction<UnitContract.ContractView> {
    override fun run(view: UnitContract.ContractView) = view.setLocatorAvailability(isAvailable)
}
