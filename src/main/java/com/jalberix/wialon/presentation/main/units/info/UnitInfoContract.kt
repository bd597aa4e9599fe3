package com.jalberix.wialon.presentation.main.units.info

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel

interface UnitInfoContract {

    interface ContractView : BaseMvpView {
        fun showUnit(unit: UnitModel)
        // sensor title to value
        fun showSensors(sensors: List<Pair<String, String>>)
    }

    interface Presenter : MvpPresenter<ContractView> {
        // shows the unit and follows its updates while the view is attached
        fun loadUnit(unitId: Long)
    }
}
