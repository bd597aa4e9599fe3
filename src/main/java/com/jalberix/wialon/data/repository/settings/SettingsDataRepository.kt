/*
 * Stores the user's map and display choices in SessionLocal and AppSettingsLocal and rebuilds
 * Settings from both stores through settingsOf. The save methods write through save, which
 * announces SETTINGS_UPDATE after each write. Edit rights for geofences and notifications are read
 * from access bit masks kept in the session.
 */
package com.jalberix.wialon.data.repository.settings

import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.SettingsRepository

/** The user's settings, kept on the device; each change is announced with SETTINGS_UPDATE. */
class SettingsDataRepository(
    private val sessionLocal: SessionLocal,
    private val appSettingsLocal: AppSettingsLocal,
    private val eventObservable: EventObservable
) : SettingsRepository {

    /**
     * The write runs first so listeners that reload on SETTINGS_UPDATE see the new value. If the
     * write throws, no event is sent.
     */
    private fun save(action: () -> Unit) {
        action()
        eventObservable.notify(Event.SETTINGS_UPDATE)
    }

    /**
     * Writes nothing and only sends the event.
     */
    override fun saveSettings() = eventObservable.notify(Event.SETTINGS_UPDATE)
    override fun saveUseIcon(isUseUnitIcon: Boolean) = save { sessionLocal.setUseUnitIcon(isUseUnitIcon) }
    override fun saveUseName(isUseUnitName: Boolean) = save { sessionLocal.setUseUnitName(isUseUnitName) }

    override fun loadSettings(): Settings = settingsOf(sessionLocal, appSettingsLocal)

    override fun saveBlockScreenMode(mode: Int) = save { appSettingsLocal.setBlockScreenMode(mode) }
    override fun saveMapLayer(layer: Int) = save { sessionLocal.setMapLayer(layer) }
    override fun saveGeoFences(isUseGeoFences: Boolean) = save { sessionLocal.setUseGeoFences(isUseGeoFences) }
    override fun saveGeoFencesInsteadLayer(isUseGeoFencesInsteadLayer: Boolean) =
        save { sessionLocal.setUseGeoFencesInsteadAddress(isUseGeoFencesInsteadLayer) }
    override fun saveClustering(isClustering: Boolean) = save { sessionLocal.setUseGroupUnits(isClustering) }
    override fun saveUseGoogleTraffic(useGoogleTraffic: Boolean) = save { sessionLocal.setUseGoogleTraffic(useGoogleTraffic) }
    override fun saveRingtoneId(ringtoneId: Int) = save { appSettingsLocal.setRingtoneId(ringtoneId) }
    override fun saveShowZoomButton(showZoomButton: Boolean) = save { sessionLocal.setShowZoomButton(showZoomButton) }

    /**
     * Reads the process-wide URL that login may have replaced; baseUrl in Settings comes from the
     * same place.
     */
    override fun getServerUrl(): String = UrlSource.getMainApiUrl()

    /** Per resource: whether the user may create, edit and delete its geofences (access flag 0x2000000). */
    override fun canCrudGeoFences(): Map<Long, Boolean> = sessionLocal.getAllResourcesAccess().mapValues { it.value and ACL_EDIT_GEOFENCES != 0L }

    /** Whether the user may create, edit and delete the notifications of the account's resource (0x200000). */
    override fun canCrudNotification(): Boolean = (sessionLocal.getCurrentResourceAccess() ?: 0L) and ACL_EDIT_NOTIFICATIONS != 0L

    /**
     * Passed straight through from the session store.
     */
    override fun canChangeServer(): Boolean = sessionLocal.canChangeServer()

    /**
     * The two masks are separate bits, so either right can be present without the other: an access
     * value of 0x2000010 allows geofence edits but not notification edits.
     */
    companion object {
        const val ACL_EDIT_NOTIFICATIONS = 0x200000L
        const val ACL_EDIT_GEOFENCES = 0x2000000L
    }
}

/** The settings as SessionLocal and AppSettingsLocal keep them. */
internal fun settingsOf(sessionLocal: SessionLocal, appSettingsLocal: AppSettingsLocal) = Settings(
    sessionId = sessionLocal.sid,
    currentMapLayer = sessionLocal.getMapLayer(),
    currentMapType = sessionLocal.getMapType(),
    isClustering = sessionLocal.isGroupUnits(),
    isUseIcon = sessionLocal.isUseUnitIcon(),
    isUseUnitName = sessionLocal.isUseUnitName(),
    isUseGeofencesInsteadAddress = sessionLocal.isUseGeoFencesInsteadAddress(),
    isShowGeofences = sessionLocal.isUseGeoFences(),
    isShowZoomButton = sessionLocal.isShowZoomButton(),
    isUseGoogleTraffic = sessionLocal.isUseGoogleTraffic(),
    isExpirationAlertFull = sessionLocal.isExpirationAlertFull(),
    ringtoneId = appSettingsLocal.getRingtoneId(),
    blockScreenMode = appSettingsLocal.getBlockScreenMode(),
    baseUrl = UrlSource.getMainApiUrl()
)
