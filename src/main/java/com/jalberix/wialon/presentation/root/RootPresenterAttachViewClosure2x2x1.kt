package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object RootPresenterAttachViewClosure2x2x1 : MvpBasePresenter.ViewAction<RootContract.ContractView> {
    override fun run(view: RootContract.ContractView) {
        view.requestEnablingNotification()
    }
}
