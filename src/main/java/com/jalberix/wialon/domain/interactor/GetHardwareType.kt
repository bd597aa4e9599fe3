package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// The name of a unit's device type
class GetHardwareType @Inject constructor(
    private val itemRepository: ItemRepository,
    private val sessionRepository: SessionRepository
) : UseCase<String, Nothing?>() {
    private var hardwareId: Long? = null

    fun params(hardwareId: Long): GetHardwareType {
        this.hardwareId = hardwareId
        return this
    }

    override suspend fun run() = right(itemRepository.getHardware(hardwareId!!, sessionRepository.sid))
}
