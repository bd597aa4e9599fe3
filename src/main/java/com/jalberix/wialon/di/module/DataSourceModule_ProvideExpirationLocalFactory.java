/*
 * Obtains ExpirationLocal for the graph from DataSourceModule.provideExpirationLocal, supplying a
 * LocalCreator fetched from the stored provider. The class holds only its constructor arguments
 * and has no other state.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.expiration.ExpirationLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideExpirationLocalFactory implements Factory<ExpirationLocal> {
  private final DataSourceModule module;
  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideExpirationLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public ExpirationLocal get() {
    // Because nothing is stored, two get() calls may yield distinct objects unless the creator
    // returns a shared one. A null result fails with an exception.
    return Preconditions.checkNotNullFromProvides(module.provideExpirationLocal(localCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideExpirationLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideExpirationLocalFactory(module, localCreatorProvider);
  }
}
