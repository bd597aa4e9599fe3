/*
 * Shows the groups list through GroupsAdapter and passes presenter results into it. Loading starts
 * on attach, with a progress indicator only if nothing is shown yet. update(true) reloads without
 * progress, and update(false) stops updates. Tapping a unit opens its info screen through the app
 * navigator.
 */
package com.jalberix.wialon.presentation.main.groups

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.inflateList
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.showListNoData
import com.jalberix.wialon.presentation.showListProgress

// The monitored groups with their units, updated live
class GroupsController : BaseController<GroupsContract.ContractView, GroupsContract.Presenter>(),
    GroupsContract.ContractView, GroupsAdapter.OnClickListener {

    private val adapter = GroupsAdapter(this)

    override fun createPresenter(): GroupsContract.Presenter = component.groupsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return container.inflateList(null, adapter)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Example: the first attach, with an empty adapter, passes true. Returning to a filled
        // list passes false, so the existing rows stay without a spinner.
        presenter.loadGroupsItems(adapter.itemCount == 0)
    }

    override fun update(isActive: Boolean) {
        // MainContentController forwards its own update here while this is the top child.
        if (isActive) presenter.loadGroupsItems(false) else presenter.stopUpdate()
    }

    override fun onItemClick(item: UnitModel, position: Int) {
        // false marks the unit screen as not opened from the map. The model is passed so the unit
        // screen can draw the unit without loading it first.
        component.appNavigator().showUnitInfo(item.id, item.name, false, item)
    }

    override fun setLocatorAvailability(isAvailable: Boolean) {
        adapter.showLocator = isAvailable
        // rows made before keep the old menu: make them anew
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
    }

    override fun showProgressBar(show: Boolean) {
        view?.showListProgress(show)
    }

    override fun showGroups(groups: Map<Group, List<UnitModel>>) {
        adapter.setGroups(groups)
        // An empty map shows the no-data state, and setGroups has already cleared the rows.
        view?.showListNoData(groups.isEmpty())
    }
}
