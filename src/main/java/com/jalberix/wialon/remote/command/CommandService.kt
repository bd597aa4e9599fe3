/*
 * Loads a unit's command names from Wialon. It sends one search request by unit id and asks only
 * for the base and commands data flags.
 */
package com.jalberix.wialon.remote.command

import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.FLAG_UNIT_COMMANDS
import com.jalberix.wialon.remote.api.SVC_SEARCH_ITEMS
import com.jalberix.wialon.remote.api.WialonService
import com.jalberix.wialon.remote.item.searchParams

/**
 * The request goes through WialonService with the session id. The names of every matched unit's
 * cmds are joined into one list in answer order.
 */
class CommandService(client: ApiClient, urlHelper: UrlHelper) : WialonService(client, urlHelper), CommandRemote {

    /** The unit's "cmds": [{"n": name, "c": type, "l": link type, "p": parameter}]. */
    override fun loadCommands(unitId: Long, sid: String): List<String> =
        request(SVC_SEARCH_ITEMS, searchParams(ItemType.AVL_UNIT, 0x1 or FLAG_UNIT_COMMANDS, unitId), sid).asJsonObject["items"].asJsonArray
            .flatMap { unit -> unit.asJsonObject["cmds"].asJsonArray.map { it.asJsonObject["n"].asString } }
}
