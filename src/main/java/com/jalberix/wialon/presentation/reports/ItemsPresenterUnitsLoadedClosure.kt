package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.entities.UnitExt

// The units are known: the groups are loaded for the template's bindings by group
internal class ItemsPresenterUnitsLoadedClosure(val parent: ItemsPresenterUnitsResultClosure) : (List<UnitExt>) -> Unit {
    override fun invoke(units: List<UnitExt>) {
        // The units are held in UnitsItemsCallback until the groups arrive.
        parent.parent.parent.presenter.getMonitoringGroups.execute(UnitsItemsCallback(this, units))
    }
}
