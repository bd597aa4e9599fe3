/*
 * Injectable presenter for the notification edit screen, constructed with the delete and update
 * notification use cases, the geofence lookup and the app navigator.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences
import com.jalberix.wialon.domain.interactor.notifications.DeleteNotification
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class NotificationEditPresenter @Inject constructor(
    deleteNotification: DeleteNotification,
    updateNotification: UpdateNotification,
    getGeoFences: GetGeoFences,
    appNavigator: AppNavigator
)
