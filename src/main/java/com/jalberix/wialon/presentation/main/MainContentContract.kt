package com.jalberix.wialon.presentation.main

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView

interface MainContentContract {

    interface ContractView : BaseMvpView {
        // the units tab (true) or the groups tab (false)
        fun selectTab(isUnits: Boolean)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun getMonitoringTab()
        fun setMonitoringTab(isUnits: Boolean)
    }
}
