package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.entities.UnitExt

// The units are known: the groups are loaded for the template's bindings by group
internal class ItemsPresenterLoadItemsClosure1x2x2x2(val parent: ItemsPresenterLoadItemsClosure1x2x2) : (List<UnitExt>) -> Unit {
    override fun invoke(units: List<UnitExt>) {
        parent.parent.parent.presenter.getMonitoringGroups.execute(UnitsItemsCallback(this, units))
    }
}
