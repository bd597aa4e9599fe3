/*
 * On first start only, an attached view is asked to request enabling notifications, and
 * first-start is stored as false so this happens once; false does nothing.
 */
package com.jalberix.wialon.presentation.root

internal class RootPresenterHandleFirstStartClosure(private val closure: RootPresenterFirstStartCheckedClosure) : (Boolean) -> Unit {
    override fun invoke(isFirstStart: Boolean) {
        if (isFirstStart) {
            closure.presenter.ifViewAttached(RootPresenterRequestEnablingNotificationClosure)
            closure.presenter.setIsFirstStart.params(false).execute(RootPresenterFirstStartClearedClosure)
        }
    }
}
