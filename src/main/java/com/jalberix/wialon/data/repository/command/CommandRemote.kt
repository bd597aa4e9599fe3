package com.jalberix.wialon.data.repository.command

interface CommandRemote {

    /** Names of the commands the unit offers (the unit's "cmds"). */
    fun loadCommands(unitId: Long, sid: String): List<String>
}
