/*
 * Keeps the flag in a field so showNoConnection works before or after the view exists: the public
 * overload stores it and updates a live view, and onCreateView applies the stored value to each
 * new view.
 */
package com.jalberix.wialon.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible

// Shown while the app waits for the network: loading, or "no connection" once it is lost
class LoadErrorController : Controller() {

    private var noConnection = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_load_error)
        showNoConnection(noConnection, view)
        return view
    }

    fun showNoConnection(show: Boolean) {
        noConnection = show
        view?.let { showNoConnection(show, it) }
    }

    private fun showNoConnection(show: Boolean, view: View) {
        view.findViewById<View>(R.id.noConnectionTextView).setVisible(show)
        // The progress bar and the message always take opposite visibilities.
        view.findViewById<View>(R.id.progressBar).setVisible(!show)
    }
}
