/*
 * Supplies EventsRepository by drawing an EventsRemote, BatchRemote, ItemLocal and SessionLocal
 * from four providers and passing them to RepositoriesModule.provideEventsRepository. The object
 * holds only those references until get is called. Each get asks all four providers again and
 * builds a new repository through the module.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.events.EventsRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.repository.EventsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideEventsRepositoryFactory implements Factory<EventsRepository> {
  private final RepositoriesModule module;
  private final Provider<EventsRemote> eventsRemoteProvider;
  private final Provider<BatchRemote> batchRemoteProvider;
  private final Provider<ItemLocal> itemLocalProvider;
  private final Provider<SessionLocal> sessionLocalProvider;

  public RepositoriesModule_ProvideEventsRepositoryFactory(RepositoriesModule module, Provider<EventsRemote> eventsRemoteProvider, Provider<BatchRemote> batchRemoteProvider, Provider<ItemLocal> itemLocalProvider, Provider<SessionLocal> sessionLocalProvider) {
    this.module = module;
    this.eventsRemoteProvider = eventsRemoteProvider;
    this.batchRemoteProvider = batchRemoteProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.sessionLocalProvider = sessionLocalProvider;
  }

  @Override
  public EventsRepository get() {
    // All four providers are called, in argument order, before the module method runs, so an
    // exception from any of them surfaces here. A null return is turned into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideEventsRepository(eventsRemoteProvider.get(), batchRemoteProvider.get(), itemLocalProvider.get(), sessionLocalProvider.get()));
  }

  public static RepositoriesModule_ProvideEventsRepositoryFactory create(RepositoriesModule module, Provider<EventsRemote> eventsRemoteProvider, Provider<BatchRemote> batchRemoteProvider, Provider<ItemLocal> itemLocalProvider, Provider<SessionLocal> sessionLocalProvider) {
    return new RepositoriesModule_ProvideEventsRepositoryFactory(module, eventsRemoteProvider, batchRemoteProvider, itemLocalProvider, sessionLocalProvider);
  }
}
