package com.jalberix.wialon.data.repository.history

/** A time interval in seconds. */
data class Interval(val from: Long, val to: Long)
