package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.EventsRepository
import javax.inject.Inject

// The unit's track in [timeFrom, timeTo] (seconds): the unit history's name for GetUnitTrack
class LoadTrack @Inject constructor(eventsRepository: EventsRepository) : GetUnitTrack(eventsRepository)
