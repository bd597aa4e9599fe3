/*
 * Interface that starts and stops event listening, with a default 10000 ms interval and an
 * optional unit id.
 */
package com.jalberix.wialon.domain.repository

interface ItemStateRepository {
    fun stopListenEvents()

    fun startListenEvents(intervalMs: Long = 10000L, unitId: Long? = null)
}
