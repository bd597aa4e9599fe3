package com.jalberix.wialon.presentation.dashboard

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel

interface DashboardContract {

    interface ContractView : BaseMvpView {
        // motion states and connection states come separately, each with its units
        fun showUnitStatuses(units: Map<UnitStatus, List<UnitModel>>)
        // every geofence with the units inside it
        fun showGeoFences(units: Map<GeoFence, List<UnitModel>>)
    }

    interface Presenter : MvpPresenter<ContractView> {
        // loads the dashboard and again on every unit update while the view is attached
        fun loadDashboard()
    }
}
