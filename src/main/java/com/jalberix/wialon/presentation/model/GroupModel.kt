/*
 * A unit group with a mutable list of its units' ids.
 */
package com.jalberix.wialon.presentation.model

data class GroupModel(val id: Long, val name: String, val iconUrl: String?, val unitIds: MutableList<Long>)
