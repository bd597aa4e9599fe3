/*
 * Supplies CommandRepository by pulling a CommandRemote, CommandLocal and SessionLocal from their
 * providers and handing them to RepositoriesModule.provideCommandRepository. The constructor and
 * create only store the module and the three providers, so nothing is resolved until get runs.
 * Every get resolves the dependencies again.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.command.CommandLocal;
import com.jalberix.wialon.data.repository.command.CommandRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.repository.CommandRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideCommandRepositoryFactory implements Factory<CommandRepository> {
  private final RepositoriesModule module;
  private final Provider<CommandRemote> commandRemoteProvider;
  private final Provider<CommandLocal> commandLocalProvider;
  private final Provider<SessionLocal> sessionLocalProvider;

  public RepositoriesModule_ProvideCommandRepositoryFactory(RepositoriesModule module, Provider<CommandRemote> commandRemoteProvider, Provider<CommandLocal> commandLocalProvider, Provider<SessionLocal> sessionLocalProvider) {
    this.module = module;
    this.commandRemoteProvider = commandRemoteProvider;
    this.commandLocalProvider = commandLocalProvider;
    this.sessionLocalProvider = sessionLocalProvider;
  }

  @Override
  public CommandRepository get() {
    // Java evaluates the arguments left to right, so the remote provider is asked first and the
    // session provider last. A null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideCommandRepository(commandRemoteProvider.get(), commandLocalProvider.get(), sessionLocalProvider.get()));
  }

  public static RepositoriesModule_ProvideCommandRepositoryFactory create(RepositoriesModule module, Provider<CommandRemote> commandRemoteProvider, Provider<CommandLocal> commandLocalProvider, Provider<SessionLocal> sessionLocalProvider) {
    return new RepositoriesModule_ProvideCommandRepositoryFactory(module, commandRemoteProvider, commandLocalProvider, sessionLocalProvider);
  }
}
