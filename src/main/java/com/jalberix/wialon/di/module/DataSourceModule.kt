/*
 * Maps each data-source interface the repositories need onto a method of one of two creators:
 * local sources from LocalCreator, remote ones from RemoteCreator. Each provider method takes its
 * creator as a parameter, so the graph resolves the creator binding first and then calls the
 * matching create method. Nothing here is scoped, so every injection runs its method again. Any
 * sharing has to come from the creators themselves.
 */
package com.jalberix.wialon.di.module

import android.content.Context
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.command.CommandLocal
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.location.LocationProvider
import com.jalberix.wialon.data.repository.migration.MigrationLocal
import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal
import com.jalberix.wialon.local.di.LocalCreator
import com.jalberix.wialon.remote.di.RemoteCreator
import dagger.Module
import dagger.Provides

// The local storages and the server calls the repositories work on
@Module
class DataSourceModule {

    /**
     * The return type is inferred as LocalCreator, which is the key every local provider below
     * asks for. The method is unscoped, so each request builds a new creator that wraps the
     * AppModule Context.
     */
    @Provides
    fun provideLocalCreator(context: Context) = LocalCreator(context)

    /**
     * Inferred as RemoteCreator and built without arguments, so remote sources depend neither on
     * Context nor on any other binding in this module.
     */
    @Provides
    fun provideRemoteCreator() = RemoteCreator()

    /**
     * Bound as GisLocal. The address-cache wording appears only in the method name and in the name
     * of its factory class, so injection sites request GisLocal.
     */
    @Provides
    fun provideAddressCache(localCreator: LocalCreator): GisLocal = localCreator.createGisLocal()

    @Provides
    fun provideGisRemote(remoteCreator: RemoteCreator): GisRemote = remoteCreator.createGisRemote()

    @Provides
    fun provideSessionLocal(localCreator: LocalCreator): SessionLocal = localCreator.createSessionLocal()

    @Provides
    fun provideGeoFenceRemote(remoteCreator: RemoteCreator): GeoFenceRemote = remoteCreator.createGeoFenceRemote()

    /**
     * Bound as GeoFenceLocal despite the cache wording in the method name.
     */
    @Provides
    fun provideGeoFencesCache(localCreator: LocalCreator): GeoFenceLocal = localCreator.createGeoFenceLocal()

    @Provides
    fun provideItemLocal(localCreator: LocalCreator): ItemLocal = localCreator.createItemLocal()

    @Provides
    fun provideItemRemote(remoteCreator: RemoteCreator): ItemRemote = remoteCreator.createItemRemote()

    @Provides
    fun provideSessionRemote(remoteCreator: RemoteCreator): SessionRemote = remoteCreator.createSessionRemote()

    @Provides
    fun provideappSettingsLocal(localCreator: LocalCreator): AppSettingsLocal = localCreator.createAppSettingsLocal()

    @Provides
    fun provideReportsLocal(localCreator: LocalCreator): ReportsLocal = localCreator.createReportsLocal()

    @Provides
    fun provideBatchRemote(remoteCreator: RemoteCreator): BatchRemote = remoteCreator.createBatchRemote()

    @Provides
    fun provideUserMessagesLocal(localCreator: LocalCreator): UserMessagesLocal = localCreator.createUserMessagesLocal()

    @Provides
    fun provideNotificationRemote(remoteCreator: RemoteCreator): NotificationRemote = remoteCreator.createNotificationRemote()

    @Provides
    fun provideWhatsNewLocal(localCreator: LocalCreator): WhatsNewLocal = localCreator.createWhatsNewLocal()

    @Provides
    fun provideExpirationLocal(localCreator: LocalCreator): ExpirationLocal = localCreator.createExpirationLocal()

    /**
     * Bound as ExpirationRemote; the longer method name affects only the factory class name.
     */
    @Provides
    fun provideExpirationMessageRemote(remoteCreator: RemoteCreator): ExpirationRemote = remoteCreator.createExpirationRemote()

    @Provides
    fun provideNotificationLocal(localCreator: LocalCreator): NotificationLocal = localCreator.createNotificationLocal()

    @Provides
    fun provideMigrationLocal(localCreator: LocalCreator): MigrationLocal = localCreator.createMigrationLocal()

    /**
     * Bound as CommandRemote, singular, while the method name is plural.
     */
    @Provides
    fun provideCommandsRemote(remoteCreator: RemoteCreator): CommandRemote = remoteCreator.createCommandRemote()

    @Provides
    fun provideCommandLocal(localCreator: LocalCreator): CommandLocal = localCreator.createCommandLocal()

    @Provides
    fun provideReportsRemote(remoteCreator: RemoteCreator): ReportsRemote = remoteCreator.createReportsRemote()

    @Provides
    fun provideEventsRemote(remoteCreator: RemoteCreator): EventsRemote = remoteCreator.createEventsRemote()

    /**
     * The location provider comes from the local creator, not the remote one, so it is obtained
     * through the Context-backed creator.
     */
    @Provides
    fun provideLocationProvider(localCreator: LocalCreator): LocationProvider = localCreator.createLocationProvider()

    @Provides
    fun provideHistoryRemote(remoteCreator: RemoteCreator): HistoryRemote = remoteCreator.createHistoryRemote()
}
