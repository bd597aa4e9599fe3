package com.jalberix.wialon.initializer

import com.jalberix.wialon.domain.repository.AnalyticsRepository
import javax.inject.Inject

// Making the repository starts the analytics services (Firebase, Flurry); taking it here makes that happen at
// app start rather than at the first event.
class AnalyticsInitializer @Inject constructor(@Suppress("unused") analyticsRepository: AnalyticsRepository) : Initializer {

    override fun init() = Unit
}
