package com.jalberix.wialon.presentation.support.views

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetAddress

class AddressTextViewPresenter(private val getAddress: GetAddress, private val subscriber: EventSubscriber)
