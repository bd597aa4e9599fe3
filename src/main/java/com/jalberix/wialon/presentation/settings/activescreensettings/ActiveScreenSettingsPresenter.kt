/*
 * Injectable presenter whose only constructor dependency is the app navigator.
 */
package com.jalberix.wialon.presentation.settings.activescreensettings

import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class ActiveScreenSettingsPresenter @Inject constructor(appNavigator: AppNavigator)
