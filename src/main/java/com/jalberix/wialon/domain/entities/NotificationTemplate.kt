package com.jalberix.wialon.domain.entities

// A notification set up in a resource: which units, what triggers it, what it says
data class NotificationTemplate(
    val id: Long,
    val resourceId: Long,
    val name: String,
    val text: String,
    val unitIds: List<Long>,
    val triggerType: String,
    val isEnabled: Boolean,
    // the geofence a new "geozone" notification watches
    val geoFenceId: Long? = null
)
