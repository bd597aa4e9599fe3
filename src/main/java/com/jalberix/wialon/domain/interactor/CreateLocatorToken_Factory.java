/*
 * Builds CreateLocatorToken objects for Dagger: the factory keeps a SessionRepository provider
 * and, on every get(), asks it for a repository and passes that to a new CreateLocatorToken, while
 * newInstance does the same construction for callers that already hold a repository.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateLocatorToken_Factory implements Factory<CreateLocatorToken> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public CreateLocatorToken_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public CreateLocatorToken get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static CreateLocatorToken_Factory create(Provider<SessionRepository> sessionRepositoryProvider) {
    return new CreateLocatorToken_Factory(sessionRepositoryProvider);
  }

  public static CreateLocatorToken newInstance(SessionRepository sessionRepository) {
    return new CreateLocatorToken(sessionRepository);
  }
}
