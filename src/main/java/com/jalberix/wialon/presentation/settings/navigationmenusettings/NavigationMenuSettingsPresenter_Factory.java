/*
 * Creates a new NavigationMenuSettingsPresenter on every get(), which needs no dependencies, while
 * create() hands out a single shared factory held in a lazy holder class.
 */
package com.jalberix.wialon.presentation.settings.navigationmenusettings;

import dagger.internal.Factory;

public final class NavigationMenuSettingsPresenter_Factory implements Factory<NavigationMenuSettingsPresenter> {
  @Override
  public NavigationMenuSettingsPresenter get() {
    return newInstance();
  }

  public static NavigationMenuSettingsPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationMenuSettingsPresenter newInstance() {
    return new NavigationMenuSettingsPresenter();
  }

  /**
   * The JVM builds this holder's instance on first access, which is the first create() call.
   */
  private static final class InstanceHolder {
    private static final NavigationMenuSettingsPresenter_Factory INSTANCE = new NavigationMenuSettingsPresenter_Factory();
  }
}
