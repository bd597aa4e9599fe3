/*
 * Carries its message in the args Bundle under "Message"; OK records the date through the injected
 * interactor, then pops only this controller.
 */
package com.jalberix.wialon.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.interactor.SetDateOfLocalExpirationAlertShown
import com.jalberix.wialon.presentation.support._inflate
import javax.inject.Inject

// The Wialon Local licence expires soon; once confirmed, the alert is not shown again that day
class LocalExpirationAlertController(args: Bundle) : Controller(args) {

    @Inject
    lateinit var setDateOfLocalExpirationAlertShown: SetDateOfLocalExpirationAlertShown

    /**
     * Conductor re-creates controllers through the Bundle constructor, so the message is kept in
     * args, not in a field.
     */
    constructor(message: String) : this(Bundle().apply { putString("Message", message) })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        (activity as MainActivity).component.inject(this)
        val view = container._inflate(R.layout.controller_message)
        view.findViewById<TextView>(R.id.messageTextView).text = args.getString("Message")
        view.findViewById<View>(R.id.okButton).setOnClickListener {
            setDateOfLocalExpirationAlertShown.execute()
            router.popController(this)
        }
        return view
    }
}
