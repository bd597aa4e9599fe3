/*
 * Injectable presenter whose only constructor dependency, supplied by the injector, is the app
 * navigator.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class NotificationsTriggerTypePresenter @Inject constructor(appNavigator: AppNavigator)
