/*
 * Callback for a tapped list item, with its view and adapter position.
 */
package com.jalberix.wialon.presentation.support

import android.view.View

interface OnItemClickListener<T> {
    fun onItemClick(item: T, v: View, position: Int)
}
