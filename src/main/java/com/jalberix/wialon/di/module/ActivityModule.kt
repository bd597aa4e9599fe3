/*
 * Supplies the Activity passed to the constructor, and builds an AccountRepository over that
 * activity's local account storage. Neither method is scoped, so each request makes a new
 * LocalCreator and a new repository.
 */
package com.jalberix.wialon.di.module

import android.app.Activity
import com.jalberix.wialon.data.repository.account.AccountDataRepository
import com.jalberix.wialon.domain.repository.AccountRepository
import com.jalberix.wialon.local.di.LocalCreator
import dagger.Module
import dagger.Provides

@Module
class ActivityModule(private val activity: Activity) {

    @Provides
    fun providesActivity() = activity

    @Provides
    fun provideAccountRepository(activity: Activity): AccountRepository =
        AccountDataRepository(LocalCreator(activity).createAccountLocal())
}
