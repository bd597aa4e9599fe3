package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.GisRepository
import javax.inject.Inject

// Only constructed for GeoFenceDetailsPresenter; nothing runs it
class ResolveAddress @Inject constructor(gisRepository: GisRepository)
