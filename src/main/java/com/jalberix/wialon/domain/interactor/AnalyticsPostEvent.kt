/*
 * Use case that posts queued analytics events, one event per run.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject

class AnalyticsPostEvent @Inject constructor(
    private val analyticsRepository: AnalyticsRepository
) : UseCase<Unit, Nothing?>() {
    // Queued: one instance posts several events back to back (ReportsPresenter), each run posts one
    private val events = ConcurrentLinkedQueue<AnalyticsEvent>()

    /**
     * Adds to the queue rather than replacing the event, so two params calls followed by two
     * execute() calls post both events in order.
     */
    fun params(event: AnalyticsEvent): AnalyticsPostEvent {
        events.add(event)
        return this
    }

    /**
     * With an empty queue, this yields Right(Unit) without calling the repository. With two events
     * queued, a single run posts only the first.
     */
    override suspend fun run() = right(events.poll()?.let { analyticsRepository.postEvent(it) } ?: Unit)
}
