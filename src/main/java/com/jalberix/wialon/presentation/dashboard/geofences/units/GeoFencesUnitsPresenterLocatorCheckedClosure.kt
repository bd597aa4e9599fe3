/*
 * Passes the locator's availability to the view through a view action that runs only while a view
 * is attached.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

internal class GeoFencesUnitsPresenterLocatorCheckedClosure(private val presenter: GeoFencesUnitsPresenter) : (Boolean) -> Unit {
    override fun invoke(isAvailable: Boolean) {
        presenter.ifViewAttached(GeoFencesUnitsPresenterSetLocatorAvailabilityClosure(isAvailable))
    }
}
