package com.jalberix.wialon.presentation.root

internal class RootPresenterAttachViewClosure4(internal val presenter: RootPresenter) : () -> Unit {
    override fun invoke() {
        presenter.ifViewAttached(RootPresenterAttachViewClosure4x1(this))
    }
}
