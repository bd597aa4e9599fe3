/*
 * Supplies ReportsLocal by calling DataSourceModule.provideReportsLocal with a LocalCreator
 * fetched from the stored provider. The two final fields are the factory's whole state, set by the
 * constructor that create() forwards to.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.reports.ReportsLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideReportsLocalFactory implements Factory<ReportsLocal> {
  private final DataSourceModule module;
  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideReportsLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public ReportsLocal get() {
    // Repeated on every call, with the creator looked up fresh each time. A null result throws
    // instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideReportsLocal(localCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideReportsLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideReportsLocalFactory(module, localCreatorProvider);
  }
}
