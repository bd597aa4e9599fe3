package com.jalberix.wialon.data.model.item

/** A mobile app registered for pushes on the user (user/update_mobile_app). */
data class MobileAppData(val name: String, val appId: String, val device: String, val fcmToken: String)
