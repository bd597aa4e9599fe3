/*
 * Checks that ItemDataRepository.updateSessionItems brings the server session in line with the
 * monitored unit ids held by SessionLocalImpl. It asks the remote to add the missing units and
 * remove the extra ones, stores the units returned in ItemLocalImpl and records UNIT_UPDATE. A
 * changed sid makes it send every monitored unit again, once, and clears the flag.
 */
package com.jalberix.wialon.data

import android.app.Application

import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.item.ItemDataRepository
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.local.memory.ItemLocalImpl
import com.jalberix.wialon.local.prefs.SessionLocalImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemDataRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val sessionLocal = SessionLocalImpl(context)
    private val itemLocal = ItemLocalImpl()
    private val observable = RecordedEvents()
    /**
     * The added and removed unit ids of each remote call, in call order.
     */
    private val calls = mutableListOf<Pair<List<Long>, List<Long>>>()

    private fun unit(id: Long) = UnitData(id).apply { name = "u$id" }

    // The server puts the added units into the session and hands them over
    private val itemRemote = object : ItemRemote by stub() {
        override fun updateSessionItems(addUnits: List<Long>, removeUnits: List<Long>, addGroups: List<Long>?, removeGroups: List<Long>?, sid: String):
            MutableMap<ItemType, List<*>> {
            calls += addUnits to removeUnits
            // Answers with a unit named u<id> for each added id, under AVL_UNIT.
            return mutableMapOf(ItemType.AVL_UNIT to addUnits.map { unit(it) })
        }
    }

    @Test
    fun theSessionFollowsTheMonitoredUnits() {
        // Monitored ids are 2 and 3 while the session already holds units 1 and 2, so the expected
        // call adds 3 and removes 1.
        sessionLocal.setMonitoringMode(false)
        sessionLocal.updateMonitoringIds(listOf(2L, 3L), false)
        itemLocal.updateSessionUnits(listOf(unit(1), unit(2)), emptyList())
        val repository = ItemDataRepository(itemRemote, itemLocal, sessionLocal, observable)

        repository.updateSessionItems(true)
        assertEquals(listOf(listOf(3L) to listOf(1L)), calls)
        // Unit 1 is gone, and unit 3 from the reply now sits next to 2.
        assertEquals(listOf(2L, 3L), itemLocal.getAllUnits().map { it.id })
        assertEquals(listOf(Event.UNIT_UPDATE), observable.events)

        // a new session gets all monitored units again, once
        sessionLocal.isSidChanged = true
        repository.updateSessionItems(true)
        // Both ids are sent again with nothing removed, although the session already holds them.
        assertEquals(listOf(2L, 3L) to emptyList<Long>(), calls.last())
        assertFalse(sessionLocal.isSidChanged)

        // an avl_evts update changes only the fields it carries; the monitored ids outlive the instance
        itemLocal.updateUnitsFields(listOf(UnitData(2).apply { uid = "imei" }))
        assertEquals("u2" to "imei", itemLocal.getUnit(2).let { it.name to it.uid })
        assertEquals(listOf(2L, 3L), SessionLocalImpl(context).getMonitoringUnitIds(false, true))
    }
}
