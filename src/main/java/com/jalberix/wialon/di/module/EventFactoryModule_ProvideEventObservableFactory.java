/*
 * Supplies EventObservable by taking an EventFactory from its provider and passing it to
 * EventFactoryModule.provideEventObservable, which hands the same object back under the interface
 * type. The factory itself keeps only the module and the provider.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.domain.event.EventFactory;
import com.jalberix.wialon.domain.event.EventObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventFactoryModule_ProvideEventObservableFactory implements Factory<EventObservable> {
  private final EventFactoryModule module;
  private final Provider<EventFactory> eventFactoryProvider;

  public EventFactoryModule_ProvideEventObservableFactory(EventFactoryModule module, Provider<EventFactory> eventFactoryProvider) {
    this.module = module;
    this.eventFactoryProvider = eventFactoryProvider;
  }

  @Override
  public EventObservable get() {
    // Each call gets an EventFactory from the provider anew. A null from the module method throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideEventObservable(eventFactoryProvider.get()));
  }

  public static EventFactoryModule_ProvideEventObservableFactory create(EventFactoryModule module, Provider<EventFactory> eventFactoryProvider) {
    return new EventFactoryModule_ProvideEventObservableFactory(module, eventFactoryProvider);
  }
}
