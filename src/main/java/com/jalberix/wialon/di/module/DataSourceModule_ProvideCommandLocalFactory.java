/*
 * Hands CommandLocal to the graph by asking the stored LocalCreator provider for a creator and
 * passing it to DataSourceModule.provideCommandLocal. create() is equivalent to calling the
 * constructor.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.command.CommandLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideCommandLocalFactory implements Factory<CommandLocal> {
  private final DataSourceModule module;
  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideCommandLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public CommandLocal get() {
    // Each call repeats the lookup and the module call, so any scoping has to be applied outside
    // this class. A null result throws.
    return Preconditions.checkNotNullFromProvides(module.provideCommandLocal(localCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideCommandLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideCommandLocalFactory(module, localCreatorProvider);
  }
}
