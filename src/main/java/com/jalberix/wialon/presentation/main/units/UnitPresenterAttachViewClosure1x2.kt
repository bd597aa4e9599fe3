package com.jalberix.wialon.presentation.main.units

internal class UnitPresenterAttachViewClosure1x2(private val presenter: UnitPresenter) : (Boolean) -> Unit {
    override fun invoke(isAvailable: Boolean) {
        presenter.ifViewAttached(UnitPresenterAttachViewClosure1x2x1<UnitContract.ContractView>(isAvailable))
    }
}
