/*
 * Shows one unit's details as two plain text blocks. The unit id, name and map flag travel in the
 * args bundle, so the controller can be recreated from it. On each attach the presenter is asked
 * for the unit, and it pushes the unit and sensor text back.
 */
package com.jalberix.wialon.presentation.main.units.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.formatDateTime
import com.jalberix.wialon.presentation.main.units.place
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support._inflate

// The unit's page of facts: where it is, how fast, when it last reported, and its sensors' values
class UnitInfoController(args: Bundle) : BaseController<UnitInfoContract.ContractView, UnitInfoContract.Presenter>(args),
    UnitInfoContract.ContractView {

    constructor(unitId: Long, unitName: String?, isFromMap: Boolean) : this(Bundle().apply {
        putLong("UnitId", unitId)
        putString("UnitName", unitName)
        putBoolean("IsFromMap", isFromMap)
    })

    override fun createPresenter(): UnitInfoContract.Presenter = component.getUnitInfoPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        container._inflate(R.layout.controller_unit_info)

    override fun onAttach(view: View) {
        super.onAttach(view)
        // This runs on every attach, so the presenter starts its initialization and subscribes to
        // updates again each time the screen returns.
        presenter.loadUnit(args.getLong("UnitId"))
    }

    override fun showUnit(unit: UnitModel) {
        // Without resources, e.g. while detached, nothing is written.
        val res = resources ?: return
        // listOfNotNull drops missing parts, so a unit without a speed or a last-message time gets
        // fewer lines rather than empty ones.
        view?.findViewById<TextView>(R.id.unitInfoTextView)?.text = listOfNotNull(
            unit.name,
            unit.place(),
            unit.position?.speed?.let { res.getString(R.string.speed_kmh, it) },
            unit.timeInMs?.let { res.getString(R.string.last_message, formatDateTime(it)) }
        ).joinToString("\n")
    }

    /**
     * Each sensor becomes one "title: value" line.
     */
    override fun showSensors(sensors: List<Pair<String, String>>) {
        view?.findViewById<TextView>(R.id.sensorsTextView)?.text =
            sensors.joinToString("\n") { (title, value) -> "$title: $value" }
    }
}
