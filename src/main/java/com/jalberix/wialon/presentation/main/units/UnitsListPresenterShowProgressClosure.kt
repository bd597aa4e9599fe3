/*
 * Mosby view action that turns on the progress bar of whichever units list view it runs on.
 */
package com.jalberix.wialon.presentation.main.units

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object UnitsListPresenterShowProgressClosure : MvpBasePresenter.ViewAction<UnitsListContract.ContractView> {
    override fun run(view: UnitsListContract.ContractView) = view.showProgressBar(true)
}
