/*
 * Shows one chip per notification name above a list of the chosen notification's messages, newest
 * first. The chosen name is kept in args under "Name" and re-selected whenever names arrive. If it
 * is missing or not among them, the first name is chosen. Attaching reloads the names, choosing a
 * chip loads its messages, and a tapped message opens a details screen.
 */
package com.jalberix.wialon.presentation.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.TextAdapter
import com.jalberix.wialon.presentation.formatDateTime
import com.jalberix.wialon.presentation.inflateList
import com.jalberix.wialon.presentation.notifications.notificationdetails.NotificationDetailsController
import com.jalberix.wialon.presentation.notifications.notificationdetailsmap.NotificationDetailsMapController
import com.jalberix.wialon.presentation.showListNoData

// The notifications that sent messages (unread ones marked), one chosen, and its latest messages; a message opens
// its details, on the map when it has a place
class NotificationsController(args: Bundle) : BaseController<NotificationContract.ContractView, NotificationContract.Presenter>(args),
    NotificationContract.ContractView {

    /**
     * A null name lets the first notification be chosen once names load.
     */
    constructor(notificationName: String?) : this(Bundle().apply { putString("Name", notificationName) })

    /**
     * Times are in seconds; formatDateTime gets them times 1000, e.g. 90 s becomes 90000 ms.
     */
    private val adapter = TextAdapter<NotificationMessage>({ "${formatDateTime(it.time * 1000)}\n${it.text}" }, { showDetails(it) })

    override fun createPresenter(): NotificationContract.Presenter = component.getNotificationPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        container.inflateList(container.context.getString(R.string.notifications), adapter, layout = R.layout.controller_notifications)

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.loadNotificationNames()
    }

    override fun showNotificationNames(names: List<String>, unreadNames: List<String>) {
        // Dropped when no view is attached.
        val chipGroup = view?.findViewById<ChipGroup>(R.id.chipGroup) ?: return
        // Chips are rebuilt on each call; each chip's tag is its plain name, which
        // selectChipWithName looks up.
        chipGroup.removeAllViews()
        names.forEach { name ->
            chipGroup.addView(Chip(chipGroup.context).apply {
                // Unread names get a leading bullet in the text only.
                text = if (name in unreadNames) "• $name" else name
                tag = name
                isCheckable = true
                setOnClickListener { selectChipWithName(name) }
            })
        }
        // Shows the empty state when the names list is empty.
        view?.showListNoData(names.isEmpty())
        (args.getString("Name")?.takeIf { it in names } ?: names.firstOrNull())?.let { selectChipWithName(it) }
    }

    fun selectChipWithName(notificationName: String) {
        // Stored in args so the choice is kept across recreation and the next names load.
        args.putString("Name", notificationName)
        // If no chip has that tag, nothing is checked, but the messages still load.
        view?.findViewById<ChipGroup>(R.id.chipGroup)?.findViewWithTag<Chip>(notificationName)?.isChecked = true
        presenter.loadNotifications(notificationName)
    }

    override fun showNotifications(messages: List<NotificationMessage>) {
        adapter.items = messages.sortedByDescending { it.time }
    }

    private fun showDetails(message: NotificationMessage) {
        val time = formatDateTime(message.time * 1000)
        // The map screen needs both coordinates; otherwise the plain details screen opens.
        router.pushController(RouterTransaction.with(
            if (message.latitude != null && message.longitude != null)
                NotificationDetailsMapController(message.unitId, null, message.latitude, message.longitude, message.name,
                    message.text, time, null)
            else NotificationDetailsController(null, message.name, message.text, time, null)))
    }
}
