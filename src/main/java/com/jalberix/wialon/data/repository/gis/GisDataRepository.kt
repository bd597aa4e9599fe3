package com.jalberix.wialon.data.repository.gis

import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.GisRepository

class GisDataRepository(gisLocal: GisLocal, gisRemote: GisRemote, sessionLocal: SessionLocal, eventObservable: EventObservable) : GisRepository
