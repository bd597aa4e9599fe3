/*
 * An empty class that injection builds from a CommandRepository.
 */
package com.jalberix.wialon.domain.interactor.commands

import com.jalberix.wialon.domain.repository.CommandRepository
import javax.inject.Inject

class ExecuteCommand @Inject constructor(commandRepository: CommandRepository)
