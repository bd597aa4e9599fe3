package com.jalberix.wialon.data.repository.command

interface CommandRemote {

    /** The commands each unit offers (the units' "cmds"). */
    fun loadCommands(unitIds: List<Long>, sid: String): Map<Long, List<CommandData>>

    /** unit/exec_cmd */
    fun executeCommand(unitId: Long, command: CommandData, param: String, sid: String)
}
