package com.jalberix.wialon.presentation.root

internal class RootPresenterAttachViewClosure5(internal val presenter: RootPresenter) : () -> Unit {
    override fun invoke() {
        presenter.ifViewAttached(RootPresenterAttachViewClosure5x1(this))
    }
}
