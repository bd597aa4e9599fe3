/*
 * One sensor of a unit as the server describes it, with its current value as text, which may be
 * null.
 */
package com.jalberix.wialon.data.model

data class SensorData(
    val unitId: Long,
    val sensorId: Long,
    val name: String,
    val type: String,
    val description: String,
    val metrics: String,
    val sensorFlags: Int,
    val parameter: String,
    /** JSON of the sensor configuration ("appear_in_popup", "pos", ...) */
    val configuration: String,
    val value: String?
)
