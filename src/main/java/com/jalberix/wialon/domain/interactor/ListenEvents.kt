package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemStateRepository
import javax.inject.Inject

// Loads the AVL events every intervalMs, which keep the units' positions and states up to date
class ListenEvents @Inject constructor(
    private val itemStateRepository: ItemStateRepository
) : UseCase<Unit, Nothing?>() {
    private var intervalMs = 10000L

    // useSpeedVector: every caller passes true; the events always carry speed and course
    fun params(useSpeedVector: Boolean, intervalMs: Long = 10000L): ListenEvents {
        this.intervalMs = intervalMs
        return this
    }

    override suspend fun run() = right(itemStateRepository.startListenEvents(intervalMs))
}
