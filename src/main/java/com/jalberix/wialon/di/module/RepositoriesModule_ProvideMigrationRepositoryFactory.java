/*
 * Supplies the MigrationRepository by asking the MigrationLocal and NotificationLocal providers,
 * in that order, and passing both results to RepositoriesModule.provideMigrationRepository. Only
 * references are stored at construction, so both dependencies are resolved inside get().
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.migration.MigrationLocal;
import com.jalberix.wialon.data.repository.notification.NotificationLocal;
import com.jalberix.wialon.domain.repository.MigrationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideMigrationRepositoryFactory implements Factory<MigrationRepository> {
  private final RepositoriesModule module;
  private final Provider<MigrationLocal> migrationLocalProvider;
  private final Provider<NotificationLocal> notificationLocalProvider;

  public RepositoriesModule_ProvideMigrationRepositoryFactory(RepositoriesModule module, Provider<MigrationLocal> migrationLocalProvider, Provider<NotificationLocal> notificationLocalProvider) {
    this.module = module;
    this.migrationLocalProvider = migrationLocalProvider;
    this.notificationLocalProvider = notificationLocalProvider;
  }

  /**
   * Runs the module method on every call; checkNotNullFromProvides throws a NullPointerException
   * if it returns null.
   */
  @Override
  public MigrationRepository get() {
    return Preconditions.checkNotNullFromProvides(module.provideMigrationRepository(migrationLocalProvider.get(), notificationLocalProvider.get()));
  }

  public static RepositoriesModule_ProvideMigrationRepositoryFactory create(RepositoriesModule module, Provider<MigrationLocal> migrationLocalProvider, Provider<NotificationLocal> notificationLocalProvider) {
    return new RepositoriesModule_ProvideMigrationRepositoryFactory(module, migrationLocalProvider, notificationLocalProvider);
  }
}
