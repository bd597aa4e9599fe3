/*
 * Keeps its own checked flag and pushes it, like the enabled state, down to direct children that
 * implement Checkable. A click toggles the flag, then tells the listener the new value.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

// A row that toggles its checked state on click; its Checkable children (the check box) mirror
// its checked and enabled state.
class CheckableLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), Checkable {

    private var checked = false
    private var listener: OnCheckableClickListener? = null

    init {
        setOnClickListener {
            toggle()
            // The listener gets the state after toggling: an unchecked row reports true on its
            // first click.
            listener?.onCheckableClick(this, checked)
        }
    }

    fun setOnCheckableClickListener(listener: OnCheckableClickListener) {
        this.listener = listener
    }

    override fun isChecked() = checked

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        // Only direct children are scanned, so a check box nested inside another layout is not
        // reached.
        checkableChildren().forEach { (it as Checkable).isChecked = checked }
    }

    override fun toggle() {
        // Goes through setChecked, so the children follow the new state.
        isChecked = !checked
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        checkableChildren().forEach { it.isEnabled = enabled }
    }

    /**
     * Builds a fresh list on each call, so children added later are still included.
     */
    private fun checkableChildren(): List<View> = (0 until childCount).map { getChildAt(it) }.filter { it is Checkable }
}
