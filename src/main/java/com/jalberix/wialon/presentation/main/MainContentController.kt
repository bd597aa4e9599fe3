/*
 * Hosts two tabs, units and groups. Selecting one replaces the root of a child router with
 * UnitsListController or GroupsController. On attach the presenter supplies the remembered tab
 * through selectTab, and each user choice is stored through setMonitoringTab. isUnits mirrors the
 * tab on screen and is handed to ContentVisibilityController when edit is tapped. update calls are
 * forwarded to whichever controller is on top of the child router.
 */
package com.jalberix.wialon.presentation.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.tabs.TabLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.main.groups.GroupsController
import com.jalberix.wialon.presentation.main.units.UnitsListController
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController
import com.jalberix.wialon.presentation.support._inflate

// The units tab: monitored units or their groups, as last chosen; "edit" chooses what is monitored
class MainContentController : BaseController<MainContentContract.ContractView, MainContentContract.Presenter>(),
    MainContentContract.ContractView {

    /**
     * Set in onCreateView. Anything that touches it needs the view to have been created first.
     */
    private lateinit var childRouter: Router
    /**
     * Starts as true, so edit opens the units variant until a tab is chosen.
     */
    private var isUnits = true

    override fun createPresenter(): MainContentContract.Presenter = component.getMainContentPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_main_content)
        childRouter = getChildRouter(view.findViewById(R.id.childContainer))
        view.findViewById<TabLayout>(R.id.tabLayout).apply {
            addTab(newTab().setText(R.string.units))
            addTab(newTab().setText(R.string.groups))
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // select() called from selectTab also fires this listener when the tab
                    // changes. Restoring the groups tab therefore rebuilds the child root and
                    // writes the choice back.
                    showTab(tab.position == 0)
                    presenter.setMonitoringTab(isUnits)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
        view.findViewById<View>(R.id.editButton).setOnClickListener {
            // Pushes onto the outer router, so the visibility screen replaces this whole screen
            // and not just the child container.
            router.pushController(RouterTransaction.with(ContentVisibilityController(isUnits)))
        }
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.getMonitoringTab()
    }

    override fun selectTab(isUnits: Boolean) {
        view?.findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(if (isUnits) 0 else 1)?.select()
        // Tab 0 is already selected when the tabs are added. Example: if the saved tab is units,
        // select() only reaches onTabReselected and no root exists yet, so showTab(true) sets it
        // here. If the saved tab is groups, onTabSelected has already set the root, so this line
        // does nothing.
        if (!childRouter.hasRootController()) showTab(isUnits)
    }

    private fun showTab(isUnits: Boolean) {
        this.isUnits = isUnits
        // setRoot replaces the child back stack with a new list controller every time.
        childRouter.setRoot(RouterTransaction.with(if (isUnits) UnitsListController() else GroupsController()))
    }

    /**
     * Only the top of the child back stack is told, and only if it implements BaseMvpView.
     */
    override fun update(isActive: Boolean) {
        (childRouter.backstack.lastOrNull()?.controller() as? BaseMvpView)?.update(isActive)
    }
}
