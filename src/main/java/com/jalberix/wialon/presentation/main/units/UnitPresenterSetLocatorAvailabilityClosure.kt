package com.jalberix.wialon.presentation.main.units

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class UnitPresenterSetLocatorAvailabilityClosure<V>(private val isAvailable: Boolean)
    : MvpBasePresenter.ViewAction<UnitContract.ContractView> {
    override fun run(it: UnitContract.ContractView) = it.setLocatorAvailability(isAvailable)
}
