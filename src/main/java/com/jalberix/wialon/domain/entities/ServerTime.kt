package com.jalberix.wialon.domain.entities

// time: server time in seconds; tzFormat: the user's time zone (Wialon "tz" value).
class ServerTime(time: Long, tzFormat: Int) {
    val timeInMs: Long = time * 1000
    val timeZone: Int = tzFormat
}
