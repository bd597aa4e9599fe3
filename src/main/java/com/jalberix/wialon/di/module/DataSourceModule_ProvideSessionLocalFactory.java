/*
 * Supplies SessionLocal by running DataSourceModule.provideSessionLocal on the LocalCreator handed
 * out by the stored provider. The constructor and create() both just record the module and the
 * provider.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideSessionLocalFactory implements Factory<SessionLocal> {
  private final DataSourceModule module;
  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideSessionLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public SessionLocal get() {
    // Nothing is memoized, so every get() repeats the lookup and the module call. A null from the
    // module surfaces as an exception here.
    return Preconditions.checkNotNullFromProvides(module.provideSessionLocal(localCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideSessionLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideSessionLocalFactory(module, localCreatorProvider);
  }
}
