/*
 * The what's-new items kept on the device, or null.
 */
package com.jalberix.wialon.data.repository.whatsnew

interface WhatsNewLocal {
    val whatsNewItems: Array<String>?
}
