/*
 * Works like the observable factory but for the subscriber role. Get asks the provider for an
 * EventFactory and lets EventFactoryModule.provideEventSubscriber return it typed as
 * EventSubscriber. Only the module and the provider are kept between calls.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.domain.event.EventFactory;
import com.jalberix.wialon.domain.event.EventSubscriber;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventFactoryModule_ProvideEventSubscriberFactory implements Factory<EventSubscriber> {
  private final EventFactoryModule module;
  private final Provider<EventFactory> eventFactoryProvider;

  public EventFactoryModule_ProvideEventSubscriberFactory(EventFactoryModule module, Provider<EventFactory> eventFactoryProvider) {
    this.module = module;
    this.eventFactoryProvider = eventFactoryProvider;
  }

  @Override
  public EventSubscriber get() {
    // The result is checked for null, which throws NullPointerException. Otherwise it is whatever
    // EventFactory the provider supplied.
    return Preconditions.checkNotNullFromProvides(module.provideEventSubscriber(eventFactoryProvider.get()));
  }

  public static EventFactoryModule_ProvideEventSubscriberFactory create(EventFactoryModule module, Provider<EventFactory> eventFactoryProvider) {
    return new EventFactoryModule_ProvideEventSubscriberFactory(module, eventFactoryProvider);
  }
}
