/*
 * Reads the API address from UrlSource on every access.
 */
package com.jalberix.wialon.data

class UrlHelper {
    val apiUrl: String
        get() = UrlSource.getMainApiUrl()
}
