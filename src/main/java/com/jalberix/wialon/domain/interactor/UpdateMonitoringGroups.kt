/*
 * Synchronises which unit groups are monitored. params takes the wanted on/off state per Group and
 * a hosting flag, and run reads the groups and units currently in the session. group then works
 * out which units and groups to add or remove, and the result is sent through BatchRepository.
 * Afterwards the session's monitoring mode and monitored ids are updated with the same flag and
 * group map.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository

import javax.inject.Inject

class UpdateMonitoringGroups @Inject constructor(
    private val itemRepository: ItemRepository,
    private val batchRepository: BatchRepository,
    private val session: SessionRepository
) : UseCase<Unit, Nothing?>() {

    /**
     * Holds the wanted state per group, with true meaning monitor it; only params sets it, so
     * calling run before params throws.
     */
    private lateinit var states: Map<Group, Boolean>
    private var isHosting: Boolean? = null
    /**
     * LinkedHashSet drops duplicates when a unit belongs to several groups and keeps insertion
     * order.
     */
    private val addUnits = LinkedHashSet<Long>()
    private val removeUnits = LinkedHashSet<Long>()
    private val addGroups = ArrayList<Long>()
    private val removeGroups = ArrayList<Long>()
    /**
     * Maps each enabled group id to its unit ids; it is passed both to the batch call and to
     * updateMonitoringIds on the session.
     */
    private val monitoringGroups = HashMap<Long, List<Long>>()

    override suspend fun run(): Any {
        // The working collections are cleared first so that a reused instance does not resend ids
        // from an earlier run.
        listOf(addUnits, removeUnits, addGroups, removeGroups).forEach { it.clear() }
        monitoringGroups.clear()
        group(
            itemRepository.getGroupedUnits(isHosting!!)
        )

        val userId = session.getUserId()
        val addItemIds = addUnits.toList()
        val removeItemIds = removeUnits.toList()

        batchRepository.updateMonitoringGroups(
            userId,
            addItemIds,
            removeItemIds,
            addGroups,
            removeGroups,
            monitoringGroups,
            isHosting!!,
            session.sid
        )

        session.setMonitoringMode(isHosting!!)
        session.updateMonitoringIds(monitoringGroups, isHosting!!)

        return Unit.right()
    }

    fun params(states: Map<Group, Boolean>, isHosting: Boolean): UpdateMonitoringGroups {
        this.states = states
        this.isHosting = isHosting
        return this
    }

    /**
     * Example: the session has group 1 with units 10 and 11, and states has group 1 false and
     * group 2 (units 11, 12) true. The result is removeGroups = [1], addGroups = [2],
     * monitoringGroups = {2: [11, 12]}, removeUnits = {10} and addUnits = {12}; unit 11 stays
     * because group 2 still wants it.
     */
    private fun group(sessionGroups: Map<Group, List<AppUnit>>) {
        val sessionGroupIds = mutableSetOf<Long>()
        val sessionUnitIds = mutableSetOf<Long>()

        for ((group, units) in sessionGroups) {
            sessionGroupIds.add(group.id)
            for (unit in units) {
                sessionUnitIds.add(unit.id)
            }
        }

        val addUnitIds = mutableSetOf<Long>()
        val removeUnitIds = mutableSetOf<Long>()

        // A group is listed for adding or removing only when its wanted state differs from whether
        // it is in the session, but its units are always collected.
        for ((group, value) in states) {
            val groupId = group.id
            val unitIds = group.unitIds
            val enabled = sessionGroupIds.contains(groupId)

            if (value) {
                addUnitIds.addAll(unitIds)
                monitoringGroups[groupId] = group.unitIds
                if (!enabled) {
                    addGroups.add(groupId)
                }
            } else {
                removeUnitIds.addAll(unitIds)
                if (enabled) {
                    removeGroups.add(groupId)
                }
            }
        }

        // A unit is removed only if the session has it and no enabled group still needs it.
        removeUnits.addAll(removeUnitIds
            .filter { sessionUnitIds.contains(it) && !addUnitIds.contains(it) }
        )

        // Units already in the session are not added again.
        addUnits.addAll(addUnitIds.filter { !sessionUnitIds.contains(it) })

    }

}
