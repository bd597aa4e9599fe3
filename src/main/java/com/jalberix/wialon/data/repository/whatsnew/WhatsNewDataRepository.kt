/*
 * Passes the locally kept what's-new items through unchanged, null included.
 */
package com.jalberix.wialon.data.repository.whatsnew

import com.jalberix.wialon.domain.repository.WhatsNewRepository

class WhatsNewDataRepository(private val whatsNewLocal: WhatsNewLocal) : WhatsNewRepository {
    override val whatsNewItems: Array<String>? get() = whatsNewLocal.whatsNewItems
}
