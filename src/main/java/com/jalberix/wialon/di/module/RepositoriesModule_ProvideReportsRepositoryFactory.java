/*
 * Supplies ReportsRepository by resolving seven dependencies from providers and passing them to
 * RepositoriesModule.provideReportsRepository. The seven are the reports remote, reports local,
 * session store, geofence remote, batch remote, item remote and event observable. Between
 * construction and get the object holds only references. Each get resolves all seven again before
 * the module builds a new repository.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.reports.ReportsLocal;
import com.jalberix.wialon.data.repository.reports.ReportsRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds seven provider fields plus the module, each final and set once in the constructor.
 */
public final class RepositoriesModule_ProvideReportsRepositoryFactory implements Factory<ReportsRepository> {
  private final RepositoriesModule module;
  private final Provider<ReportsRemote> reportsRemoteProvider;
  private final Provider<ReportsLocal> reportsLocalProvider;
  private final Provider<SessionLocal> sessionLocalProvider;
  private final Provider<GeoFenceRemote> geoFenceRemoteProvider;
  private final Provider<BatchRemote> batchRemoteProvider;
  private final Provider<ItemRemote> itemRemoteProvider;
  private final Provider<EventObservable> eventObservableProvider;

  /**
   * The parameters follow the module method's order. Every provider type argument differs, so
   * passing one in the wrong slot is a compile error.
   */
  public RepositoriesModule_ProvideReportsRepositoryFactory(RepositoriesModule module, Provider<ReportsRemote> reportsRemoteProvider, Provider<ReportsLocal> reportsLocalProvider, Provider<SessionLocal> sessionLocalProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider, Provider<BatchRemote> batchRemoteProvider, Provider<ItemRemote> itemRemoteProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.reportsRemoteProvider = reportsRemoteProvider;
    this.reportsLocalProvider = reportsLocalProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.geoFenceRemoteProvider = geoFenceRemoteProvider;
    this.batchRemoteProvider = batchRemoteProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public ReportsRepository get() {
    // All seven providers are asked in argument order each time get runs, reports remote first and
    // event observable last. A null result from the module method throws NullPointerException
    // rather than reaching the injection site.
    return Preconditions.checkNotNullFromProvides(module.provideReportsRepository(reportsRemoteProvider.get(), reportsLocalProvider.get(), sessionLocalProvider.get(), geoFenceRemoteProvider.get(), batchRemoteProvider.get(), itemRemoteProvider.get(), eventObservableProvider.get()));
  }

  /**
   * Returns a new factory on each call, so callers that want one shared factory must keep the
   * result.
   */
  public static RepositoriesModule_ProvideReportsRepositoryFactory create(RepositoriesModule module, Provider<ReportsRemote> reportsRemoteProvider, Provider<ReportsLocal> reportsLocalProvider, Provider<SessionLocal> sessionLocalProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider, Provider<BatchRemote> batchRemoteProvider, Provider<ItemRemote> itemRemoteProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideReportsRepositoryFactory(module, reportsRemoteProvider, reportsLocalProvider, sessionLocalProvider, geoFenceRemoteProvider, batchRemoteProvider, itemRemoteProvider, eventObservableProvider);
  }
}
