/*
 * Injectable presenter whose single constructor dependency is the use case for message parameters.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.domain.interactor.GetParametersMessages
import javax.inject.Inject

class TriggerTypeParamInMessagePresenter @Inject constructor(getParametersMessages: GetParametersMessages)
