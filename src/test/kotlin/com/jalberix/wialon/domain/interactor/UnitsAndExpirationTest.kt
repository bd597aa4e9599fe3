/*
 * Tests several interactors against hand-written doubles: the account expiration alert, the
 * once-a-day local expiry reminder, units grouped with their states and rights, case-insensitive
 * search, and a reused monitoring groups update. Dates are Unix seconds read from the clock as the
 * test runs; only the last alert time is in milliseconds.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.ExpirationInfo
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.interactor.localexpiration.GetWialonLocalExpiredDate
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

// A double whose members not overridden throw
private inline fun <reified T> stub(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
    throw UnsupportedOperationException(m.name)
} as T

/**
 * Unwraps an Either.Right's payload; a Left fails the cast, and with it the test.
 */
private fun value(result: Any) = (result as Either.Right<*>).b

class UnitsAndExpirationTest {
    /**
     * Seconds in a day, since now() gives Unix seconds.
     */
    private val day = 86_400L
    private fun now() = System.currentTimeMillis() / 1000

    private fun unit(id: Long) = AppUnit(id, null, "unit $id", null, null, null, null, null, null, null, 0,
        null, null, null, null, null, null, null, null, null, null, null, false, null, null, null)

    private fun state(state: Int) = UnitState(null, null, state, 1, null, null, null, null, null, null, null, null, null, null)

    /**
     * Runs CheckAccountExpiration with params(true) on a repository that returns date whatever
     * update it is asked for.
     */
    private fun accountExpiration(date: Long?) = runBlocking {
        value(CheckAccountExpiration(object : ExpirationInfoRepository {
            override fun getExpirationDate(update: Boolean) = date
        }).params(true).run())
    }

    @Test
    fun accountExpirationAlertStartsSevenDaysBefore() {
        // By these cases a day only begun counts as a whole one: 7 days less a minute gives 7,
        // plus a minute gives 8, and a minute past gives 0. The alert shows at 7 and 0 days left
        // but not at 8; with no date there is neither alert nor count.
        assertEquals(ExpirationInfo(shouldShowAlert = true, daysLeft = 7), accountExpiration(now() + 7 * day - 60))
        assertEquals(ExpirationInfo(shouldShowAlert = false, daysLeft = 8), accountExpiration(now() + 7 * day + 60))
        assertEquals(ExpirationInfo(shouldShowAlert = true, daysLeft = 0), accountExpiration(now() - 60))
        assertEquals(ExpirationInfo(shouldShowAlert = false, daysLeft = null), accountExpiration(null))
    }

    /**
     * date is in seconds and lastShownMs in milliseconds, matching how each test builds them.
     */
    private class LocalSession(val date: Long?, val lastShownMs: Long) : SessionRepository by stub() {
        override fun getDateOfLocalExpiration() = date
        override fun getDateOfLastExpirationAlert() = lastShownMs
    }

    @Test
    fun localExpiryDateComesOnceADayWhenDue() = runBlocking {
        val soon = now() + 3 * day
        val nowMs = System.currentTimeMillis()
        // Expiry in 3 days and the last alert 2 days back: the date is given.
        assertEquals(soon, value(GetWialonLocalExpiredDate(LocalSession(soon, nowMs - 2 * day * 1000)).run()))
        val notDue = Either.Left(GetWialonLocalExpiredDate.NoAlertDue)
        // Last alert an hour ago (3,600,000 ms): not due again yet.
        assertEquals(notDue, GetWialonLocalExpiredDate(LocalSession(soon, nowMs - 3_600_000)).run())
        // Expiry 30 days off is not due, even with no alert ever shown.
        assertEquals(notDue, GetWialonLocalExpiredDate(LocalSession(now() + 30 * day, 0)).run())
        assertEquals(notDue, GetWialonLocalExpiredDate(LocalSession(null, 0)).run())
    }

