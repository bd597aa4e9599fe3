/*
 * Both navigators wrap the MainActivity given to the module's constructor. Each provide call
 * builds a new navigator around that same activity.
 */
package com.jalberix.wialon.di.module

import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.MainActivity
import dagger.Module
import dagger.Provides

@Module
class NavigatorModule(private val activity: MainActivity) {

    @Provides
    fun provideAppNavigator() = AppNavigator(activity)

    @Provides
    fun provideIntentNavigator() = IntentNavigator(activity)
}
