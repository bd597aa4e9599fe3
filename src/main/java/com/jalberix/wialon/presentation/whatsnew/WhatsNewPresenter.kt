/*
 * Injectable class that receives the app navigator and declares no members.
 */
package com.jalberix.wialon.presentation.whatsnew

import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class WhatsNewPresenter @Inject constructor(appNavigator: AppNavigator)
