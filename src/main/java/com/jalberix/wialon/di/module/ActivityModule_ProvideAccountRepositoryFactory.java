/*
 * Calls the module's provideAccountRepository with the given activity and throws on a null result,
 * so callers never get a null repository.
 */
package com.jalberix.wialon.di.module;

import android.app.Activity;
import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.internal.Preconditions;

public final class ActivityModule_ProvideAccountRepositoryFactory {
  public static AccountRepository provideAccountRepository(ActivityModule instance, Activity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountRepository(activity));
  }
}
