/*
 * Produces UrlsInitializer objects, which take no dependencies; create() returns one shared
 * factory held in a nested class, yet every get() still constructs a new UrlsInitializer.
 */
package com.jalberix.wialon.initializer;

import dagger.internal.Factory;

public final class UrlsInitializer_Factory implements Factory<UrlsInitializer> {
  @Override
  public UrlsInitializer get() {
    return newInstance();
  }

  public static UrlsInitializer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UrlsInitializer newInstance() {
    return new UrlsInitializer();
  }

  private static final class InstanceHolder {
    private static final UrlsInitializer_Factory INSTANCE = new UrlsInitializer_Factory();
  }
}
