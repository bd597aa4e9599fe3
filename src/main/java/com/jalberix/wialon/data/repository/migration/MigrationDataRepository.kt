/*
 * Merges the notification messages an earlier app version left into the current store once, then
 * marks the migration done.
 */
package com.jalberix.wialon.data.repository.migration

import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.domain.repository.MigrationRepository

class MigrationDataRepository(
    private val migrationLocal: MigrationLocal,
    private val notificationLocal: NotificationLocal
) : MigrationRepository {

    override fun isMigrationNeeded(): Boolean = migrationLocal.isMigrationNeeded()

    /** Moves the notification messages the earlier version kept behind the current ones. */
    override fun migrate() {
        // Current messages stay first. distinct drops any old entry equal to one already kept, so
        // running this again adds no duplicates.
        notificationLocal.setMessages((notificationLocal.getMessages() + migrationLocal.getOldNotifications()).distinct())
        migrationLocal.setMigrated()
    }
}
