/*
 * Supplies UserMessagesLocal by passing a LocalCreator from the stored provider to
 * DataSourceModule.provideUserMessagesLocal. Building the factory only stores those references; no
 * creator or storage exists until get() is called.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideUserMessagesLocalFactory implements Factory<UserMessagesLocal> {
  private final DataSourceModule module;
  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideUserMessagesLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public UserMessagesLocal get() {
    // Each get() runs the lookup and the module method again without caching. A null result throws
    // rather than being handed on.
    return Preconditions.checkNotNullFromProvides(module.provideUserMessagesLocal(localCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideUserMessagesLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideUserMessagesLocalFactory(module, localCreatorProvider);
  }
}
