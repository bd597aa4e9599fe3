/*
 * Shows a unit and its sensors and keeps them current. loadUnit starts the unit info
 * initialization, shows the current data once, and then redraws on each unit update event. Each
 * redraw sends two independent requests, one for the unit with its state and one for the sensor
 * values. A failure of either one is dropped.
 */
package com.jalberix.wialon.presentation.main.units.info

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetHardwareType
import com.jalberix.wialon.domain.interactor.GetUnitWithState
import com.jalberix.wialon.domain.interactor.UnitInfoInitialization
import com.jalberix.wialon.domain.interactor.UpdateSensorsInfo
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import javax.inject.Inject

class UnitInfoPresenter @Inject constructor(
    subscriber: EventSubscriber,
    private val getUnit: GetUnitWithState,
    private val updateSensorsInfo: UpdateSensorsInfo,
    getHardwareType: GetHardwareType,
    private val unitInfoInitialization: UnitInfoInitialization
) : BaseMvpPresenter<UnitInfoContract.ContractView>(subscriber), UnitInfoContract.Presenter {

    override fun loadUnit(unitId: Long) {
        unitInfoInitialization.params(unitId).execute()
        showUnit(unitId)
        // The subscription reuses showUnit, so every update event repeats both requests.
        subscribe(Event.UNIT_UPDATE) { showUnit(unitId) }
    }

    private fun showUnit(unitId: Long) {
        getUnit.params(unitId).execute {
            it.either({}, { (unit, state) -> ifViewAttached { view -> view.showUnit(unit.toPresentation(state)) } })
        }
        updateSensorsInfo.params(unitId).execute {
            it.either({}, { sensors -> ifViewAttached { view -> view.showSensors(sensors) } })
        }
    }
}
