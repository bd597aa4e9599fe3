package com.jalberix.wialon.presentation.map

import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState

// The markers come again from the presenter (MapController.update): nothing to re-apply
class MapState : ViewState<MapContract.ContractView> {
    override fun apply(view: MapContract.ContractView, retained: Boolean) {}
}
