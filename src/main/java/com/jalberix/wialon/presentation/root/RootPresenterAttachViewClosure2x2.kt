package com.jalberix.wialon.presentation.root

internal class RootPresenterAttachViewClosure2x2(private val closure: RootPresenterAttachViewClosure2) : (Boolean) -> Unit {
    override fun invoke(isFirstStart: Boolean) {
        if (isFirstStart) {
            closure.presenter.ifViewAttached(RootPresenterAttachViewClosure2x2x1)
            closure.presenter.setIsFirstStart.params(false).execute(RootPresenterAttachViewClosure2x2x2)
        }
    }
}
