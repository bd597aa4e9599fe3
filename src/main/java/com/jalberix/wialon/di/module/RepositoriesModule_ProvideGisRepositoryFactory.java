/*
 * Supplies GisRepository through RepositoriesModule.provideGisRepository, first resolving a
 * GisLocal, GisRemote, SessionLocal and EventObservable from the stored providers. Construction
 * through create or the constructor keeps only references. Each get repeats the lookups and the
 * module call.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.data.repository.gis.GisRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.GisRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so it can be passed wherever a javax.inject.Provider of
 * GisRepository is expected.
 */
public final class RepositoriesModule_ProvideGisRepositoryFactory implements Factory<GisRepository> {
  private final RepositoriesModule module;
  private final Provider<GisLocal> gisLocalProvider;
  private final Provider<GisRemote> gisRemoteProvider;
  private final Provider<SessionLocal> sessionLocalProvider;
  private final Provider<EventObservable> eventObservableProvider;

  public RepositoriesModule_ProvideGisRepositoryFactory(RepositoriesModule module, Provider<GisLocal> gisLocalProvider, Provider<GisRemote> gisRemoteProvider, Provider<SessionLocal> sessionLocalProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.gisLocalProvider = gisLocalProvider;
    this.gisRemoteProvider = gisRemoteProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public GisRepository get() {
    // Every provider is queried on each call, in the listed order, even if its value was fetched
    // before. Whether a provider returns a shared instance depends on that provider. A null
    // repository throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideGisRepository(gisLocalProvider.get(), gisRemoteProvider.get(), sessionLocalProvider.get(), eventObservableProvider.get()));
  }

  public static RepositoriesModule_ProvideGisRepositoryFactory create(RepositoriesModule module, Provider<GisLocal> gisLocalProvider, Provider<GisRemote> gisRemoteProvider, Provider<SessionLocal> sessionLocalProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideGisRepositoryFactory(module, gisLocalProvider, gisRemoteProvider, sessionLocalProvider, eventObservableProvider);
  }
}
