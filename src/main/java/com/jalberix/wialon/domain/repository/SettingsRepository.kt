/*
 * Interface that saves individual display, map, geofence, traffic, ringtone and zoom settings and
 * loads them as one Settings object. It also reports the server URL and permission flags.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Settings

interface SettingsRepository {
    fun saveSettings()

    fun saveUseIcon(isUseUnitIcon: Boolean)

    fun saveUseName(isUseUnitName: Boolean)

    /**
     * SessionRepository also declares a loadSettings returning Settings.
     */
    fun loadSettings(): Settings

    fun saveBlockScreenMode(mode: Int)

    fun saveMapLayer(layer: Int)

    fun saveGeoFences(isUseGeoFences: Boolean)

    fun saveGeoFencesInsteadLayer(isUseGeoFencesInsteadLayer: Boolean)

    fun saveClustering(isClustering: Boolean)

    fun saveUseGoogleTraffic(useGoogleTraffic: Boolean)

    fun saveRingtoneId(ringtoneId: Int)

    fun saveShowZoomButton(showZoomButton: Boolean)

    fun getServerUrl(): String

    /**
     * Returns one flag per Long key, unlike the two single-flag checks below.
     */
    fun canCrudGeoFences(): Map<Long, Boolean>

    fun canCrudNotification(): Boolean

    fun canChangeServer(): Boolean
}
