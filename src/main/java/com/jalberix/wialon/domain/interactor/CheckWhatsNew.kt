/*
 * Decides whether the what's-new notice should be shown, and as a side effect records the current
 * version code as the last one seen.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.WhatsNewRepository

import javax.inject.Inject

class CheckWhatsNew @Inject constructor(
    private val appSettings: AppSettingsRepository,
    private val whatsNewRepository: WhatsNewRepository
) {

    fun shouldShowWhatsNew(): Boolean {
        val isFirstStart: Boolean = appSettings.isFirstStart()
        val lastVersionCode: Long? = appSettings.getLastVersionCode()
        val currentVersionCode: Long = appSettings.getCurrentVersionCode()
            ?: Integer.MIN_VALUE.toLong()

        val whatsNew: Array<String>? = whatsNewRepository.whatsNewItems

        // This is written before the result is computed, so a second call in the same version
        // returns false because lastVersionCode then equals currentVersionCode.
        appSettings.setLastVersionCode(currentVersionCode)

        // The result is also false on first start and when the item list is null or empty.
        return !isFirstStart &&
                lastVersionCode != currentVersionCode &&
                (whatsNew != null && whatsNew.isNotEmpty())
    }
}
