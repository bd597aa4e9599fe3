/*
 * Maps each domain repository interface to its data-layer implementation, wiring in the local
 * stores, remote sources, session store and event observable that Dagger supplies as method
 * parameters. Every method calls a constructor, so it builds a new object on each call, and none
 * carries a scope annotation. Several repositories, such as the session, batch and item-state
 * ones, take long lists of collaborators. The constructor argument order does not always match the
 * parameter order, so edits must follow each constructor's own signature rather than the method's
 * parameter list.
 */
package com.jalberix.wialon.di.module

import android.content.Context
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.repository.analytics.AnalyticsDataRepository
import com.jalberix.wialon.data.repository.application.AppSettingsDataRepository
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchDataRepository
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.command.CommandDataRepository
import com.jalberix.wialon.data.repository.command.CommandLocal
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.repository.events.EventsDataRepository
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.expiration.ExpirationInfoDataRepository
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceDataRepository
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.gis.GisDataRepository
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.data.repository.history.HistoryDataRepository
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.data.repository.item.ItemDataRepository
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.item.ItemStateDataRepository
import com.jalberix.wialon.data.repository.location.LocationDataRepository
import com.jalberix.wialon.data.repository.location.LocationProvider
import com.jalberix.wialon.data.repository.migration.MigrationDataRepository
import com.jalberix.wialon.data.repository.migration.MigrationLocal
import com.jalberix.wialon.data.repository.notification.NotificationDataRepository
import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.reports.ReportsDataRepository
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.data.repository.session.SessionDataRepository
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.settings.SettingsDataRepository
import com.jalberix.wialon.data.repository.usermessages.UserMessagesDataRepository
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewDataRepository
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal
import com.jalberix.wialon.data.updater.PeriodicWorker
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.EventsRepository
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.GisRepository
import com.jalberix.wialon.domain.repository.HistoryRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ItemStateRepository
import com.jalberix.wialon.domain.repository.LocationRepository
import com.jalberix.wialon.domain.repository.MigrationRepository
import com.jalberix.wialon.domain.repository.NotificationRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.SettingsRepository
import com.jalberix.wialon.domain.repository.UserMessagesRepository
import com.jalberix.wialon.domain.repository.WhatsNewRepository
import com.jalberix.wialon.remote.di.AnalyticsCreator
import dagger.Module
import dagger.Provides

/**
 * The module has a no-argument constructor, so Dagger can create it without a module instance
 * being passed in. The analytics method builds a new AnalyticsCreator from the Context on every
 * call and keeps only the remote it makes.
 */
@Module
class RepositoriesModule {

    // Debug builds post no analytics
    @Provides
    fun provideAnalyticsRepository(context: Context): AnalyticsRepository =
        AnalyticsDataRepository(AnalyticsCreator(context, !BuildConfig.DEBUG).makeAnalyticsRemote())

    /**
     * Each parameter is a dependency Dagger must satisfy when building this binding. The graph
     * therefore needs bindings for GisLocal, GisRemote, SessionLocal and EventObservable.
     */
    @Provides
    fun provideGisRepository(gisLocal: GisLocal, gisRemote: GisRemote, sessionLocal: SessionLocal,
                             eventObservable: EventObservable): GisRepository =
        GisDataRepository()

    /**
     * Arguments go to GeoFenceDataRepository in the order they arrive: session store, event
     * observable, geofence remote, then geofence local.
     */
    @Provides
    fun provideGeoFenceRepository(sessionLocal: SessionLocal, eventObservable: EventObservable,
                                  geoFenceRemote: GeoFenceRemote, geoFenceLocal: GeoFenceLocal): GeoFenceRepository =
        GeoFenceDataRepository(sessionLocal, eventObservable, geoFenceRemote, geoFenceLocal)

    /**
     * ItemDataRepository takes the remote first and the local second, the reverse of this method's
     * parameter order, followed by the session store and event observable.
     */
    @Provides
    fun provideItemRepository(itemLocal: ItemLocal, itemRemote: ItemRemote, sessionLocal: SessionLocal,
                              eventObservable: EventObservable): ItemRepository =
        ItemDataRepository(itemRemote, itemLocal, sessionLocal, eventObservable)

