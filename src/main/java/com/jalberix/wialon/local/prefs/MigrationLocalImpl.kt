/*
 * Reads the old notifications from the package's default preferences file; setMigrated then
 * removes that key, which turns isMigrationNeeded false, so the messages must be read before it.
 */
package com.jalberix.wialon.local.prefs

import android.content.Context
import com.jalberix.wialon.data.repository.migration.MigrationLocal
import com.jalberix.wialon.domain.entities.NotificationMessage

/** Earlier versions kept the notification messages in the default preferences, key "notifications". */
class MigrationLocalImpl(context: Context) : PrefsLocal(context, context.packageName + "_preferences"), MigrationLocal {
    override fun isMigrationNeeded(): Boolean = prefs.contains("notifications")
    override fun getOldNotifications(): List<NotificationMessage> = getObject<List<NotificationMessage>>("notifications").orEmpty()
    override fun setMigrated() = prefs.edit().remove("notifications").apply()
}
