/*
 * Builds a new EventFactory on each provideEventFactory call and exposes it through two interface
 * bindings that take an EventFactory as their dependency.
 */
package com.jalberix.wialon.di.module

import com.jalberix.wialon.domain.event.EventFactory
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.event.EventSubscriber
import dagger.Module
import dagger.Provides

// One event bus: the same EventFactory notifies and takes subscriptions
@Module
class EventFactoryModule {

    @Provides
    fun provideEventFactory() = EventFactory()

    /**
     * Returning eventFactory as EventObservable compiles only because EventFactory implements that
     * interface. The same holds for EventSubscriber below.
     */
    @Provides
    fun provideEventObservable(eventFactory: EventFactory): EventObservable = eventFactory

    @Provides
    fun provideEventSubscriber(eventFactory: EventFactory): EventSubscriber = eventFactory
}
