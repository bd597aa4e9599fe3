/*
 * Gives subclasses one named private preferences file plus helpers: typed put overloads, and
 * getObject and putObject, which turn any value into a gson JSON string and back.
 */
package com.jalberix.wialon.local.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** SharedPreferences with objects kept as gson JSON. */
abstract class PrefsLocal(context: Context, name: String) {
    protected val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    protected val gson = Gson()

    /**
     * Reified so the TypeToken keeps generic arguments such as List<Long>; a missing key returns
     * null without parsing.
     */
    protected inline fun <reified T> getObject(key: String): T? =
        prefs.getString(key, null)?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    protected fun putObject(key: String, value: Any?) {
        // A null value writes a null string, which removes the key.
        prefs.edit().putString(key, value?.let { gson.toJson(it) }).apply()
    }

    protected fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    protected fun put(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    protected fun put(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    protected fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
