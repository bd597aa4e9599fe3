/*
 * Holds the signed-in user's name, as GetUser returns it.
 */
package com.jalberix.wialon.domain.entities

data class AppUser(val name: String)
