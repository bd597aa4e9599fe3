package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class RootPresenterAttachViewClosure3x1(private val owner: RootPresenterAttachViewClosure3)
    : MvpBasePresenter.ViewAction<RootContract.ContractView> {

    override fun run(view: RootContract.ContractView) {
        owner.presenter.hideBadge(BadgeType.NOTIFICATIONS)
    }

}
