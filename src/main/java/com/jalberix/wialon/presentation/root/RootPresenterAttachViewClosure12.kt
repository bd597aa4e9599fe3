package com.jalberix.wialon.presentation.root

internal class RootPresenterAttachViewClosure12(internal val presenter: RootPresenter) : () -> Unit {
    override fun invoke() {
        presenter.ifViewAttached(RootPresenterAttachViewClosure12x1(this))
    }
}
