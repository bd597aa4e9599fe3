/*
 * Runs applyAppSettings with default parameters and hands its result to
 * BaseMapPresenterReloadMapLayerSettingsClosure.
 */
package com.jalberix.wialon.presentation.map.base

class BaseMapPresenterSendMapLayerSettingsClosure(val outer: BaseMapPresenterChangeMapLayerSettingsClosure) : (kotlin.Unit) -> kotlin.Unit {
    override fun invoke(it: kotlin.Unit) {
        outer.outer.applyAppSettings.params().execute(BaseMapPresenterReloadMapLayerSettingsClosure(this))
    }
}
