/*
 * A presenter built from the address lookup use case and an event subscriber.
 */
package com.jalberix.wialon.presentation.support.views

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetAddress

class AddressTextViewPresenter(getAddress: GetAddress, subscriber: EventSubscriber)
