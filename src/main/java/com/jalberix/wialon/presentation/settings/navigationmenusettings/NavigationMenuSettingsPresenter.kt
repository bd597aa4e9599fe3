/*
 * Injectable presenter with no dependencies, so the injector can create it directly.
 */
package com.jalberix.wialon.presentation.settings.navigationmenusettings

import javax.inject.Inject

class NavigationMenuSettingsPresenter @Inject constructor()
