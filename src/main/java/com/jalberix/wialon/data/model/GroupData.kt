/*
 * Holds a unit group with its id, name, optional icon URL and the ids of its units.
 */
package com.jalberix.wialon.data.model

data class GroupData(val id: Long, val name: String, val iconUrl: String?, val unitIds: List<Long>)
