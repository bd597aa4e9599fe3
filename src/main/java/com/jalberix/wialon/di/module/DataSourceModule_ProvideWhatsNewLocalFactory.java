/*
 * Hands WhatsNewLocal to the graph by calling DataSourceModule.provideWhatsNewLocal with a
 * LocalCreator from the injected provider. create() is a static shortcut for the constructor.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideWhatsNewLocalFactory implements Factory<WhatsNewLocal> {
  private final DataSourceModule module;
  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideWhatsNewLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public WhatsNewLocal get() {
    // Evaluated fresh each time, keeping no earlier result. A null from the module throws here
    // instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(module.provideWhatsNewLocal(localCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideWhatsNewLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideWhatsNewLocalFactory(module, localCreatorProvider);
  }
}
