/*
 * Builds IsLocatorAvailable objects for Dagger from one SessionRepository provider, which get()
 * resolves at call time rather than when the factory is built, so each call yields a new
 * IsLocatorAvailable bound to whatever repository the provider returns then.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsLocatorAvailable_Factory implements Factory<IsLocatorAvailable> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public IsLocatorAvailable_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public IsLocatorAvailable get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static IsLocatorAvailable_Factory create(Provider<SessionRepository> sessionRepositoryProvider) {
    return new IsLocatorAvailable_Factory(sessionRepositoryProvider);
  }

  public static IsLocatorAvailable newInstance(SessionRepository sessionRepository) {
    return new IsLocatorAvailable(sessionRepository);
  }
}
