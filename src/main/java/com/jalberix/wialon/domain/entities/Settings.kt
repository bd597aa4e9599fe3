/*
 * Bundles a session id, map layer and type choices, display toggles, a ringtone id, a block-screen
 * mode and a base URL into one immutable data value.
 */
package com.jalberix.wialon.domain.entities

data class Settings(
    val sessionId: String,
    val currentMapLayer: Int,
    val currentMapType: Int,
    val isClustering: Boolean,
    val isUseIcon: Boolean,
    val isUseUnitName: Boolean,
    val isUseGeofencesInsteadAddress: Boolean,
    val isShowGeofences: Boolean,
    val isShowZoomButton: Boolean,
    val isUseGoogleTraffic: Boolean,
    val isExpirationAlertFull: Boolean,
    val ringtoneId: Int,
    val blockScreenMode: Int,
    val baseUrl: String
)
