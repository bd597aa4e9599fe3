/*
 * Callback that receives a new top margin with the sliding layout's state.
 */
package com.jalberix.wialon.presentation.support

import com.jalberix.wialon.presentation.support.views.SlidingUpLayout

interface MarginChangeListener {
    fun onTopMarginChanged(topMargin: Int, state: SlidingUpLayout.State)
}
