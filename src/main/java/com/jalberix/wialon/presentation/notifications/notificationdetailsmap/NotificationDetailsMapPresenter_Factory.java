/*
 * Builds NotificationDetailsMapPresenter objects from three providers. get() asks the event
 * subscriber, app navigator and intent navigator providers for one instance each, in that order,
 * and passes them to newInstance, which calls the presenter constructor.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetailsmap;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationDetailsMapPresenter_Factory implements Factory<NotificationDetailsMapPresenter> {
  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  public NotificationDetailsMapPresenter_Factory(Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider, Provider<IntentNavigator> intentNavigatorProvider) {
    this.subscriberProvider = subscriberProvider;
    this.navigatorProvider = navigatorProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
  }

  @Override
  public NotificationDetailsMapPresenter get() {
    // Each call creates a fresh presenter. Whether the three dependencies are shared between
    // presenters depends only on how the supplied providers scope them.
    return newInstance(subscriberProvider.get(), navigatorProvider.get(), intentNavigatorProvider.get());
  }

  public static NotificationDetailsMapPresenter_Factory create(
      Provider<EventSubscriber> subscriberProvider, Provider<AppNavigator> navigatorProvider,
      Provider<IntentNavigator> intentNavigatorProvider) {
    return new NotificationDetailsMapPresenter_Factory(subscriberProvider, navigatorProvider, intentNavigatorProvider);
  }

  /**
   * Lets a caller build the presenter directly from instances it already has, without going
   * through the providers.
   */
  public static NotificationDetailsMapPresenter newInstance(EventSubscriber subscriber,
      AppNavigator navigator, IntentNavigator intentNavigator) {
    return new NotificationDetailsMapPresenter(subscriber, navigator, intentNavigator);
  }
}
