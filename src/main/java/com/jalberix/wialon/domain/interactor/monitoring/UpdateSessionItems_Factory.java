/*
 * Creates UpdateSessionItems for Dagger from a single ItemRepository provider: get() asks the
 * provider for a repository on each call and wraps it in a new UpdateSessionItems through
 * newInstance, while create() only wraps the provider and does no lookup itself.
 */
package com.jalberix.wialon.domain.interactor.monitoring;

import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateSessionItems_Factory implements Factory<UpdateSessionItems> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public UpdateSessionItems_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public UpdateSessionItems get() {
    return newInstance(itemRepositoryProvider.get());
  }

  public static UpdateSessionItems_Factory create(Provider<ItemRepository> itemRepositoryProvider) {
    return new UpdateSessionItems_Factory(itemRepositoryProvider);
  }

  public static UpdateSessionItems newInstance(ItemRepository itemRepository) {
    return new UpdateSessionItems(itemRepository);
  }
}
