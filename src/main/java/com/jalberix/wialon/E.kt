/*
 * Logs an error message to Logcat under the tag Wialon.
 */
package com.jalberix.wialon

import android.util.Log

fun e(message: String) {
    Log.e("Wialon", message)
}
