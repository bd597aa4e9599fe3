package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState

// The sign-in screen shows nothing that changes: nothing to re-apply
class SingleLoginViewState : ViewState<SingleLoginContract.ContractView> {
    override fun apply(view: SingleLoginContract.ContractView, retained: Boolean) {}
}
