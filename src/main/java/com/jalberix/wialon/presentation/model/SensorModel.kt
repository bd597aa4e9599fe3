/*
 * Holds one sensor of a unit, keyed by unitId and sensorId; every other field is nullable, so
 * readers must allow for missing values.
 */
package com.jalberix.wialon.presentation.model

data class SensorModel(
    val unitId: Long,
    val sensorId: Long,
    val name: String?,
    val type: String?,
    val description: String?,
    val metrics: String?,
    val sensorFlags: Int?,
    val parameter: String?,
    val appearInPopup: Boolean?,
    val position: Int?,
    val value: String?
)
