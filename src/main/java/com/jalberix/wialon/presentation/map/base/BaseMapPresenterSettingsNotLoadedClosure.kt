package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

// Settings not loaded: the map keeps what it shows; the next USER_UPDATE or SESSION_RESTORED loads them again
object BaseMapPresenterSettingsNotLoadedClosure : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        // The failure is only logged, and the view is not told.
        e("map settings not loaded: $failure")
    }
}
