package com.jalberix.wialon.presentation.root

// What a badge on the root screen stands for
enum class BadgeType {
    CMS_MESSAGES,
    EXPIRATION,
    NOTIFICATIONS,
    REPORTS
}