    /**
     * Bound as SessionRepository despite the method name. Dagger keys on the return type, so the
     * name has no effect on injection. The nine constructor arguments keep the relative order of
     * the parameters.
     */
    @Provides
    fun provideAuthRepository(sessionLocal: SessionLocal, sessionRemote: SessionRemote, itemRemote: ItemRemote,
                              itemLocal: ItemLocal, appSettingsLocal: AppSettingsLocal, gisLocal: GisLocal,
                              geoFenceLocal: GeoFenceLocal, reportsLocal: ReportsLocal, eventObservable: EventObservable,
                              geoFenceRemote: GeoFenceRemote): SessionRepository =
        SessionDataRepository(sessionLocal, sessionRemote, itemRemote, itemLocal, appSettingsLocal, geoFenceLocal,
            reportsLocal, eventObservable, geoFenceRemote)

    /**
     * The constructor order differs from the parameter order in three places. AppSettingsLocal
     * comes before itemRemote and sessionLocal, userMessagesLocal comes before sessionRemote, and
     * geoFenceLocal comes before notificationRemote. The AnalyticsRepository it takes comes from
     * provideAnalyticsRepository in this module.
     */
    @Provides
    fun provideBatchRepository(batchRemote: BatchRemote, itemLocal: ItemLocal, itemRemote: ItemRemote,
                               sessionLocal: SessionLocal, appSettingsLocal: AppSettingsLocal,
                               sessionRemote: SessionRemote, userMessagesLocal: UserMessagesLocal,
                               notificationRemote: NotificationRemote, geoFenceLocal: GeoFenceLocal,
                               eventObservable: EventObservable, analyticsRepository: AnalyticsRepository): BatchRepository =
        BatchDataRepository(batchRemote, itemLocal, appSettingsLocal, itemRemote, sessionLocal, userMessagesLocal,
            sessionRemote, geoFenceLocal, notificationRemote, eventObservable, analyticsRepository)

    /**
     * PeriodicWorker is built with no arguments and bound by its concrete type, so that
     * provideItemState below can receive it.
     */
    @Provides
    fun providePeriodicWorker() = PeriodicWorker()

    /**
     * All twelve parameters pass straight through in the same order, so the parameter list matches
     * the constructor's signature. The worker is a new instance from providePeriodicWorker because
     * that method is unscoped.
     */
    @Provides
    fun provideItemState(periodicWorker: PeriodicWorker, sessionLocal: SessionLocal, userMessagesLocal: UserMessagesLocal,
                         sessionRemote: SessionRemote, appSettingsLocal: AppSettingsLocal, itemLocal: ItemLocal,
                         itemRemote: ItemRemote, batchRemote: BatchRemote, eventObservable: EventObservable,
                         geoFenceLocal: GeoFenceLocal, geoFenceRemote: GeoFenceRemote,
                         analyticsRepository: AnalyticsRepository): ItemStateRepository =
        ItemStateDataRepository(periodicWorker, sessionLocal, userMessagesLocal, sessionRemote, appSettingsLocal,
            itemLocal, itemRemote, batchRemote, eventObservable, geoFenceLocal, geoFenceRemote, analyticsRepository)

    /**
     * Wraps the local settings store alone. AppSettingsLocal comes from the data-source module's
     * provideappSettingsLocal.
     */
    @Provides
    fun provideAppSettingsRepository(appSettingsLocal: AppSettingsLocal): AppSettingsRepository =
        AppSettingsDataRepository(appSettingsLocal)

    /**
     * Named without the provide prefix. Dagger binds by return type, so WhatsNewRepository still
     * resolves here.
     */
    @Provides
    fun whatsNewRepository(whatsNewLocal: WhatsNewLocal): WhatsNewRepository = WhatsNewDataRepository(whatsNewLocal)

