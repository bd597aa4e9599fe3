/*
 * Persists a partial set of app settings through SettingsRepository. A caller passes only the
 * settings it changed to params, and run then writes each non-null one with its own save call.
 * When params leaves every value null, run calls saveSettings once instead.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SettingsRepository

import javax.inject.Inject

class ApplyAppSettings @Inject constructor(
        private val repository: SettingsRepository) : UseCase<Unit, Nothing?>() {

    /**
     * Each field is null when that setting is not to be written; params overwrites all ten on
     * every call.
     */
    private var mapLayer: Int? = null
    private var isClustering: Boolean? = null
    private var useIcon: Boolean? = null
    private var useName: Boolean? = null
    private var geofenceInsteadAddress: Boolean? = null
    private var geofences: Boolean? = null
    private var googleTraffic: Boolean? = null
    private var zoomButton: Boolean? = null
    private var ringtoneId: Int? = null
    private var blockScreenMode: Int? = null


    /**
     * Arguments left out default to null, so a second params call with only isClustering clears
     * the layer passed earlier, and run will not save that layer.
     */
    fun params(layer: Int? = null,
               isClustering: Boolean? = null,
               useIcon: Boolean? = null,
               useName: Boolean? = null,
               googleTraffic: Boolean? = null,
               zoomButton: Boolean? = null,
               geofenceInsteadAddress: Boolean? = null,
               geofences: Boolean? = null,
               ringtoneId: Int? = null,
               blockScreenMode: Int? = null): ApplyAppSettings {
        this.mapLayer = layer
        this.isClustering = isClustering
        this.useIcon = useIcon
        this.useName = useName
        this.geofenceInsteadAddress = geofenceInsteadAddress
        this.geofences = geofences
        this.googleTraffic = googleTraffic
        this.zoomButton = zoomButton
        this.ringtoneId = ringtoneId
        this.blockScreenMode = blockScreenMode
        return this
    }

    /**
     * Example: params(layer = 2) leads to saveMapLayer(2) and skips saveSettings, while params()
     * saves nothing individually and calls saveSettings.
     */
    override suspend fun run(): Any {
        mapLayer?.let { repository.saveMapLayer(it) }
        isClustering?.let { repository.saveClustering(it) }
        useIcon?.let { repository.saveUseIcon(it) }
        useName?.let { repository.saveUseName(it) }
        geofenceInsteadAddress?.let { repository.saveGeoFencesInsteadLayer(it) }
        geofences?.let { repository.saveGeoFences(it) }
        googleTraffic?.let { repository.saveUseGoogleTraffic(it) }
        zoomButton?.let { repository.saveShowZoomButton(it) }
        ringtoneId?.let { repository.saveRingtoneId(it) }
        blockScreenMode?.let { repository.saveBlockScreenMode(it) }

        // This branch is taken only when no single setting was given, so saveSettings and the
        // individual save calls never run in the same pass.
        if (geofenceInsteadAddress == null &&
                useName == null &&
                useIcon == null &&
                zoomButton == null &&
                geofences == null &&
                googleTraffic == null &&
                mapLayer == null &&
                isClustering == null &&
                ringtoneId == null &&
                blockScreenMode == null) repository.saveSettings()
        return Unit.right()
    }
}
