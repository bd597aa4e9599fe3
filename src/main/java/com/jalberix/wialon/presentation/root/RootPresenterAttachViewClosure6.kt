package com.jalberix.wialon.presentation.root

internal class RootPresenterAttachViewClosure6(internal val presenter: RootPresenter) : () -> Unit {
    override fun invoke() {
        presenter.ifViewAttached(RootPresenterAttachViewClosure6x1(this))
    }
}
