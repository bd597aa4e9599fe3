/*
 * Binds a list of UnitModels to UnitView rows and forwards taps and long taps to the two callbacks
 * given at construction. Assigning units redraws every row.
 */
package com.jalberix.wialon.presentation.main.units

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support._inflate

// Rows of units: a tap opens the unit, a long tap its menu
class UnitsAdapter(
    private val onClick: (UnitModel) -> Unit,
    private val onLongClick: (View, UnitModel) -> Unit
) : RecyclerView.Adapter<UnitsAdapter.Holder>() {

    var units: List<UnitModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The cast needs the root of item_unit to be a UnitView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent._inflate(R.layout.item_unit) as UnitView)

    override fun getItemCount() = units.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val unit = units[position]
        holder.unitView.setUnitModel(unit)
        // Listeners are set again on every bind, so a recycled row acts on the unit it now shows.
        holder.unitView.setOnClickListener { onClick(unit) }
        holder.unitView.setOnLongClickListener { onLongClick(it, unit); true }
    }

    class Holder(val unitView: UnitView) : RecyclerView.ViewHolder(unitView)
}
