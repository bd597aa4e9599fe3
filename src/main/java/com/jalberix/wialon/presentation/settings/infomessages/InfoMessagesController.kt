/*
 * Shows the user's info messages as a list with a back action. Each attach asks the presenter to
 * load them, and the presenter hands them back through showMessages. Tapping a row marks the
 * message read and opens it in a dialog. The adapter is kept across view recreation.
 */
package com.jalberix.wialon.presentation.settings.infomessages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.TextAdapter
import com.jalberix.wialon.presentation.inflateList
import com.jalberix.wialon.presentation.showListNoData
import com.jalberix.wialon.presentation.support.showOkDialog

// The CMS messages for the user; one opened counts as read
class InfoMessagesController : BaseController<InfoMessagesContract.ContractView, InfoMessagesContract.Presenter>(),
    InfoMessagesContract.ContractView {

    /**
     * A row shows the head, or the body when the head is empty; a message without an id is still
     * shown but is not marked read.
     */
    private val adapter = TextAdapter<UserMessage>({ it.head.ifEmpty { it.body } }, { message ->
        message.messageId?.let { presenter.setMessageRead(it) }
        // No dialog opens when the controller has no activity.
        activity?.showOkDialog(message.body, message.head, okAction = {})
    })

    override fun createPresenter(): InfoMessagesContract.Presenter = component.infoMessagesPresenter()

    /**
     * The back action pops this controller off the router.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        container.inflateList(container.context.getString(R.string.info_messages), adapter, { router.popController(this) })

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Loading on every attach refreshes the list each time the screen returns.
        presenter.loadMessages()
    }

    override fun showMessages(messages: List<UserMessage>) {
        adapter.items = messages
        // An empty list switches to the no-data state; with no view, only the adapter is updated.
        view?.showListNoData(messages.isEmpty())
    }
}
