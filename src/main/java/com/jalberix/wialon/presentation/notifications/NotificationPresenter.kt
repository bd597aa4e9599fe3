/*
 * Presenter of the notifications screen: it loads the notification names with the unread ones, and
 * the latest messages of one notification, which it then marks read. Each result it handles goes
 * through either with an empty failure branch, so an error leaves the view unchanged. Results
 * reach the view only through ifViewAttached, so a detached view gets nothing.
 */
package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.notifications.GetAllNotificationNames
import com.jalberix.wialon.domain.interactor.notifications.GetNewNotificationMessages
import com.jalberix.wialon.domain.interactor.notifications.GetNextNotificationMessages
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotificationNames
import com.jalberix.wialon.domain.interactor.notifications.MarkAllNotificationMessagesAsRead
import com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemoved
import com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemovedExcept
import com.jalberix.wialon.domain.interactor.notifications.RefreshNotificationMessages
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import javax.inject.Inject

class NotificationPresenter @Inject constructor(
    subscriber: EventSubscriber,
    appNavigator: AppNavigator,
    private val refreshNotificationMessages: RefreshNotificationMessages,
    getNextNotificationMessages: GetNextNotificationMessages,
    getServerTimeWithZone: GetServerTimeWithZone,
    private val getAllNotificationNames: GetAllNotificationNames,
    getNewNotificationMessages: GetNewNotificationMessages,
    private val markAllNotificationMessagesAsRead: MarkAllNotificationMessagesAsRead,
    markNotificationsRemoved: MarkNotificationsRemoved,
    markNotificationsRemovedExcept: MarkNotificationsRemovedExcept,
    private val getUnreadNotificationNames: GetUnreadNotificationNames
) : BaseMvpPresenter<NotificationContract.ContractView>(subscriber), NotificationContract.Presenter {

    companion object {
        /**
         * Upper bound on the messages requested for one notification.
         */
        const val MESSAGES_LIMIT = 100
    }

    override fun loadNotificationNames() {
        // Unread names are queried only after all names arrive, so the view gets both lists in one
        // call.
        getAllNotificationNames.execute {
            it.either({}, { names ->
                getUnreadNotificationNames.execute { unread ->
                    unread.either({}, { unreadNames -> ifViewAttached { view -> view.showNotificationNames(names, unreadNames) } })
                }
            })
        }
    }

    // A new message reloads the names and the notification shown
    override fun loadNotifications(notificationName: String) {
        subscribe(Event.NEW_NOTIFICATION_MESSAGE_RECEIVED) {
            loadNotificationNames()
            loadNotifications(notificationName)
        }
        refreshNotificationMessages.params(notificationName, MESSAGES_LIMIT).execute {
            it.either({}, { messages ->
                ifViewAttached { view -> view.showNotifications(messages) }
                // Runs only on success, after the messages were handed on, and even with no view
                // attached.
                markAllNotificationMessagesAsRead.execute()
            })
        }
    }
}
