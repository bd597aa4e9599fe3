package com.jalberix.wialon.data.repository.command

interface CommandLocal {
    /** The unit's command names as loaded; null when not loaded. */
    fun getCommands(unitId: Long): List<String>?
    fun setCommands(unitId: Long, commands: List<String>)
}
