/*
 * Declares an injectable class. Its constructor takes the geofence dashboard interactor, the
 * navigator, the event subscriber, analytics and event-listening dependencies as plain parameters,
 * not properties, and the declaration has no body.
 */
package com.jalberix.wialon.presentation.dashboard.geofences

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class DashboardGeoFencesPresenter @Inject constructor(
    getDashboardGeoFences: GetDashboardGeoFences,
    appNavigator: AppNavigator,
    subscriber: EventSubscriber,
    analyticsPostEvent: AnalyticsPostEvent,
    listenEvents: ListenEvents
)
