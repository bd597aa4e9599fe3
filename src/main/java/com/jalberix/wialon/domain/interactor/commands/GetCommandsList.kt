/*
 * An empty class that injection builds from a CommandRepository and an ItemRepository, keeping
 * neither.
 */
package com.jalberix.wialon.domain.interactor.commands

import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

class GetCommandsList @Inject constructor(
    commandRepository: CommandRepository,
    itemRepository: ItemRepository
)
