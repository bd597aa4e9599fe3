/*
 * Callback for a tap on a checkable view, with a checked state.
 */
package com.jalberix.wialon.presentation.support.views

import android.widget.Checkable

interface OnCheckableClickListener {
    fun onCheckableClick(checkable: Checkable, isChecked: Boolean)
}
