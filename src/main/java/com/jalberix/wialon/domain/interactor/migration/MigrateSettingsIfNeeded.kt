/*
 * Asks the migration repository whether migration is needed; if so it migrates and then saves
 * settings, otherwise it does neither and returns Unit.
 */
package com.jalberix.wialon.domain.interactor.migration

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.MigrationRepository
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

// Moves the settings of an earlier app version once, then saves the settings to the server
class MigrateSettingsIfNeeded @Inject constructor(
    private val migrationRepository: MigrationRepository,
    private val settingsRepository: SettingsRepository,
    appSettingsRepository: AppSettingsRepository
) : UseCase<Unit, Nothing?>() {

    override suspend fun run(): Any {
        if (migrationRepository.isMigrationNeeded()) {
            migrationRepository.migrate()
            // Save runs only after migrate returns; if migrate throws, save is skipped.
            settingsRepository.saveSettings()
        }
        return right(Unit)
    }
}
