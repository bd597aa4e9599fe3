/*
 * Keeps one expiration date as JSON; setting null removes the value, so later reads return null.
 */
package com.jalberix.wialon.local.prefs

import android.content.Context
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal

class ExpirationLocalImpl(context: Context) : PrefsLocal(context, "expiration"), ExpirationLocal {
    override fun getExpirationDate(): Long? = getObject<Long>("date")
    override fun setExpirationDate(date: Long?) = putObject("date", date)
}