    @Test
    fun groupedUnitsComeWithTheirStatesAndRights() = runBlocking {
        val u10 = unit(10)
        val u11 = unit(11)
        val g1 = Group(1, "g1", null, listOf(10, 11))
        val g2 = Group(2, "g2", null, listOf(11))
        val items = object : ItemRepository by stub() {
            // Units come only for hosting mode, so the expected map shows that the interactor
            // passed on the session's isHostingMonitoringMode answer, true.
            override fun getGroupedUnits(isHosting: Boolean) = if (isHosting) mapOf(g1 to listOf(u10, u11), g2 to listOf(u11)) else mapOf()
            // Unit 11 has no state and maps to null; the state for 12 belongs to no listed unit
            // and does not appear.
            override fun getUnitStates() = mapOf(10L to state(1), 12L to state(0))
        }
        val session = object : SessionRepository by stub() {
            override fun isHostingMonitoringMode() = true
        }
        val commands = object : CommandRepository {
            override fun hasCommands(unitId: Long) = unitId == 11L
        }
        val reports = object : ReportsRepository by stub() {
            override fun hasReportTemplates(unitId: Long) = unitId == 10L
        }
        val result = value(GetGroupedUnitsWithState(items, session, commands, reports).run())
        assertEquals(mapOf(g1 to mapOf(u10 to state(1), u11 to null), g2 to mapOf(u11 to null)), result)
        // Checked on u10 and u11 themselves: the flags are set on the very objects the repository
        // returned.
        assertTrue(u11.hasCommands && !u11.hasReportTemplates && u10.hasReportTemplates && !u10.hasCommands)
    }

    @Test
    fun searchListsItemsByNameIgnoringCase() = runBlocking {
        val items = object : ItemRepository by stub() {
            override fun searchUnits() = listOf(SimpleUnit(1, "beta", null), SimpleUnit(2, "Alpha", "icon"), SimpleUnit(3, "alpha 2", null))
            override fun searchGroups() = listOf(Group(1, "b", null, listOf()), Group(2, "A", null, listOf(5)))
        }
        val units = value(SearchUnits(items).run()) as List<*>
        // Sorted by name ignoring case: Alpha, alpha 2, beta; the groups come back as A, b.
        assertEquals(listOf(2L, 3L, 1L), units.map { (it as SimpleUnit).id })
        assertEquals("icon", (units[0] as SimpleUnit).iconUrl)
        assertEquals(listOf(2L, 1L), (value(SearchGroups(items).run()) as List<*>).map { (it as Group).id })
    }

    @Test
    fun aReusedMonitoringGroupsUpdateSendsAndStoresOnlyItsOwnStates() = runBlocking {
        val g1 = Group(1, "g1", null, listOf(10))
        val g2 = Group(2, "g2", null, listOf(20))
        // One entry per updateMonitoringGroups call: added unit ids, added group ids and the
        // monitoring map.
        val sent = mutableListOf<List<Any>>()
        val items = object : ItemRepository by stub() {
            override fun getGroupedUnits(isHosting: Boolean) = mapOf<Group, List<AppUnit>>()
        }
        val batch = object : BatchRepository by stub() {
            override fun updateMonitoringGroups(itemId: Long, addUnits: List<Long>, removeUnits: List<Long>, addGroups: List<Long>,
                removeGroups: List<Long>, monitoringGroups: Map<Long, List<Long>>, isHosting: Boolean, sid: String) {
                // Copies, so a collection the interactor changes after the call cannot alter what
                // was recorded.
                sent += listOf(addUnits.toList(), addGroups.toList(), monitoringGroups.toMap())
            }
        }
        val session = object : SessionRepository by stub() {
            override val sid = "s"
            override fun getUserId() = 11L
            override fun setMonitoringMode(isHosting: Boolean) {}
            override fun updateMonitoringIds(groups: Map<Long, List<Long>>, isHosting: Boolean) {}
        }
        val update = UpdateMonitoringGroups(items, batch, session)
        update.params(mapOf(g1 to true, g2 to false), false).run()
        update.params(mapOf(g1 to false, g2 to true), false).run()
        // The same instance ran first with g1 on, then with only g2 on; the second call carries
        // only g2 and its unit 20, so nothing from the first run's params carries over.
        assertEquals(listOf(listOf(20L), listOf(2L), mapOf(2L to listOf(20L))), sent[1])
    }
}
