/*
 * Injectable presenter constructed with the unit search and group search use cases, both supplied
 * by the injector.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.domain.interactor.SearchGroups
import com.jalberix.wialon.domain.interactor.SearchUnits
import javax.inject.Inject

class SelectUnitsPresenter @Inject constructor(searchUnits: SearchUnits, searchGroups: SearchGroups)
