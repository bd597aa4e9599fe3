/*
 * Exposes the Context given at construction to the whole graph.
 */
package com.jalberix.wialon.di.module

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class AppModule(private val context: Context) {

    @Provides
    fun provideContext(): Context = context
}
