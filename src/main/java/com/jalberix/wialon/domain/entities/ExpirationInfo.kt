/*
 * Alert decision; daysLeft stays null when no expiration date exists.
 */
package com.jalberix.wialon.domain.entities

data class ExpirationInfo(val shouldShowAlert: Boolean?, val daysLeft: Int?)
