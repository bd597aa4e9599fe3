/*
 * Ignores the save result, so success and failure alike produce no reaction.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object SettingsPresenterSaveSettingsClosure : (Either<Failure, Any>) -> Unit {
    override fun invoke(result: Either<Failure, Any>) {
        // settings saved
    }
}
