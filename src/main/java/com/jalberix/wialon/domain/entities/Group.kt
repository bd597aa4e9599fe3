/*
 * A group with its id, name, optional icon URL and unit ids.
 */
package com.jalberix.wialon.domain.entities

data class Group(val id: Long, val name: String, val iconUrl: String?, val unitIds: List<Long>)
