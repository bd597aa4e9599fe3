/*
 * Creates or edits a geofence through a screen of text fields. The Bundle arguments carry the
 * resource id, the geofence id and the notification permission. For an existing geofence, the
 * presenter loads it into geoFence and the fields. save builds a new GeoFence, or a copy of the
 * loaded one, from the fields and hands it to the presenter. The presenter then calls
 * onGeoFenceSaved to close the screen or showSaveError to report failure. Only circles get
 * editable centre and radius; other types keep their points unchanged.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.domain.entities.GeoFencePoint
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.showToast

// A geofence's name, description and, for circles, centre and radius; a new geofence (id 0) is a circle
class GeoFenceDetailsController(args: Bundle) :
    BaseController<GeoFenceDetailsContract.ContractView, GeoFenceDetailsContract.Presenter>(args),
    GeoFenceDetailsContract.ContractView {

    companion object {
        /**
         * New geofences get this type value, and only this type shows the centre and radius
         * fields.
         */
        private const val CIRCLE = 3
    }

    private val isNew get() = args.getLong("GeoFenceId") == 0L
    /**
     * Null until the presenter delivers the geofence; onAttach uses this to know whether loading
     * is still needed.
     */
    private var geoFence: GeoFence? = null

    /**
     * The arguments go into the Bundle so the controller can be rebuilt from them through the
     * Bundle constructor.
     */
    constructor(resourceId: Long, geoFenceId: Long, canCrudNotification: Boolean) : this(Bundle().apply {
        putLong("ResourceId", resourceId)
        putLong("GeoFenceId", geoFenceId)
        putBoolean("CanCrudNotification", canCrudNotification)
    })

    override fun createPresenter(): GeoFenceDetailsContract.Presenter = component.getGeoFenceDetailsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_geofence_details)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(if (isNew) R.string.new_geofence else R.string.geofence)
            setNavigationOnClickListener { router.popController(this@GeoFenceDetailsController) }
        }
        view.findViewById<View>(R.id.saveButton).setOnClickListener { save(view) }
        view.findViewById<View>(R.id.createNotificationButton).setOnClickListener {
            geoFence?.let { component.appNavigator().createGeoFenceNotification(GeoFenceWithVisibleState(it, false)) }
        }
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // A new geofence has nothing to load. An existing one is fetched only while geoFence is
        // still null, so later attaches reuse what was delivered.
        if (!isNew && geoFence == null) presenter.loadGeoFence(args.getLong("ResourceId"), args.getLong("GeoFenceId"))
    }

    override fun showGeoFence(geoFence: GeoFence) {
        this.geoFence = geoFence
        // Stored before the view check, so a geofence delivered without a view still serves save
        // and the notification button.
        val view = view ?: return
        view.findViewById<EditText>(R.id.nameEditText).setText(geoFence.name)
        view.findViewById<EditText>(R.id.descriptionEditText).setText(geoFence.description)
        val center = geoFence.points.firstOrNull()
        // The circle fields show only for the circle type with at least one point. The first point
        // is the centre and also carries the radius.
        view.findViewById<View>(R.id.circleView).setVisible(geoFence.type == CIRCLE && center != null)
        if (center != null) {
            view.findViewById<EditText>(R.id.latitudeEditText).setText(center.latitude.toString())
            view.findViewById<EditText>(R.id.longitudeEditText).setText(center.longitude.toString())
            view.findViewById<EditText>(R.id.radiusEditText).setText(center.radius.toString())
        }
        view.findViewById<View>(R.id.createNotificationButton).setVisible(args.getBoolean("CanCrudNotification"))
    }

    private fun save(view: View) {
        fun text(id: Int) = view.findViewById<EditText>(id).text.toString()
        // An existing geofence that is not loaded yet cannot be saved, so this reports the save
        // error instead.
        val old = geoFence ?: if (isNew) null else return showSaveError()
        // Points are read for new geofences and for circles. For example, latitude 55.75,
        // longitude 37.61 and radius 100 become one point. A field that does not parse, such as an
        // empty field or 100.5 as a radius, stops the save with an error toast.
        val circle = if (isNew || old?.type == CIRCLE) {
            val lat = text(R.id.latitudeEditText).toDoubleOrNull()
            val lon = text(R.id.longitudeEditText).toDoubleOrNull()
            val radius = text(R.id.radiusEditText).toIntOrNull()
            if (lat == null || lon == null || radius == null) return activity.showToast(resources?.getString(R.string.error_save))
            listOf(GeoFencePoint(lat, lon, radius))
        } else null
        hideKeyboard()
        // Editing copies the old geofence, keeping its other fields and, for non-circles, its
        // points. A new geofence gets id 0, the resource id from args, type CIRCLE, 0 for the
        // sixth field and the primary colour. circle cannot be null there, because new geofences
        // always read the circle fields or return early.
        val edited = old?.copy(name = text(R.id.nameEditText), description = text(R.id.descriptionEditText), points = circle ?: old.points)
            ?: GeoFence(0, args.getLong("ResourceId"), text(R.id.nameEditText), text(R.id.descriptionEditText), CIRCLE, 0,
                ContextCompat.getColor(view.context, R.color.colorPrimary), circle!!)
        // isNew lets the presenter choose between creating and updating.
        presenter.saveGeoFence(edited, isNew)
    }

    override fun onGeoFenceSaved() {
        router.popController(this)
    }

    override fun showSaveError() = activity.showToast(resources?.getString(R.string.error_save))
}
