/*
 * Defines the view and presenter calls for the CMS message list: the view shows messages, and the
 * presenter loads them and marks one as read by its id.
 */
package com.jalberix.wialon.presentation.settings.infomessages

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.presentation.BaseMvpView

interface InfoMessagesContract {

    interface ContractView : BaseMvpView {
        fun showMessages(messages: List<UserMessage>)
    }

    interface Presenter : MvpPresenter<ContractView> {
        // all CMS messages, again whenever they change
        fun loadMessages()
        fun setMessageRead(messageId: Int)
    }
}
