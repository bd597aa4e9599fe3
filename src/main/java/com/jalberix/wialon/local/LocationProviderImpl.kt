/*
 * Feeds device fixes to a callback: start registers one listener with every enabled provider, stop
 * unregisters it, and getLastLocation picks the newest cached fix.
 */
package com.jalberix.wialon.local

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.jalberix.wialon.data.repository.location.LocationProvider
import com.jalberix.wialon.domain.entities.Location

/** The device's location from the system's location providers, once the app holds the location permission. */
@SuppressLint("MissingPermission")
class LocationProviderImpl(private val context: Context) : LocationProvider {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var listener: LocationListener? = null

    private fun isPermitted() = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    override fun start(onLocation: (Location) -> Unit) {
        // Drops any earlier listener first, so repeated starts never leave two registered; a start
        // without permission therefore also ends the earlier updates.
        stop()
        if (!isPermitted()) return
        val listener = LocationListener { onLocation(Location(it.latitude, it.longitude)) }
        this.listener = listener
        // Asks each provider for updates no more often than every 5000 ms and 10 m, delivered on
        // the main thread; with no enabled provider nothing arrives.
        manager.getProviders(true).forEach { manager.requestLocationUpdates(it, 5000L, 10f, listener, Looper.getMainLooper()) }
    }

    override fun stop() {
        listener?.let { manager.removeUpdates(it) }
        listener = null
    }

    override fun getLastLocation(): Location? {
        if (!isPermitted()) return null
        // Newest by fix time across all enabled providers; null when none has a cached fix.
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            ?.let { Location(it.latitude, it.longitude) }
    }
}
