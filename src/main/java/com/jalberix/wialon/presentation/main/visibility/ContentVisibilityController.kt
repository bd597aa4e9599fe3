/*
 * Shows a checkable list of units or groups, chosen by a boolean in args, and reports the user's
 * choice to the presenter. A new view state asks the presenter for the monitoring mode and the
 * checked ids, and the full item list is requested once the push transition ends. Presenter
 * callbacks then feed the adapter and the select-all box. Turning the monitoring switch on covers
 * the list with an overlay and stops item checking, while search text disables only select-all.
 * The done button sends the checked items, the content type and the switch state to the presenter.
 */
package com.jalberix.wialon.presentation.main.visibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.views.SearchView
import com.jalberix.wialon.presentation.support.views.SilentCheckBox

import javax.inject.Inject

class ContentVisibilityController : BaseViewStateController<ContentVisibilityContract.ContractView,
        ContentVisibilityContract.Presenter, ContentVisibilityState>, ContentVisibilityContract.ContractView {

    companion object {
        /**
         * Key for the units-versus-groups flag in args, so the Bundle constructor can rebuild the
         * controller.
         */
        private const val ARG_CONTENT_TYPE = ".arg_content_type"
    }

    @Inject
    lateinit var visibilityPresenter: ContentVisibilityPresenter

    /**
     * Created with the controller rather than in onCreateView, so items and checked state stay
     * when the view is recreated.
     */
    private val contentAdapter = ContentVisibilityAdapter()
    /**
     * True for units and false for groups; it picks the toolbar title and goes into every
     * presenter call.
     */
    private var isUnits = true
    /**
     * Lets disableCheckBox keep select-all disabled while a filter is typed, even when the switch
     * is off.
     */
    private var hasSearchChars = false

    // Set when the "select all" box is changed by code rather than by the user
    private var isSelectAllCheckedFromProgram = false

    /**
     * Args must hold the flag, since a missing key makes the cast to Boolean throw.
     */
    constructor(args: Bundle) : super(args) {
        isUnits = args.get(ARG_CONTENT_TYPE) as Boolean
    }

    constructor(isUnits: Boolean) {
        this.isUnits = isUnits
        // Stores the flag so a controller rebuilt from its Bundle gets the same content type.
        args.putBoolean(ARG_CONTENT_TYPE, isUnits)
    }

    override fun createPresenter(): ContentVisibilityContract.Presenter = visibilityPresenter

    override fun createViewState(): ContentVisibilityState = ContentVisibilityState()

    /**
     * Runs only for a fresh view state; the item list itself is loaded in onChangeEnded.
     */
    override fun onNewViewStateInstance() {
        presenter.getMonitoringMode()
        presenter.getCheckedItemsIds(isUnits)
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // The full list is requested only after a push has finished, not on pop or other change
        // types.
        if (changeType == ControllerChangeType.PUSH_ENTER) {
            presenter.loadAllItems(isUnits)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        component.inject(this)
        val rootView = inflater.inflate(R.layout.controller_content_visibility, container, false)
        initRecycler(rootView)

        rootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(View.OnClickListener { _ ->
            activity?.onBackPressed()
        })

        rootView.findViewById<ImageButton>(R.id.doneImageButton).setOnClickListener { onDoneImageButtonClick() }
        rootView.findViewById<SilentCheckBox>(R.id.selectAllCheckBox).setOnCheckedChangeListener { _, isChecked -> onSelectAllChecked(isChecked) }
        rootView.findViewById<SearchView>(R.id.searchView).onSearchQueryListener = SearchQueryListener()
        // Toggling asks for the checked ids again for the new mode, then locks or unlocks the
        // checkboxes.
        rootView.findViewById<Switch>(R.id.monitoringSwitch).setOnCheckedChangeListener { _, isChecked ->
            presenter.getCheckedItemsIds(isUnits, isChecked)
            disableCheckBox(isChecked)
        }
        rootView.findViewById<Toolbar>(R.id.toolbar).title = if (isUnits) activity!!.getString(R.string.select_units) else activity!!.getString(R.string.select_groups)
        return rootView
    }

    private fun initRecycler(rootView: View) {
        // The flag is raised around this programmatic set, so onSelectAllChecked does not call
        // selectAll and override the user's single picks.
        contentAdapter.isAllItemsCheckedListener = object : ContentVisibilityAdapter.IsAllItemsCheckedListener {
            override fun isAllItemsChecked(isAllItemsChecked: Boolean) {
                isSelectAllCheckedFromProgram = true
                rootView.findViewById<SilentCheckBox>(R.id.selectAllCheckBox)?.isChecked = isAllItemsChecked
                isSelectAllCheckedFromProgram = false
            }
        }

        rootView.findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            adapter = contentAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any change of scroll state hides the keyboard.
                    hideKeyboard()
                }
            })
        }
    }

    private fun disableCheckBox(isDisable: Boolean) {
        // For example, with the switch off and the query "a", items stay checkable but select-all
        // stays disabled.
        view!!.findViewById<FrameLayout>(R.id.disableFrame).setVisible(isDisable)
        contentAdapter.isCheckEnable = !isDisable
        if (hasSearchChars) {
            disableSelectAll(true)
        } else {
            disableSelectAll(isDisable)
        }
    }

    private fun disableSelectAll(isDisable: Boolean) {
        view?.findViewById<SilentCheckBox>(R.id.selectAllCheckBox)?.isEnabled = !isDisable

        // A disabled box is dimmed to 0.4 alpha, and an enabled one is shown at full alpha.
        if (!isDisable)
            view?.findViewById<SilentCheckBox>(R.id.selectAllCheckBox)?.alpha = 1f
        else
            view?.findViewById<SilentCheckBox>(R.id.selectAllCheckBox)?.alpha = 0.4f
    }

    override fun onMonitoringIdsLoaded(list: List<Long>) {
        // Compared before the ids are applied: 5 ids for 5 adapter items checks the box, and 4 ids
        // leave it unchecked.
        view?.findViewById<SilentCheckBox>(R.id.selectAllCheckBox)?.isChecked = list.size == contentAdapter.itemCount
        contentAdapter.setCheckedIds(list)
    }

    override fun onMonitoringModeLoaded(isHosting: Boolean) {
        view?.findViewById<Switch>(R.id.monitoringSwitch)?.isChecked = isHosting
        disableCheckBox(isHosting)
    }

    override fun onMonitoringModeNotFound() {
        showProgressBar(false)
    }

    override fun onBackPressed() {
        router.popCurrentController()
    }

    private fun onSelectAllChecked(isChecked: Boolean) {
        // One programmatic change is consumed and the flag is reset, while a change by the user
        // checks or unchecks every item.
        if (isSelectAllCheckedFromProgram) {
            isSelectAllCheckedFromProgram = false
        } else {
            contentAdapter.selectAll(isChecked)
        }
    }

    private fun onDoneImageButtonClick() {
        hideKeyboard()
        // With no view the switch can't be read, so the elvis throws NullPointerException and
        // nothing is sent.
        presenter.updateMonitoringItems(contentAdapter.getCheckedItems(), isUnits, view?.findViewById<Switch>(R.id.monitoringSwitch)?.isChecked ?: throw NullPointerException())
    }

    override fun onItemLoaded(items: List<ContentVisibilityItem>) {
        // Compared against the adapter's checked count before the new items replace the old ones.
        view?.findViewById<SilentCheckBox>(R.id.selectAllCheckBox)?.isChecked = items.size == contentAdapter.getCheckedItemCount()
        contentAdapter.setItemData(items)
    }

    override fun showProgressBar(show: Boolean) {
        // The progress bar and the main content are never shown together.
        view!!.findViewById<ProgressBar>(R.id.progressBar).setVisible(show)
        view!!.findViewById<LinearLayout>(R.id.mainContentView).setVisible(!show)
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {}

    private inner class SearchQueryListener : SearchView.OnSearchQueryListener {
        override fun onQueryTextChanged(query: String) {
            contentAdapter.filter.filter(query)
            // Search text toggles select-all only while the switch is off, because with it on
            // disableCheckBox already holds select-all disabled.
            if (view?.findViewById<Switch>(R.id.monitoringSwitch) != null) {
                if (!view!!.findViewById<Switch>(R.id.monitoringSwitch)!!.isChecked) {
                    disableSelectAll(query.isNotEmpty())
                }
            }
            if (query.isEmpty()) {
                // Clearing the query restores the adapter's full data.
                contentAdapter.refreshItemData()
            }
            // Updated last, so the next disableCheckBox sees the current query.
            hasSearchChars = query.isNotEmpty()
        }
    }

}
