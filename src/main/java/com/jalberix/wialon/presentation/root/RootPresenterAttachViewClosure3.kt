package com.jalberix.wialon.presentation.root

internal class RootPresenterAttachViewClosure3(internal val presenter: RootPresenter) : () -> Unit {
    override fun invoke() {
        presenter.ifViewAttached(RootPresenterAttachViewClosure3x1(this))
    }
}
