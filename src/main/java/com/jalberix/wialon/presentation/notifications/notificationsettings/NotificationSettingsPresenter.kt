/*
 * Injectable presenter for notification settings. Its constructor takes use cases for notification
 * templates, enabling, creating and checking pushes, plus geofences, the CRUD permission check,
 * the current resource measure, the app navigator and an event subscriber. A JSR-330 injector
 * supplies every argument.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.CanCrudNotification
import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification
import com.jalberix.wialon.domain.interactor.notifications.EnableNotification
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

/**
 * Each parameter needs a binding in the injector graph, so adding one means providing it there as
 * well.
 */
class NotificationSettingsPresenter @Inject constructor(
    getNotificationsTemplates: GetNotificationsTemplates,
    enableNotification: EnableNotification,
    createNotification: CreateNotification,
    getGeoFences: GetGeoFences,
    appNavigator: AppNavigator,
    checkPushes: CheckPushes,
    canCrudNotification: CanCrudNotification,
    getCurrentResourceMeasure: GetCurrentResourceMeasure,
    subscriber: EventSubscriber
)
