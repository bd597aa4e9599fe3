package com.jalberix.wialon.remote.command

import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.command.CommandData
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.FLAG_UNIT_COMMANDS
import com.jalberix.wialon.remote.api.SVC_EXECUTE_COMMANDS
import com.jalberix.wialon.remote.api.SVC_SEARCH_ITEMS
import com.jalberix.wialon.remote.api.WialonService
import com.jalberix.wialon.remote.item.searchParams

class CommandService(client: ApiClient, urlHelper: UrlHelper) : WialonService(client, urlHelper), CommandRemote {

    /** The units' "cmds": [{"n": name, "c": type, "l": link type, "p": parameter}]. */
    override fun loadCommands(unitIds: List<Long>, sid: String): Map<Long, List<CommandData>> =
        request(SVC_SEARCH_ITEMS, searchParams(ItemType.AVL_UNIT, 0x1 or FLAG_UNIT_COMMANDS), sid).asJsonObject["items"].asJsonArray
            .map { it.asJsonObject }.filter { it["id"].asLong in unitIds }
            .associate { unit ->
                unit["id"].asLong to unit["cmds"].asJsonArray.map { it.asJsonObject }
                    .map { CommandData(it["n"].asString, it["c"].asString, it["l"].asString, it["p"].asString) }
            }

    override fun executeCommand(unitId: Long, command: CommandData, param: String, sid: String) {
        val params = mapOf(
            "itemId" to unitId, "commandName" to command.name, "linkType" to command.linkType,
            "param" to param, "timeout" to 5, "flags" to 0
        )
        request(SVC_EXECUTE_COMMANDS, params, sid)
    }
}
