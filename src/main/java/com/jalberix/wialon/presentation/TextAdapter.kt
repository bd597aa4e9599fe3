/*
 * The text lambda turns any item type into a row, so one list may mix kinds of item, as with
 * TextAdapter<Any>.
 */
package com.jalberix.wialon.presentation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate

// Rows of text, one item each: a tap (and a long tap, when given) hands the item back
class TextAdapter<T>(
    private val text: (T) -> CharSequence,
    private val onClick: (T) -> Unit = {},
    private val onLongClick: ((View, T) -> Unit)? = null
) : RecyclerView.Adapter<TextAdapter.Holder>() {

    var items: List<T> = emptyList()
        set(value) {
            field = value
            // Any assignment redraws every row, even with an unchanged list.
            notifyDataSetChanged()
        }

    // The cast requires item_text's root view to be a TextView.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent._inflate(R.layout.item_text) as TextView)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.textView.text = text(item)
        holder.textView.setOnClickListener { onClick(item) }
        // Returning true consumes the long press, so the tap doesn't fire as well.
        onLongClick?.let { listener -> holder.textView.setOnLongClickListener { listener(it, item); true } }
    }

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
