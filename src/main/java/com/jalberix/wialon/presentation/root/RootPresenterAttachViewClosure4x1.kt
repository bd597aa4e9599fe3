package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class RootPresenterAttachViewClosure4x1(private val owner: RootPresenterAttachViewClosure4)
    : MvpBasePresenter.ViewAction<RootContract.ContractView> {

    override fun run(view: RootContract.ContractView) {
        owner.presenter.showBadge(BadgeType.NOTIFICATIONS)
    }

}
