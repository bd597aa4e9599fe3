/*
 * Runs applyAppSettings with default parameters and passes its result to
 * BaseMapPresenterReloadClusteringSettingsClosure.
 */
package com.jalberix.wialon.presentation.map.base

class BaseMapPresenterSendClusteringSettingsClosure(val outer: BaseMapPresenterChangeClusteringSettingsClosure) : (kotlin.Unit) -> kotlin.Unit {
    override fun invoke(it: kotlin.Unit) {
        outer.outer.applyAppSettings.params().execute(BaseMapPresenterReloadClusteringSettingsClosure(this))
    }
}
