/*
 * Stateless helper that calls provideIntentNavigator on the given module. A null result is
 * rejected with NullPointerException.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Preconditions;

public final class NavigatorModule_ProvideIntentNavigatorFactory {
  public static IntentNavigator provideIntentNavigator(NavigatorModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIntentNavigator());
  }
}
