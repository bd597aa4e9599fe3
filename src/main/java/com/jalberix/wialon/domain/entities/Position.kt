/*
 * Unit position: coordinates are required, and every other reading defaults to null when absent.
 */
package com.jalberix.wialon.domain.entities

data class Position(
    val latitude: Double,
    val longitude: Double,
    val altitude: Int? = null,
    val speed: Int? = null,
    val course: Int? = null,
    val satellitesCount: Int? = null,
    val time: Long? = null,
    val flag: Int? = null
)
