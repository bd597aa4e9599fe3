package com.jalberix.wialon.presentation.support.grouprecyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// A row under a group header
abstract class ChildViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T, position: Int)
}
