package com.jalberix.wialon.domain.repository

// Settings kept by an earlier version of the app, moved once into the current storage
interface MigrationRepository {
    fun isMigrationNeeded(): Boolean

    fun migrate()
}
