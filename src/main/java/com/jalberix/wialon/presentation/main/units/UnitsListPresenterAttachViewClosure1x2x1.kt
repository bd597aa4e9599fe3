package com.jalberix.wialon.presentation.main.units

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class UnitsListPresenterAttachViewClosure1x2x1<V>(private val isAvailable: Boolean)
    : MvpBasePresenter.ViewAction<UnitsListContract.ContractView> {

    override fun run(it: UnitsListContract.ContractView) {
        it.setLocatorAvailability(isAvailable)
    }

}
