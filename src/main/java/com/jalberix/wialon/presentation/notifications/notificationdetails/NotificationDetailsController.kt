/*
 * Shows one notification's unit name, type, time, message text and icon on a read-only screen
 * whose toolbar navigates back. The five values are copied into the controller's args bundle at
 * construction. The Bundle constructor reads them back under the same keys, so a recreated
 * controller shows the same data.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.linkifyPhonesAndUrls
import com.jalberix.wialon.presentation.support.views.IconImageView

class NotificationDetailsController(private val unitName: String?,
                                    private val notificationName: String?,
                                    private val text: String?,
                                    private val formattedTime: String?,
                                    private var iconUrl: String?)
    : Controller() {

    /**
     * Each key here must match the one read in the Bundle constructor; a null value is stored as
     * null and read back as null.
     */
    init {
        args.putString("unitName", unitName)
        args.putString("notificationName", notificationName)
        args.putString("text", text)
        args.putString("formattedTime", formattedTime)
        args.putString("iconUrl", iconUrl)
    }
    
    constructor (args: Bundle) : this(args.getString("unitName"),
            args.getString("notificationName"),
            args.getString("text"),
            args.getString("formattedTime"),
            args.getString("iconUrl"))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_notification_details)
        // activity is null while the controller is detached, so the back press is skipped then.
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { activity?.onBackPressed() }
        view.findViewById<TextView>(R.id.messageTextView).text = text
        view.findViewById<TextView>(R.id.timeTextView).text = formattedTime
        view.findViewById<TextView>(R.id.notificationTypeTextView).text = notificationName
        view.findViewById<TextView>(R.id.titleTextView).text = unitName
        view.findViewById<IconImageView>(R.id.notificationImageView).iconUrl = iconUrl
        // The toolbar title repeats the notification type already shown in
        // notificationTypeTextView.
        view.findViewById<Toolbar>(R.id.toolbar).title = notificationName
        // Applied only after the message text has been assigned, so it works on the final text.
        view.findViewById<TextView>(R.id.messageTextView).linkifyPhonesAndUrls()
        return view
    }
}
