/*
 * Sensor of a unit. Like AppUnit, its constructor takes raw fields and exposes id, numberInWialon,
 * sensorValueMask, sensorMask, show and sensorVal under other property names.
 */
package com.jalberix.wialon.domain.entities

class Sensor(
    id: Long,
    numberInWialon: Long,
    val name: String?,
    val type: String?,
    val description: String?,
    val metrics: String?,
    sensorValueMask: Int?,
    sensorMask: String?,
    show: Boolean?,
    val position: Int?,
    sensorVal: String?
) {
    val unitId: Long = id
    val sensorId: Long = numberInWialon
    val sensorFlags: Int? = sensorValueMask
    val parameter: String? = sensorMask
    val appearInPopup: Boolean? = show
    val value: String? = sensorVal
}
