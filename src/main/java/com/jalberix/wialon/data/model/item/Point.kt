/*
 * A timed position: time in seconds, latitude and longitude.
 */
package com.jalberix.wialon.data.model.item

data class Point(val timeSec: Long, val latitude: Double, val longitude: Double)
