package com.jalberix.wialon.data

/** The server address the app talks to: set at start (BuildConfig.SDK_URL) and by the account's base URL. */
object UrlSource {
    private var mainApiUrl = ""

    fun getMainApiUrl(): String = mainApiUrl

    fun setMainApiUrl(url: String) {
        mainApiUrl = url.trimEnd('/')
    }
}
