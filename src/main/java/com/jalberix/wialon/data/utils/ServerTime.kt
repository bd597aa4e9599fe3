package com.jalberix.wialon.data.utils

// Wialon server time in seconds and the user's time zone (Wialon "tz" value).
data class ServerTime(val time: Long, val timeZone: Int)
