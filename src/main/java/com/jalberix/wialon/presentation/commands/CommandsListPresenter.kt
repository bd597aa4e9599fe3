/*
 * Dagger builds this presenter through its Inject constructor, supplying the GetCommandsList,
 * ExecuteCommand and AnalyticsPostEvent interactors together with the app's AppNavigator.
 */
package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.commands.ExecuteCommand
import com.jalberix.wialon.domain.interactor.commands.GetCommandsList
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class CommandsListPresenter @Inject constructor(
    getCommandsList: GetCommandsList,
    executeCommand: ExecuteCommand,
    analyticsPostEvent: AnalyticsPostEvent,
    appNavigator: AppNavigator
)
