/*
 * Stateless helper that asks a NavigatorModule for an AppNavigator. It throws NullPointerException
 * if the method returns null.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Preconditions;

public final class NavigatorModule_ProvideAppNavigatorFactory {
  public static AppNavigator provideAppNavigator(NavigatorModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppNavigator());
  }
}
