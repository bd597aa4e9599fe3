/*
 * Shows a fixed session-expired message whose OK button opens the splash, which then tries the
 * active account again. It has no presenter or state, and it takes the navigator from the hosting
 * MainActivity's component.
 */
package com.jalberix.wialon.presentation.login.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.support._inflate

// The session has ended: the active account signs in again (or, failing that, the sign-in screen comes)
class AccountsListController : Controller() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_message)
        view.findViewById<TextView>(R.id.titleTextView).setText(R.string.session_expired)
        view.findViewById<TextView>(R.id.messageTextView).setText(R.string.session_expired_text)
        // The cast throws if the host activity is not MainActivity.
        view.findViewById<View>(R.id.okButton).setOnClickListener { (activity as MainActivity).component.appNavigator().showSplash() }
        return view
    }
}
