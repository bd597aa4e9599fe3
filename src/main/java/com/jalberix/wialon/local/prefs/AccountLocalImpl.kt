/*
 * Stores the name-to-token map as one JSON value, rewritten whole on each set, and the active name
 * as a string; a missing map reads as empty.
 */
package com.jalberix.wialon.local.prefs

import android.content.Context
import com.jalberix.wialon.data.repository.account.AccountLocal

class AccountLocalImpl(context: Context) : PrefsLocal(context, "accounts"), AccountLocal {
    override fun getAccounts(): Map<String, String> = getObject<Map<String, String>>("accounts").orEmpty()
    override fun setAccounts(accounts: Map<String, String>) = putObject("accounts", accounts)
    override fun getActiveAccount(): String? = prefs.getString("active", null)
    override fun setActiveAccount(name: String?) = put("active", name)
}
