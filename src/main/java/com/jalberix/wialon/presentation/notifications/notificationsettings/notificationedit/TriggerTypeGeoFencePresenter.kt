/*
 * Injectable presenter taking the geofence lookup use case as its single constructor dependency.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences
import javax.inject.Inject

class TriggerTypeGeoFencePresenter @Inject constructor(getGeoFences: GetGeoFences)
