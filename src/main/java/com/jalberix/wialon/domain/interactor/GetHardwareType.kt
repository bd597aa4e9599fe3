package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// The name of a unit's device type; only constructed for UnitInfoPresenter, nothing runs it
class GetHardwareType @Inject constructor(itemRepository: ItemRepository, sessionRepository: SessionRepository)
