/*
 * Injectable presenter with no dependencies, so the injector can create it directly.
 */
package com.jalberix.wialon.presentation.settings.logout

import javax.inject.Inject

class LogoutPresenter @Inject constructor()
