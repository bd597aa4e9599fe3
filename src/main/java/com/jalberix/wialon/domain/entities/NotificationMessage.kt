package com.jalberix.wialon.domain.entities

// A notification the server sent about a unit (time in seconds)
data class NotificationMessage(
    val unitId: Long,
    val name: String,
    val text: String,
    val time: Long,
    val latitude: Double?,
    val longitude: Double?,
    val isRead: Boolean = false
)
