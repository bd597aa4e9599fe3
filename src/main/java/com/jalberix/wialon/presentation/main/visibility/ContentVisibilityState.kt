package com.jalberix.wialon.presentation.main.visibility

import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState

// The items and checks are loaded again when the screen is entered: nothing to re-apply
class ContentVisibilityState : ViewState<ContentVisibilityContract.ContractView> {
    override fun apply(view: ContentVisibilityContract.ContractView, retained: Boolean) {}
}
