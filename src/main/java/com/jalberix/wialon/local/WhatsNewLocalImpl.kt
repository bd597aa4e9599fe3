/*
 * Builds a new one-item array from a string resource on each read, so it is never null and always
 * holds one line.
 */
package com.jalberix.wialon.local

import android.content.Context
import com.jalberix.wialon.R
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal

/** The "what's new" lines: what WhatsNewController shows. */
class WhatsNewLocalImpl(private val context: Context) : WhatsNewLocal {
    override val whatsNewItems: Array<String>?
        get() = arrayOf(context.getString(R.string.whats_new_text))
}
