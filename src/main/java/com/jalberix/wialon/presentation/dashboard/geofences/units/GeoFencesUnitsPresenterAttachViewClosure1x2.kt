package com.jalberix.wialon.presentation.dashboard.geofences.units

internal class GeoFencesUnitsPresenterAttachViewClosure1x2(private val presenter: GeoFencesUnitsPresenter) : (Boolean) -> Unit {
    override fun invoke(isAvailable: Boolean) {
        presenter.ifViewAttached(GeoFencesUnitsPresenterAttachViewClosure1x2x1<GeoFencesUnitsContract.ContractView>(isAvailable))
    }
}
