package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Only constructed for the geofence and notification presenters; nothing runs it
class GetCurrentResourceMeasure @Inject constructor(sessionRepository: SessionRepository)
