package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState

// The tabs keep their own router states (RootController.routerStates): nothing more to re-apply
class RootState : ViewState<RootContract.ContractView> {
    override fun apply(view: RootContract.ContractView, retained: Boolean) {}
}
