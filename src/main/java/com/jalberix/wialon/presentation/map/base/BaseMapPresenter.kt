/*
 * Runs a map screen: it turns device location listening on and off, loads app settings and saves
 * clustering or layer changes, passing each interactor's result to a closure object that holds
 * this presenter. Event-bus subscriptions are kept as string ids. An empty id means none is held,
 * so repeated start or load calls subscribe only once. The closures read and write allUnits and
 * isDialogShown.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.ApplyAppSettings
import com.jalberix.wialon.domain.interactor.GetAllUnits
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.interactor.location.GetLocation
import com.jalberix.wialon.domain.interactor.location.ListenLocation
import com.jalberix.wialon.presentation.BaseMvpPresenter
import javax.inject.Inject

class BaseMapPresenter
@Inject
constructor(
    internal var loadSettings: LoadSettings,
    private val subscriber: EventSubscriber,
    private val listenLocation: ListenLocation,
    private val getLocation: GetLocation,
    val applyAppSettings: ApplyAppSettings,
    val getAllUnits: GetAllUnits
) : BaseMvpPresenter<BaseMapContract.ContractView>(subscriber), BaseMapContract.Presenter {
    companion object {
        /**
         * The closure shows the too-many-units dialog only when the count is strictly greater than
         * this value: 101 units trigger it and 100 do not.
         */
        const val TOO_MANY_UNITS_COUNT = 100
    }

    // Set when the dialog is first shown so later settings loads skip it; nothing here resets it.
    var isDialogShown = false
    private var subscriberLocationUpdate = ""
    private var subscriberSettingsUpdateId = ""
    private var subscriberSessionUpdateId = ""
    var allUnits = listOf<AppUnit>()

    // The last known location is fetched at once rather than waiting for the first LOCATION_UPDATE
    // event; each later event fetches it again.
    override fun startLocationUpdate() {
        listenLocation.params(true).execute(BaseMapPresenterLocationUpdatesStartedClosure)
        getLocation.execute(BaseMapPresenterLastLocationLoadedClosure(this))
        if (subscriberLocationUpdate.isEmpty())
            this@BaseMapPresenter.subscriberLocationUpdate = this@BaseMapPresenter.subscriber.subscribe(Event.LOCATION_UPDATE) {
                updateMyLocation()
            }
    }

    // Clears the settings and session ids so a later loadSettings subscribes again.
    override fun detachView() {
        super.detachView()
        this@BaseMapPresenter.subscriber.unsubscribe(subscriberSettingsUpdateId)
        this@BaseMapPresenter.subscriber.unsubscribe(subscriberSessionUpdateId)
        subscriberSettingsUpdateId = ""
        subscriberSessionUpdateId = ""
        stopLocationUpdate()
    }

    override fun stopLocationUpdate() {
        listenLocation.params(false).execute(BaseMapPresenterStopLocationUpdateClosure)
        this@BaseMapPresenter.subscriber.unsubscribe(subscriberLocationUpdate)
        // Resetting the id lets startLocationUpdate subscribe again.
        subscriberLocationUpdate = ""
    }

    override fun updateMyLocation() {
        getLocation.execute(BaseMapPresenterUpdateMyLocationClosure(this))
    }

    // The event handlers capture the isNotificationMap flag from the first subscription, and later
    // calls keep that flag until unsubscribeFromUpdates runs.
    override fun loadSettings(isNotificationMap: Boolean) {
        if (subscriberSettingsUpdateId.isEmpty())
            this@BaseMapPresenter.subscriberSettingsUpdateId = this@BaseMapPresenter.subscriber.subscribe(Event.USER_UPDATE) {
                loadSettings(isNotificationMap)
            }
        if (subscriberSessionUpdateId.isEmpty())
            this@BaseMapPresenter.subscriberSessionUpdateId = this@BaseMapPresenter.subscriber.subscribe(Event.SESSION_RESTORED) {
                loadSettings(isNotificationMap)
            }
        loadSettings.execute {
            it.either(
                BaseMapPresenterSettingsNotLoadedClosure,
                BaseMapPresenterSettingsLoadedClosure(this@BaseMapPresenter, isNotificationMap)
            )
        }
    }

    override
    fun changeClusteringSettings() {
        applyAppSettings.params(isClustering = true).execute(BaseMapPresenterChangeClusteringSettingsClosure(this))
    }

    override
    fun changeMapLayerSettings(mapLayer: Int) {
        applyAppSettings.params(layer = mapLayer).execute(BaseMapPresenterChangeMapLayerSettingsClosure(this))
    }

    // Drops the same subscriptions as detachView but leaves location updates running.
    override fun unsubscribeFromUpdates() {
        subscriber.unsubscribe(subscriberSettingsUpdateId)
        subscriber.unsubscribe(subscriberSessionUpdateId)
        subscriberSettingsUpdateId = ""
        subscriberSessionUpdateId = ""
    }
}
