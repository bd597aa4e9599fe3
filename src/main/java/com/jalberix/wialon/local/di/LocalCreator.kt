/*
 * Builds each local storage on demand from the application context. The prefs-backed ones read and
 * write named SharedPreferences files, so separate instances see the same stored data, while
 * CommandLocalImpl and LocationProviderImpl keep their state only in the object. Each call makes a
 * new object; nothing is cached here.
 */
package com.jalberix.wialon.local.di

import android.content.Context
import com.jalberix.wialon.data.repository.account.AccountLocal
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.command.CommandLocal
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.location.LocationProvider
import com.jalberix.wialon.data.repository.migration.MigrationLocal
import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal
import com.jalberix.wialon.local.LocationProviderImpl
import com.jalberix.wialon.local.WhatsNewLocalImpl
import com.jalberix.wialon.local.memory.AddressCache
import com.jalberix.wialon.local.memory.CommandLocalImpl
import com.jalberix.wialon.local.memory.ItemLocalImpl
import com.jalberix.wialon.local.prefs.AccountLocalImpl
import com.jalberix.wialon.local.prefs.AppSettingsLocalImpl
import com.jalberix.wialon.local.prefs.ExpirationLocalImpl
import com.jalberix.wialon.local.prefs.GeoFenceLocalImpl
import com.jalberix.wialon.local.prefs.MigrationLocalImpl
import com.jalberix.wialon.local.prefs.NotificationLocalImpl
import com.jalberix.wialon.local.prefs.ReportsLocalImpl
import com.jalberix.wialon.local.prefs.SessionLocalImpl
import com.jalberix.wialon.local.prefs.UserMessagesLocalImpl

/** Makes the local storages; the DI module keeps one of each. */
class LocalCreator(private val context: Context) {
    /**
     * Two instances share the stored session, but each has its own server-time anchor, so only the
     * one whose serverTime was set counts elapsed time from that moment.
     */
    fun createSessionLocal(): SessionLocal = SessionLocalImpl(context)
    fun createAppSettingsLocal(): AppSettingsLocal = AppSettingsLocalImpl(context)
    /**
     * Takes no context, unlike the prefs-backed storages.
     */
    fun createItemLocal(): ItemLocal = ItemLocalImpl()
    fun createGeoFenceLocal(): GeoFenceLocal = GeoFenceLocalImpl(context)
    fun createGisLocal(): GisLocal = AddressCache()
    fun createReportsLocal(): ReportsLocal = ReportsLocalImpl(context)
    fun createUserMessagesLocal(): UserMessagesLocal = UserMessagesLocalImpl(context)
    fun createNotificationLocal(): NotificationLocal = NotificationLocalImpl(context)
    fun createWhatsNewLocal(): WhatsNewLocal = WhatsNewLocalImpl(context)
    fun createExpirationLocal(): ExpirationLocal = ExpirationLocalImpl(context)
    fun createMigrationLocal(): MigrationLocal = MigrationLocalImpl(context)
    /**
     * Each call returns an empty command map; commands set on one instance are not seen by
     * another.
     */
    fun createCommandLocal(): CommandLocal = CommandLocalImpl()
    /**
     * stop only removes the listener of the same instance that started it.
     */
    fun createLocationProvider(): LocationProvider = LocationProviderImpl(context)
    /**
     * Any two instances share the "accounts" file.
     */
    fun createAccountLocal(): AccountLocal = AccountLocalImpl(context)
}
