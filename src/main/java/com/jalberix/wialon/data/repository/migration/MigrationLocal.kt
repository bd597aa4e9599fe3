package com.jalberix.wialon.data.repository.migration

import com.jalberix.wialon.domain.entities.NotificationMessage

/** What an earlier version of the app kept, until it is moved. */
interface MigrationLocal {
    fun isMigrationNeeded(): Boolean
    fun getOldNotifications(): List<NotificationMessage>
    fun setMigrated()
}
