/*
 * A stateless ViewAction, one shared object, that clears the view's keep-screen-on flag.
 */
package com.jalberix.wialon.presentation

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object MainPresenterOnPowerDisconnectedClosure : MvpBasePresenter.ViewAction<MainContract.ContractView> {
    override fun run(view: MainContract.ContractView) = view.keepScreenOn(false)
}
