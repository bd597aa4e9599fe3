package com.jalberix.wialon.presentation.main.units

internal class UnitsListPresenterAttachViewClosure1x2(private val presenter: UnitsListPresenter) : (Boolean) -> Unit {
    override fun invoke(isAvailable: Boolean) {
        presenter.ifViewAttached(UnitsListPresenterAttachViewClosure1x2x1<UnitsListContract.ContractView>(isAvailable))
    }
}
