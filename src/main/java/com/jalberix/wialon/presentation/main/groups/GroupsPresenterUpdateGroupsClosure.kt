package com.jalberix.wialon.presentation.main.groups

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.mapper.unitNaturalOrderSort
import kotlinx.coroutines.CoroutineScope

// Shows the groups, each with its units in natural order (GroupsPresenter is a mosby presenter: view through getView())
internal class GroupsPresenterUpdateGroupsClosure(
    private val presenter: GroupsPresenter,
    private val map: Map<Group, Map<AppUnit, UnitState?>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val view = presenter.view ?: return
        view.showProgressBar(false)
        view.showGroups(map.mapValues { (_, units) -> units.map { (unit, state) -> unit.toPresentation(state) }.unitNaturalOrderSort() })
    }
}
