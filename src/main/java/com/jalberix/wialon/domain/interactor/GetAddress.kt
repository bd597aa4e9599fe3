package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.GisRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Only constructed for AddressTextViewPresenter; nothing runs it
class GetAddress @Inject constructor(
    gisRepository: GisRepository,
    geoFenceRepository: GeoFenceRepository,
    itemRepository: ItemRepository,
    sessionRepository: SessionRepository
)
