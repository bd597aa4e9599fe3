/*
 * Keeps all map units as ContentVisibilityItem entries and shows a filtered subset, computed
 * through Android's Filter: performFiltering runs off the main thread and publishResults runs on
 * it. New data reapplies the last published query, so the shown rows follow unit updates without
 * new typing.
 */
package com.jalberix.wialon.presentation.map

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.OnItemClickListener

// The map's units whose names hold the search text; nothing while the text is empty
class SearchUnitsOnMapAdapter(private val listener: OnItemClickListener<ContentVisibilityItem>) :
    RecyclerView.Adapter<SearchUnitsOnMapAdapter.ViewHolder>(), Filterable {

    /**
     * All units from the last setUnitData call; shown is the displayed subset, and query is the
     * last text that was published.
     */
    private var units = listOf<ContentVisibilityItem>()
    private var shown = listOf<ContentVisibilityItem>()
    private var query = ""

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun setUnitData(units: List<UnitModel>) {
        this.units = units.map { ContentVisibilityItem(it) }
        /**
         * The stored query is applied again; before any filter result has been published it is
         * empty, so the list stays empty.
         */
        filter.filter(query)
    }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) = FilterResults().apply {
            // Surrounding whitespace is ignored, so "  bus " matches "Bus 12" and a text of only
            // spaces shows nothing.
            val text = constraint?.toString()?.trim().orEmpty()
            values = if (text.isEmpty()) emptyList() else units.filter { it.name.contains(text, ignoreCase = true) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The untrimmed text is stored; it is trimmed again on the next pass.
            query = constraint?.toString().orEmpty()
            shown = results.values as List<ContentVisibilityItem>
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = shown[position]
        holder.textView.text = item.name
        // The holder's position is read when the click happens, not when the row was bound.
        holder.textView.setOnClickListener { listener.onItemClick(item, it, holder.adapterPosition) }
    }

    override fun getItemCount() = shown.size
}
