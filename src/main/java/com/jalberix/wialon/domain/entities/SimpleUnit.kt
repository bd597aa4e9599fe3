/*
 * Minimal unit data: id, name and optional icon; open for subclassing.
 */
package com.jalberix.wialon.domain.entities

open class SimpleUnit(val id: Long, val name: String, val iconUrl: String?)
