/*
 * Fills the shared message layout with a what's-new title and a fixed text, and the OK button pops
 * this controller off its router.
 */
package com.jalberix.wialon.presentation.whatsnew

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate

// What this version brings, shown once after an update
class WhatsNewController : Controller() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_message)
        // The version name is passed as the format argument of whats_new, so the title names the
        // installed build.
        view.findViewById<TextView>(R.id.titleTextView).text = view.context.getString(R.string.whats_new, BuildConfig.VERSION_NAME)
        view.findViewById<TextView>(R.id.messageTextView).setText(R.string.whats_new_text)
        view.findViewById<View>(R.id.okButton).setOnClickListener { router.popController(this) }
        return view
    }
}
