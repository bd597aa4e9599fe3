package com.jalberix.wialon.di.module;

import android.app.Activity;
import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideAccountRepositoryFactory implements Factory<AccountRepository> {
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  public ActivityModule_ProvideAccountRepositoryFactory(ActivityModule module, Provider<Activity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public AccountRepository get() {
    return provideAccountRepository(module, activityProvider.get());
  }

  public static ActivityModule_ProvideAccountRepositoryFactory create(ActivityModule module, Provider<Activity> activityProvider) {
    return new ActivityModule_ProvideAccountRepositoryFactory(module, activityProvider);
  }

  public static AccountRepository provideAccountRepository(ActivityModule instance, Activity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountRepository(activity));
  }
}
