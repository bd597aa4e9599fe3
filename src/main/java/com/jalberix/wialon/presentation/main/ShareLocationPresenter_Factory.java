/*
 * Produces ShareLocationPresenter objects. On each get it asks a CreateLocatorToken provider and
 * an AnalyticsPostEvent provider for one value each and passes them to the presenter constructor
 * through newInstance. The factory holds only the two providers and keeps no presenter, so every
 * get returns a new one.
 */
package com.jalberix.wialon.presentation.main;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.CreateLocatorToken;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareLocationPresenter_Factory implements Factory<ShareLocationPresenter> {
  private final Provider<CreateLocatorToken> locatorTokenCreatorProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  public ShareLocationPresenter_Factory(
      Provider<CreateLocatorToken> locatorTokenCreatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.locatorTokenCreatorProvider = locatorTokenCreatorProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  /**
   * The token-creator provider is queried before the analytics provider. If the first throws, the
   * second is never asked.
   */
  @Override
  public ShareLocationPresenter get() {
    return newInstance(locatorTokenCreatorProvider.get(), analyticsPostEventProvider.get());
  }

  public static ShareLocationPresenter_Factory create(
      Provider<CreateLocatorToken> locatorTokenCreatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    return new ShareLocationPresenter_Factory(locatorTokenCreatorProvider, analyticsPostEventProvider);
  }

  /**
   * Can be called directly when both dependencies are already at hand, with no providers involved.
   */
  public static ShareLocationPresenter newInstance(CreateLocatorToken locatorTokenCreator, AnalyticsPostEvent analyticsPostEvent) {
    return new ShareLocationPresenter(locatorTokenCreator, analyticsPostEvent);
  }
}
