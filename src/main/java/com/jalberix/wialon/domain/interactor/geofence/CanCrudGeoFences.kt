package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

// For each resource id: whether the user may create, edit and delete its geofences
class CanCrudGeoFences @Inject constructor(
    private val settingsRepository: SettingsRepository
) : UseCase<Map<Long, Boolean>, Nothing?>() {
    override suspend fun run() = right(settingsRepository.canCrudGeoFences())
}
