package com.jalberix.wialon.presentation.main.units

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class UnitsListPresenterSetLocatorAvailabilityClosure<V>(private val isAvailable: Boolean)
    : MvpBasePresenter.ViewAction<UnitsListContract.ContractView> {

    override fun run(it: UnitsListContract.ContractView) {
        it.setLocatorAvailability(isAvailable)
    }

}
