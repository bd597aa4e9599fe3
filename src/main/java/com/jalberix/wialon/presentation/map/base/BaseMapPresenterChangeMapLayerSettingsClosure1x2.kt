package com.jalberix.wialon.presentation.map.base

class BaseMapPresenterChangeMapLayerSettingsClosure1x2(val outer: BaseMapPresenterChangeMapLayerSettingsClosure) : (kotlin.Unit) -> kotlin.Unit {
    override fun invoke(it: kotlin.Unit) {
        outer.outer.applyAppSettings.params().execute(BaseMapPresenterChangeMapLayerSettingsClosure1x2x1(this))
    }
}
