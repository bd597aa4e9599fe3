/*
 * Builds MainPresenter for Dagger from three providers: an event observable, an event subscriber
 * and the LoadSettings interactor. The constructor only stores the providers, so nothing is
 * resolved until get(), which pulls one instance from each and passes them through newInstance to
 * the MainPresenter constructor. No presenter is cached here, and each get() returns a new one.
 */
package com.jalberix.wialon.presentation;

import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.LoadSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<EventObservable> eventObservableProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<LoadSettings> loadSettingsProvider;

  public MainPresenter_Factory(Provider<EventObservable> eventObservableProvider,
      Provider<EventSubscriber> subscriberProvider, Provider<LoadSettings> loadSettingsProvider) {
    this.eventObservableProvider = eventObservableProvider;
    this.subscriberProvider = subscriberProvider;
    this.loadSettingsProvider = loadSettingsProvider;
  }

  @Override
  public MainPresenter get() {
    // Arguments are evaluated left to right, so the event observable is obtained before the
    // subscriber and the settings loader.
    return newInstance(eventObservableProvider.get(), subscriberProvider.get(), loadSettingsProvider.get());
  }

  public static MainPresenter_Factory create(Provider<EventObservable> eventObservableProvider,
      Provider<EventSubscriber> subscriberProvider, Provider<LoadSettings> loadSettingsProvider) {
    return new MainPresenter_Factory(eventObservableProvider, subscriberProvider, loadSettingsProvider);
  }

  public static MainPresenter newInstance(EventObservable eventObservable,
      EventSubscriber subscriber, LoadSettings loadSettings) {
    return new MainPresenter(eventObservable, subscriber, loadSettings);
  }
}