    /**
     * Bound as ExpirationInfoRepository. Arguments keep the parameter order: session store,
     * expiration local, expiration remote, then event observable.
     */
    @Provides
    fun provideExpirationMessageRepository(sessionLocal: SessionLocal, expirationLocal: ExpirationLocal,
                                           expirationRemote: ExpirationRemote,
                                           eventObservable: EventObservable): ExpirationInfoRepository =
        ExpirationInfoDataRepository(sessionLocal, expirationLocal, expirationRemote, eventObservable)

    /**
     * Needs only the user messages store and the event observable, passed in parameter order.
     */
    @Provides
    fun provideUserMessageseRepository(userMessagesLocal: UserMessagesLocal,
                                       eventObservable: EventObservable): UserMessagesRepository =
        UserMessagesDataRepository(userMessagesLocal, eventObservable)

    /**
     * All six parameters are forwarded to the constructor in the order received.
     */
    @Provides
    fun provideNotificationRepository(notificationRemote: NotificationRemote, itemRemote: ItemRemote,
                                      sessionLocal: SessionLocal, appSettingsLocal: AppSettingsLocal,
                                      notificationLocal: NotificationLocal,
                                      eventObservable: EventObservable): NotificationRepository =
        NotificationDataRepository(notificationRemote, itemRemote, sessionLocal, appSettingsLocal, notificationLocal,
            eventObservable)

    /**
     * Takes a NotificationLocal besides the migration store, so a NotificationLocal binding is
     * required wherever MigrationRepository is injected.
     */
    @Provides
    fun provideMigrationRepository(migrationLocal: MigrationLocal, notificationLocal: NotificationLocal): MigrationRepository =
        MigrationDataRepository(migrationLocal, notificationLocal)

    /**
     * The repository is built from the session store, the app settings store and the event
     * observable, in that order.
     */
    @Provides
    fun provideSettingsRepository(context: Context, sessionLocal: SessionLocal, appSettingsLocal: AppSettingsLocal,
                                  eventObservable: EventObservable, batchRemote: BatchRemote): SettingsRepository =
        SettingsDataRepository(sessionLocal, appSettingsLocal, eventObservable)

    /**
     * Built from the remote, local and session store in parameter order. Its factory also asks for
     * each provider in that order.
     */
    @Provides
    fun provideCommandRepository(commandRemote: CommandRemote, commandLocal: CommandLocal,
                                 sessionLocal: SessionLocal): CommandRepository =
        CommandDataRepository(commandRemote, commandLocal, sessionLocal)

    /**
     * The repository receives the reports remote, reports local, session store, item remote and
     * event observable, in that order.
     */
    @Provides
    fun provideReportsRepository(reportsRemote: ReportsRemote, reportsLocal: ReportsLocal, sessionLocal: SessionLocal,
                                 geoFenceRemote: GeoFenceRemote, batchRemote: BatchRemote, itemRemote: ItemRemote,
                                 eventObservable: EventObservable): ReportsRepository =
        ReportsDataRepository(reportsRemote, reportsLocal, sessionLocal, itemRemote, eventObservable)

    /**
     * Built from the events remote, the item store and the session store, in that order.
     */
    @Provides
    fun provideEventsRepository(eventsRemote: EventsRemote, batchRemote: BatchRemote, itemLocal: ItemLocal,
                                sessionLocal: SessionLocal): EventsRepository =
        EventsDataRepository(eventsRemote, itemLocal, sessionLocal)

    /**
     * Pairs the LocationProvider with the event observable, passed in parameter order.
     */
    @Provides
    fun provideLocationRepository(locationProvider: LocationProvider, eventObservable: EventObservable): LocationRepository =
        LocationDataRepository(locationProvider, eventObservable)

    /**
     * Built from the history remote, the item store and the session store, in that order.
     */
    @Provides
    fun provideHistoryRepository(eventsRemote: EventsRemote, historyRemote: HistoryRemote, itemLocal: ItemLocal,
                                 sessionLocal: SessionLocal): HistoryRepository =
        HistoryDataRepository(historyRemote, itemLocal, sessionLocal)
}
