package com.jalberix.wialon.domain.repository

interface WhatsNewRepository {
    // The lines of the "what's new" text of this version (null or empty: nothing to show)
    val whatsNewItems: Array<String>?
}
