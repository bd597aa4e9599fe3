/*
 * Supplies UpdateMonitoringGroups with item, batch and session repositories for Dagger. The
 * constructor only stores the three providers, and get() resolves them and hands the results to
 * newInstance, which calls the UpdateMonitoringGroups constructor directly. No instance is cached,
 * so each get() builds a new object.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.BatchRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateMonitoringGroups_Factory implements Factory<UpdateMonitoringGroups> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public UpdateMonitoringGroups_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public UpdateMonitoringGroups get() {
    // Java evaluates these arguments left to right, so the item provider is asked first, then
    // batch, then session, and any side effect of one provider's get() happens before the next is
    // called.
    return newInstance(itemRepositoryProvider.get(), batchRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static UpdateMonitoringGroups_Factory create(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new UpdateMonitoringGroups_Factory(itemRepositoryProvider, batchRepositoryProvider, sessionRepositoryProvider);
  }

  public static UpdateMonitoringGroups newInstance(ItemRepository itemRepository,
      BatchRepository batchRepository, SessionRepository sessionRepository) {
    return new UpdateMonitoringGroups(itemRepository, batchRepository, sessionRepository);
  }
}
