package com.jalberix.wialon.initializer

import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.UrlSource
import javax.inject.Inject

// The server address: the one already set (the active account's), else the build's server
class UrlsInitializer @Inject constructor() : Initializer {

    override fun init() {
        if (UrlSource.getMainApiUrl().isEmpty()) UrlSource.setMainApiUrl(BuildConfig.SDK_URL)
    }
}
