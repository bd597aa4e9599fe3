package com.jalberix.wialon.presentation.map.base

class BaseMapPresenterChangeClusteringSettingsClosure1x2(val outer: BaseMapPresenterChangeClusteringSettingsClosure) : (kotlin.Unit) -> kotlin.Unit {
    override fun invoke(it: kotlin.Unit) {
        outer.outer.applyAppSettings.params().execute(BaseMapPresenterChangeClusteringSettingsClosure1x2x1(this))
    }
}
