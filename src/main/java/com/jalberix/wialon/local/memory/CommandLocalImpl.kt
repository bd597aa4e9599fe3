/*
 * Keeps each unit's command list in memory, keyed by unit id; a set replaces the list, and an
 * unknown unit reads as null.
 */
package com.jalberix.wialon.local.memory

import com.jalberix.wialon.data.repository.command.CommandLocal
import java.util.concurrent.ConcurrentHashMap

class CommandLocalImpl : CommandLocal {
    private val commands = ConcurrentHashMap<Long, List<String>>()

    override fun getCommands(unitId: Long): List<String>? = commands[unitId]
    override fun setCommands(unitId: Long, commands: List<String>) {
        this.commands[unitId] = commands
    }
}
