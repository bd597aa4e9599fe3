package com.jalberix.wialon.presentation.dashboard.motionstate.units

internal class MotionStateUnitsPresenterAttachViewClosure1x2(private val presenter: MotionStateUnitsPresenter) : (Boolean) -> Unit {
    override fun invoke(isAvailable: Boolean) {
        presenter.ifViewAttached(MotionStateUnitsPresenterAttachViewClosure1x2x1(isAvailable))
    }
}
