/*
 * Tells whether a unit has commands; withStates copies the answer into AppUnit.hasCommands.
 */
package com.jalberix.wialon.domain.repository

interface CommandRepository {
    fun hasCommands(unitId: Long): Boolean
}
