package com.jalberix.wialon.presentation.notifications

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.presentation.BaseMvpView

interface NotificationContract {

    interface ContractView : BaseMvpView {
        // the names of the notifications that sent messages; the unread ones are marked
        fun showNotificationNames(names: List<String>, unreadNames: List<String>)
        fun showNotifications(messages: List<NotificationMessage>)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun loadNotificationNames()
        // the latest messages of one notification; they count as read then
        fun loadNotifications(notificationName: String)
    }
}
