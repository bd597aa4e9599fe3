package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.ExpirationInfo
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository
import javax.inject.Inject
import kotlin.math.ceil

// The account's expiration: the alert is due from ALERT_DAYS days before the account expires
class CheckAccountExpiration @Inject constructor(
    private val expirationInfoRepository: ExpirationInfoRepository
) : UseCase<ExpirationInfo, Nothing?>() {
    private var update = false

    fun params(update: Boolean): CheckAccountExpiration {
        this.update = update
        return this
    }

    override suspend fun run(): Any {
        val date = expirationInfoRepository.getExpirationDate(update)
            ?: return right(ExpirationInfo(shouldShowAlert = false, daysLeft = null))
        val daysLeft = daysLeft(date)
        return right(ExpirationInfo(shouldShowAlert = daysLeft <= ALERT_DAYS, daysLeft = daysLeft))
    }

    companion object {
        const val ALERT_DAYS = 7
    }
}

// Whole days (rounded up) from now until the time dateSec (seconds); 0 or less once it has passed
internal fun daysLeft(dateSec: Long): Int = ceil((dateSec * 1000 - System.currentTimeMillis()) / 86_400_000.0).toInt()
