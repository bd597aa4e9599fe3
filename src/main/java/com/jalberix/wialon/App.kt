/*
 * Builds the Dagger component from an AppModule holding this Application and keeps it for other
 * code to reach. It then runs the app initializer once when the process starts.
 */
package com.jalberix.wialon

import android.app.Application
import com.jalberix.wialon.di.component.AppComponent
import com.jalberix.wialon.di.component.DaggerAppComponent
import com.jalberix.wialon.di.module.AppModule

class App : Application() {

    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        component = DaggerAppComponent.builder().appModule(AppModule(this)).build()
        component.appInitializer().init()
    }
}
