/*
 * Horizontal linear layout manager with reverse layout. Its smooth scrolls align the target item
 * to the start edge, shift it by a pixel offset the caller sets, and run more slowly than the
 * default.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ItemLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, true) {

    /**
     * Extra pixels added to every smooth-scroll distance. It is 0 until setCenteredItemOffset is
     * called, and each scroll reads the current value.
     */
    private var centeredItemOffset: Int = 0

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller =  Scroller(recyclerView.context).apply {
            targetPosition = position
        }
        startSmoothScroll(smoothScroller)
    }

    fun setCenteredItemOffset(centeredItemOffset: Int) {
        this.centeredItemOffset = centeredItemOffset
    }

    private inner class Scroller(context: Context) : LinearSmoothScroller(context) {

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@ItemLayoutManager.computeScrollVectorForPosition(targetPosition)
        }

        override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
            // The -1 is SNAP_TO_START, so the caller's snap preference is ignored. The item is
            // first aligned to the start, then moved by centeredItemOffset pixels.
            return super.calculateDxToMakeVisible(view, -1) + centeredItemOffset
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Five times the default milliseconds per pixel, so a scroll takes five times as long.
            return 5 * super.calculateSpeedPerPixel(displayMetrics)
        }

    }
}
