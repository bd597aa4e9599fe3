/*
 * inflateList builds a list screen, and showListProgress and showListNoData toggle views by id on
 * the view it returned, so any layout passed in needs the toolbar, recyclerView, progressBar and
 * noDataTextView ids.
 */
package com.jalberix.wialon.presentation

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible
import java.text.DateFormat
import java.util.Date

// layout/controller_list (or a layout that includes it): a list with its progress bar and "no data" text,
// under a toolbar when there is a title
fun ViewGroup.inflateList(
    title: String?,
    adapter: RecyclerView.Adapter<*>,
    onBack: (() -> Unit)? = null,
    @LayoutRes layout: Int = R.layout.controller_list
): View {
    val view = _inflate(layout)
    view.findViewById<Toolbar>(R.id.toolbar).apply {
        setVisible(title != null)
        this.title = title
        // Without onBack the navigation icon is removed, so no back arrow shows.
        if (onBack != null) setNavigationOnClickListener { onBack() } else navigationIcon = null
    }
    view.findViewById<RecyclerView>(R.id.recyclerView).apply {
        // A vertical LinearLayoutManager, set before the adapter.
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
    }
    return view
}

fun View.showListProgress(show: Boolean) = findViewById<View>(R.id.progressBar).setVisible(show)

fun View.showListNoData(show: Boolean) = findViewById<View>(R.id.noDataTextView).setVisible(show)

fun formatDateTime(timeMs: Long): String =
    DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(timeMs))
