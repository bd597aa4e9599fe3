/*
 * Supplies the WhatsNewRepository by passing the single WhatsNewLocal provider's result to
 * RepositoriesModule.whatsNewRepository. The local source is resolved only inside get().
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal;
import com.jalberix.wialon.domain.repository.WhatsNewRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_WhatsNewRepositoryFactory implements Factory<WhatsNewRepository> {
  private final RepositoriesModule module;
  private final Provider<WhatsNewLocal> whatsNewLocalProvider;

  public RepositoriesModule_WhatsNewRepositoryFactory(RepositoriesModule module, Provider<WhatsNewLocal> whatsNewLocalProvider) {
    this.module = module;
    this.whatsNewLocalProvider = whatsNewLocalProvider;
  }

  /**
   * Each call runs the module method anew; a null return throws a NullPointerException.
   */
  @Override
  public WhatsNewRepository get() {
    return Preconditions.checkNotNullFromProvides(module.whatsNewRepository(whatsNewLocalProvider.get()));
  }

  public static RepositoriesModule_WhatsNewRepositoryFactory create(RepositoriesModule module, Provider<WhatsNewLocal> whatsNewLocalProvider) {
    return new RepositoriesModule_WhatsNewRepositoryFactory(module, whatsNewLocalProvider);
  }
}
