/*
 * Implements the domain settings repository by forwarding each call unchanged to the injected
 * AppSettingsLocal store. Reads return whatever that store holds, and writes go straight to it.
 * This class adds no caching, validation or defaults of its own.
 */
package com.jalberix.wialon.data.repository.application

import com.jalberix.wialon.domain.repository.AppSettingsRepository

import javax.inject.Inject

class AppSettingsDataRepository @Inject constructor(private val appSettingsLocal: AppSettingsLocal) :
    AppSettingsRepository {

    override fun setIsFirstStart(isFirstStart: Boolean) {
        appSettingsLocal.setFirstStart(isFirstStart)
    }

    override fun isFirstStart(): Boolean {
        return appSettingsLocal.isFirstStart()
    }

    override fun isFontScaleEventSent(): Boolean {
        return appSettingsLocal.isFontScaleEventSent()
    }

    override fun setIsFontScaleEventSent(isFontScaleEventSent: Boolean) {
        appSettingsLocal.setFontScaleEventSent(isFontScaleEventSent)
    }

    override fun setFcmToken(token: String) {
        appSettingsLocal.setFcmToken(token)
    }

    override fun getFcmToken(): String? {
        return appSettingsLocal.getFcmToken()
    }

    /**
     * Version codes are nullable Long, as AppSettingsLocal declares them, so a null reaches the
     * caller as is rather than being replaced.
     */
    override fun getCurrentVersionCode() = appSettingsLocal.getCurrentVersionCode()

    override fun getLastVersionCode() = appSettingsLocal.getLastVersionCode()

    override fun setLastVersionCode(versionCode: Long) {
        appSettingsLocal.setLastVersionCode(versionCode)
    }

    override fun setBlockScreenMode(mode: Int) {
        appSettingsLocal.setBlockScreenMode(mode)
    }

    override fun getBlockScreenMode(): Int = appSettingsLocal.getBlockScreenMode()
}
