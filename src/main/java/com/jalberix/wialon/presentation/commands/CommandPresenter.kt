/*
 * Dagger builds this presenter through its Inject constructor, supplying the GetCommand,
 * ExecuteCommand and AnalyticsPostEvent interactors.
 */
package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.commands.ExecuteCommand
import com.jalberix.wialon.domain.interactor.commands.GetCommand
import javax.inject.Inject

class CommandPresenter @Inject constructor(
    getCommand: GetCommand,
    executeCommand: ExecuteCommand,
    analyticsPostEvent: AnalyticsPostEvent
)
