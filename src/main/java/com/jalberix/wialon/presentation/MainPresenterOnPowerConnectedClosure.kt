/*
 * A stateless ViewAction, one shared object, that sets the view's keep-screen-on flag.
 */
package com.jalberix.wialon.presentation

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object MainPresenterOnPowerConnectedClosure : MvpBasePresenter.ViewAction<MainContract.ContractView> {
    override fun run(view: MainContract.ContractView) = view.keepScreenOn(true)
}
