package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetResourceMeasure @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Int, Nothing?>() {
    private var resourceId: Long? = null

    fun params(resourceId: Long): GetResourceMeasure {
        this.resourceId = resourceId
        return this
    }

    override suspend fun run() = right(sessionRepository.getResourceMeasureSystem(resourceId!!))
}
