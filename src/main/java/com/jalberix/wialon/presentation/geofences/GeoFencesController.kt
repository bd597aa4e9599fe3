/*
 * List screen for all geofences, with each row labelled by its name and marked when shown on the
 * map. The presenter loads on every attach and pushes the list, the per-resource edit rights and
 * the notification right. Those rights decide whether the toolbar's create item appears and which
 * actions the row popup offers. Menu actions go to the presenter, which reports back through
 * onGeoFenceDeleted, onGeoFenceDetailsLoaded and showGeoFenceOnMap. The controller is also the
 * description listener, so a saved description triggers a reload.
 */
package com.jalberix.wialon.presentation.geofences

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.TextAdapter
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionController
import com.jalberix.wialon.presentation.inflateList
import com.jalberix.wialon.presentation.root.BottomNavigationPanel
import com.jalberix.wialon.presentation.showListProgress
import com.jalberix.wialon.presentation.support.showToast

// The geofences: a tap shows or hides one on the map, a long tap opens its menu; new ones where the rights allow
class GeoFencesController : BaseController<GeoFencesContract.ContractView, GeoFencesContract.Presenter>(),
    GeoFencesContract.ContractView, EditDescriptionController.EditDescriptionListener {

    /**
     * Maps resource id to edit right. It stays empty until the presenter reports, so before then
     * there is no create item and no edit action.
     */
    private var canCrud: Map<Long, Boolean> = emptyMap()
    private var canCrudNotification = false
    /**
     * Kept so setCanCrudGeoFences can toggle it later; it is null before the view is created.
     */
    private var createItem: MenuItem? = null

    // the resource a new geofence goes to
    val creatableResourceId get() = canCrud.entries.firstOrNull { it.value }?.key ?: 0L

    /**
     * Label, tap and long-tap handlers. A tap flips visibility without moving to the map, so a
     * visible geofence is hidden.
     */
    private val adapter = TextAdapter<GeoFenceWithVisibleState>(
        { if (it.isVisible) resources!!.getString(R.string.shown_on_map, it.geoFence.name) else it.geoFence.name },
        { presenter.makeGeoFenceVisible(it, false, !it.isVisible) },
        { v, item -> showMenu(v, item) })

    override fun createPresenter(): GeoFencesContract.Presenter = component.getGeoFencesPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container.inflateList(container.context.getString(R.string.geofences), adapter)
        createItem = view.findViewById<Toolbar>(R.id.toolbar).menu.add(R.string.create).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // Uses rights already known from earlier reports, because the field outlives a
            // recreated view; setCanCrudGeoFences updates it afterwards.
            isVisible = canCrud.containsValue(true)
            // Returning true marks the click as handled.
            setOnMenuItemClickListener { presenter.createGeoFence(this@GeoFencesController, canCrudNotification); true }
        }
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Reloads on every attach, so each return to this screen refreshes the list and rights.
        presenter.loadGeoFences()
    }

    private fun showMenu(anchor: View, item: GeoFenceWithVisibleState) {
        // A resource missing from the map counts as no right, since null == true is false.
        val canEdit = canCrud[item.resourceId] == true
        PopupMenu(anchor.context, anchor).apply {
            menu.add(R.string.show_on_map).setOnMenuItemClickListener { presenter.makeGeoFenceVisible(item, true, true); true }
            menu.add(R.string.description).setOnMenuItemClickListener { presenter.loadGeoFenceDetails(item); true }
            // Edit, copy and delete need the right for this geofence's resource, while show on map
            // and description are always offered.
            if (canEdit) {
                menu.add(R.string.edit).setOnMenuItemClickListener { presenter.editGeoFence(this@GeoFencesController, item, canCrudNotification); true }
                menu.add(R.string.copy).setOnMenuItemClickListener {
                    presenter.copyGeoFence(item, canCrudNotification, resources!!.getString(R.string.copy_postfix)); true
                }
                menu.add(R.string.delete).setOnMenuItemClickListener { presenter.deleteGeoFence(item); true }
            }
            // Notification creation depends only on the single notification flag, not on the
            // resource.
            if (canCrudNotification) menu.add(R.string.create_notification).setOnMenuItemClickListener {
                presenter.createGeoFenceNotification(item); true
            }
            show()
        }
    }

    override fun showProgressBar(show: Boolean) {
        view?.showListProgress(show)
    }

    override fun showGeoFences(geoFences: List<GeoFenceWithVisibleState>) {
        // Sorted by name for display, so adapter order can differ from the order the presenter
        // sent.
        adapter.items = geoFences.sortedBy { it.geoFence.name }
    }

    override fun setCanCrudGeoFences(canCrud: Map<Long, Boolean>) {
        this.canCrud = canCrud
        // The create item is visible as soon as any resource allows creating.
        createItem?.isVisible = canCrud.containsValue(true)
    }

    override fun setCanCrudNotification(canCrud: Boolean) {
        canCrudNotification = canCrud
    }

    // The geofence is visible now: over to the map tab
    override fun showGeoFenceOnMap(geoFence: GeoFenceWithVisibleState) {
        // Switches the parent's bottom navigation to the map tab, and does nothing if the parent,
        // its view or the panel is missing.
        parentController?.view?.findViewById<BottomNavigationPanel>(R.id.navigationViews)?.selectTab(R.id.mapItem)
    }

    override fun onGeoFenceDeleted(geoFence: GeoFenceWithVisibleState) {
        // Removes the row matching both id and resourceId locally, without reloading from the
        // presenter.
        adapter.items = adapter.items.filter { it.id != geoFence.id || it.resourceId != geoFence.resourceId }
        activity.showToast(resources?.getString(R.string.deleted, geoFence.geoFence.name))
    }

    override fun onGeoFenceDetailsLoaded(geoFence: GeoFenceWithVisibleState) {
        // The edit right follows the same per-resource rule as the popup, and this controller
        // passes itself as the listener.
        presenter.showDescription(geoFence.geoFence.name, geoFence.geoFence.description, this, geoFence.resourceId,
            geoFence.id, canCrud[geoFence.resourceId] == true)
    }

    /**
     * Any saved description reloads the whole list.
     */
    override fun onDescriptionChanged() = presenter.loadGeoFences()
}
