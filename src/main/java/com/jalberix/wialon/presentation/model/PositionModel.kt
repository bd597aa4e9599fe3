/*
 * A unit position; only latitude and longitude are never null.
 */
package com.jalberix.wialon.presentation.model

data class PositionModel(
    val latitude: Double,
    val longitude: Double,
    val altitude: Int?,
    val speed: Int?,
    val course: Int?,
    val satellitesCount: Int?,
    val time: Long?,
    val flag: Int?
)
