/*
 * Application-wide dependency graph built from four modules. It exposes the analytics repository
 * and the app initializer, and returns builders for the activity and service components. Its
 * @Singleton scope lasts as long as this component instance.
 */
package com.jalberix.wialon.di.component

import com.jalberix.wialon.di.module.AppModule
import com.jalberix.wialon.di.module.DataSourceModule
import com.jalberix.wialon.di.module.EventFactoryModule
import com.jalberix.wialon.di.module.RepositoriesModule
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.initializer.AppInitializer
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, EventFactoryModule::class, RepositoriesModule::class, DataSourceModule::class])
interface AppComponent {
    fun getAnalyticsRepository(): AnalyticsRepository

    fun createActivityComponent(): ActivityComponent.Builder

    fun createServiceComponent(): ServiceComponent.Builder

    fun appInitializer(): AppInitializer
}
