/*
 * Supplies an AnalyticsRepository to Dagger. The Context from its provider is passed to the
 * module's provideAnalyticsRepository.
 */
package com.jalberix.wialon.di.module;

import android.content.Context;
import com.jalberix.wialon.domain.repository.AnalyticsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideAnalyticsRepositoryFactory implements Factory<AnalyticsRepository> {
  private final RepositoriesModule module;
  private final Provider<Context> contextProvider;

  public RepositoriesModule_ProvideAnalyticsRepositoryFactory(RepositoriesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsRepository get() {
    // The Context provider is read and the module called again on every get, and a null repository
    // is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(module.provideAnalyticsRepository(contextProvider.get()));
  }

  public static RepositoriesModule_ProvideAnalyticsRepositoryFactory create(RepositoriesModule module, Provider<Context> contextProvider) {
    return new RepositoriesModule_ProvideAnalyticsRepositoryFactory(module, contextProvider);
  }
}
