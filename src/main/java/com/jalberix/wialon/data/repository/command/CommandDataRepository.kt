/*
 * Tells whether a unit offers commands and caches each unit's loaded list locally.
 */
package com.jalberix.wialon.data.repository.command

import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.repository.CommandRepository

class CommandDataRepository(
    private val commandRemote: CommandRemote,
    private val commandLocal: CommandLocal,
    private val sessionLocal: SessionLocal
) : BaseRepository(), CommandRepository {

    /**
     * An empty list is cached too, so the server is asked once per unit; only null means not
     * loaded.
     */
    override fun hasCommands(unitId: Long): Boolean = withTry {
        (commandLocal.getCommands(unitId)
            ?: commandRemote.loadCommands(unitId, sessionLocal.sid).also { commandLocal.setCommands(unitId, it) }).isNotEmpty()
    }
}
