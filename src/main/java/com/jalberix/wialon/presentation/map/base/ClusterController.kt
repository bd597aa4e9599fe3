/*
 * Lists the units of one map cluster in an overlay and reports the choice to the controller that
 * opened it. The secondary constructor packs ids, names and icon URLs into three parallel arrays
 * in args, and the units getter zips them back by index. A row tap, a tap beside the list and back
 * all go through close, which pops this controller and then calls the target's unitSelected. The
 * last two of these pass a null id and an empty name.
 */
package com.jalberix.wialon.presentation.map.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.model.SimpleUnitModel
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.views.IconImageView

// The units of a tapped cluster, listed over the lower part of the map (the map above keeps the cluster in view).
// A unit tapped, or a tap beside the list, closes it and tells the listener (the target controller).
class ClusterController(args: Bundle) : Controller(args) {

    interface ClusterListener {
        fun unitSelected(unitId: Long?, unitName: String)
    }

    /**
     * All three arrays come from the same units array, so their lengths and indexes match.
     */
    constructor(units: Array<SimpleUnitModel>, listener: ClusterListener) : this(Bundle().apply {
        putLongArray(IDS, units.map { it.id }.toLongArray())
        putStringArray(NAMES, units.map { it.name }.toTypedArray())
        putStringArray(ICONS, units.map { it.iconUrl }.toTypedArray())
    }) {
        // If the listener is not a Controller, the target stays null and close tells no one.
        targetController = listener as? Controller
    }

    /**
     * Rebuilt from args on each read; the non-null assertions rely on the secondary constructor
     * having filled all three keys.
     */
    private val units
        get() = args.getLongArray(IDS)!!.mapIndexed { i, id ->
            SimpleUnitModel(id, args.getStringArray(NAMES)!![i], args.getStringArray(ICONS)!![i])
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val context = container.context
        val list = RecyclerView(context).apply {
            setBackgroundColor(context.getColor(R.color.white))
            layoutManager = LinearLayoutManager(context)
            adapter = UnitsAdapter(units)
        }
        return FrameLayout(context).apply {
            setOnClickListener { close(null, "") }
            addView(list, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM).apply { topMargin = dpToPx(TOP_AREA_DP) })
        }
    }

    override fun handleBack(): Boolean {
        close(null, "")
        return true
    }

    /**
     * Popping first means this controller is already off the router when unitSelected runs.
     */
    private fun close(unitId: Long?, unitName: String) {
        router.popController(this)
        (targetController as? ClusterListener)?.unitSelected(unitId, unitName)
    }

    private inner class UnitsAdapter(private val units: List<SimpleUnitModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Child 0 is the 30 dp icon and child 1 the name; onBindViewHolder reads them by these
         * indexes.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LinearLayout(parent.context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dpToPx(16f), 0, dpToPx(16f), 0)
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dpToPx(ROW_DP))
                addView(IconImageView(parent.context), LinearLayout.LayoutParams(dpToPx(30f), dpToPx(30f)))
                addView(TextView(parent.context).apply { setPadding(dpToPx(16f), 0, 0, 0) })
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val unit = units[position]
            val row = holder.itemView as LinearLayout
            (row.getChildAt(0) as IconImageView).iconUrl = unit.iconUrl
            (row.getChildAt(1) as TextView).text = unit.name
            // Set on each bind, so a recycled row closes with the unit now at its position.
            row.setOnClickListener { close(unit.id, unit.name) }
        }

        override fun getItemCount() = units.size
    }

    private companion object {
        const val IDS = "UnitIds"
        const val NAMES = "UnitNames"
        const val ICONS = "UnitIcons"
        // MapController keeps the top 240 + 20 dp of the map for the cluster; each row is 50 dp
        const val TOP_AREA_DP = 260f
        const val ROW_DP = 50f
    }
}
