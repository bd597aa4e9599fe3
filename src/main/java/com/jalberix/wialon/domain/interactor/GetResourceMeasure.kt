package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Only constructed for GeoFenceDetailsPresenter; nothing runs it
class GetResourceMeasure @Inject constructor(sessionRepository: SessionRepository)
