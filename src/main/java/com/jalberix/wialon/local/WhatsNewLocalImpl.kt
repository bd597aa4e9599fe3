package com.jalberix.wialon.local

import android.content.Context
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal

/** The "what's new" lines: the string array "whats_new" when the build has one. */
class WhatsNewLocalImpl(private val context: Context) : WhatsNewLocal {
    override val whatsNewItems: Array<String>?
        get() = context.resources.getIdentifier("whats_new", "array", context.packageName)
            .takeIf { it != 0 }?.let { context.resources.getStringArray(it) }
}
