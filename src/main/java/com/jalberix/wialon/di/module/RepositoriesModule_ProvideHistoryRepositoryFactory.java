/*
 * Supplies HistoryRepository by resolving an EventsRemote, HistoryRemote, ItemLocal and
 * SessionLocal from providers and handing them to RepositoriesModule.provideHistoryRepository. All
 * its fields are final and set once in the constructor. One factory can therefore serve repeated
 * get calls, each producing a new repository.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.events.EventsRemote;
import com.jalberix.wialon.data.repository.history.HistoryRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.repository.HistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * As a Dagger Factory it is also a javax.inject.Provider, so other code can take it as a provider
 * of HistoryRepository.
 */
public final class RepositoriesModule_ProvideHistoryRepositoryFactory implements Factory<HistoryRepository> {
  private final RepositoriesModule module;
  private final Provider<EventsRemote> eventsRemoteProvider;
  private final Provider<HistoryRemote> historyRemoteProvider;
  private final Provider<ItemLocal> itemLocalProvider;
  private final Provider<SessionLocal> sessionLocalProvider;

  public RepositoriesModule_ProvideHistoryRepositoryFactory(RepositoriesModule module, Provider<EventsRemote> eventsRemoteProvider, Provider<HistoryRemote> historyRemoteProvider, Provider<ItemLocal> itemLocalProvider, Provider<SessionLocal> sessionLocalProvider) {
    this.module = module;
    this.eventsRemoteProvider = eventsRemoteProvider;
    this.historyRemoteProvider = historyRemoteProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.sessionLocalProvider = sessionLocalProvider;
  }

  @Override
  public HistoryRepository get() {
    // The events remote is fetched first and the session store last. A null result from the module
    // method becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideHistoryRepository(eventsRemoteProvider.get(), historyRemoteProvider.get(), itemLocalProvider.get(), sessionLocalProvider.get()));
  }

  public static RepositoriesModule_ProvideHistoryRepositoryFactory create(RepositoriesModule module, Provider<EventsRemote> eventsRemoteProvider, Provider<HistoryRemote> historyRemoteProvider, Provider<ItemLocal> itemLocalProvider, Provider<SessionLocal> sessionLocalProvider) {
    return new RepositoriesModule_ProvideHistoryRepositoryFactory(module, eventsRemoteProvider, historyRemoteProvider, itemLocalProvider, sessionLocalProvider);
  }
}
