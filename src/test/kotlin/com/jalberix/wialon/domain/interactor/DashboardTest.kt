/*
 * Tests the two dashboard interactors on five units served by hand-written repository doubles,
 * reducing each result map to the unit ids under each UnitStatus before comparing. The motion test
 * also checks that the unit it finds carries its own UnitState, and hasCommands and
 * hasReportTemplates set as the command and report doubles answer for it.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

/**
 * Proxy for interface T whose every call throws UnsupportedOperationException with the method's
 * name; delegated to with by, it leaves only the overridden members usable, so any other call from
 * the interactor fails the test.
 */
private inline fun <reified T> stub(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
    throw UnsupportedOperationException(m.name)
} as T

class DashboardTest {
    private fun unit(id: Long, online: Int?) = AppUnit(id, null, "unit $id", null, null, null, null, null, null, null, 0,
        null, null, null, null, null, null, null, null, null, null, null, false, null, online, null)

    private fun state(state: Int?, ignition: Int?) =
        UnitState(null, null, state, ignition, null, null, null, null, null, null, null, null, null, null)

    // Units 1..5: trip; parking, ignition on; parking, ignition off; no state; parking, ignition unknown
    private val items = object : ItemRepository by stub() {
        // Even ids (2 and 4) get online 1 and odd ids get 0, which is the split the connection
        // test expects.
        override fun getUnits(isHosting: Boolean) = (1L..5L).map { unit(it, if (it % 2 == 0L) 1 else 0) }
        // Going by the expected map: state 1 gives MOVING, state 0 with ignition 1 gives STOPPED,
        // state 0 with ignition 0 or null gives PARKED, and no entry (unit 4) gives NO_DATA.
        override fun getUnitStates() = mapOf(1L to state(1, 0), 2L to state(0, 1), 3L to state(0, 0), 5L to state(0, null))
    }
    private val commands = object : CommandRepository {
        override fun hasCommands(unitId: Long) = unitId == 1L
    }
    private val reports = object : ReportsRepository by stub() {
        override fun hasReportTemplates(unitId: Long) = unitId != 1L
    }
    private val session = object : SessionRepository by stub() {
        override fun isHostingMonitoringMode() = false
    }

    /**
     * Casts the Right payload and maps each group to its unit ids in order; a Left fails the cast
     * and a null unit fails on !!.
     */
    @Suppress("UNCHECKED_CAST")
    private fun ids(result: Any) = ((result as Either.Right<*>).b as Map<UnitStatus, List<Map.Entry<AppUnit?, UnitState?>>>)
        .mapValues { (_, units) -> units.map { it.key!!.id } }

    @Test
    fun motionTypesGroupUnitsByMotionState() = runBlocking {
        val result = GetDashboardMotionTypes(items, commands, reports, session).run()
        val expected = mapOf(UnitStatus.MOVING to listOf(1L), UnitStatus.STOPPED to listOf(2L),
            UnitStatus.PARKED to listOf(3L, 5L), UnitStatus.NO_DATA to listOf(4L))
        assertEquals(expected, ids(result))
        val moving = (result as Either.Right<Map<UnitStatus, List<Map.Entry<AppUnit?, UnitState?>>>>).b
            .getValue(UnitStatus.MOVING).single()
        assertTrue(moving.key!!.hasCommands && !moving.key!!.hasReportTemplates)
        assertEquals(state(1, 0), moving.value)
    }

    @Test
    fun connectionStatesSplitOnlineAndOffline() = runBlocking {
        val result = GetDashboardConnectionStates(items, commands, reports, session).run()
        assertEquals(mapOf(UnitStatus.ONLINE to listOf(2L, 4L), UnitStatus.OFFLINE to listOf(1L, 3L, 5L)), ids(result))
    }
}
