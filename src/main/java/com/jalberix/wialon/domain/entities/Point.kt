/*
 * Timed coordinate; timeMs turns seconds into milliseconds, so 5 becomes 5000.
 */
package com.jalberix.wialon.domain.entities

data class Point(val timeSec: Long?, val latitude: Double?, val longitude: Double?) {
    val timeMs: Long? get() = timeSec?.times(1000)
}
