/*
 * Runs against the attached view. A null list means no units were handed over, so the loader shows
 * and the presenter fetches the geofence's units. A list that was given, even an empty one, is
 * shown at once.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel

// Shows the units handed to the screen, or loads them; then listens for unit updates
internal class GeoFencesUnitsPresenterShowOrLoadUnitsClosure(
    private val presenter: GeoFencesUnitsPresenter,
    private val units: List<UnitModel>?,
    private val geoFence: GeoFenceWithVisibleState
) : MvpBasePresenter.ViewAction<GeoFencesUnitsContract.ContractView> {
    override fun run(view: GeoFencesUnitsContract.ContractView) {
        view.showTitle()
        if (units == null) {
            view.toggleLoader(true)
            presenter.getGeoFencesWithUnits(geoFence)
        } else {
            view.showList(units)
            view.showNoData(units.isEmpty())
            // An empty list hides the count instead of showing 0; three units show a count of 3.
            if (units.isEmpty()) view.hideUnitsCount() else view.showUnitsCount(units.size)
        }
        // Runs on both paths, so updates arrive whether the list was handed over or loaded.
        presenter.listenEvents.params(true).execute()
    }
}
