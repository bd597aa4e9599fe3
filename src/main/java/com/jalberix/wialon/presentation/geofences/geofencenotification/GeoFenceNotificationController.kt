/*
 * Form for a new notification tied to one geofence, with the resource id, geofence id and geofence
 * name taken from args. The name field starts as the geofence name and can be edited. Saving
 * builds a NotificationTemplate from the fields and args and sends it to the presenter. The
 * presenter then either closes the screen through onNotificationCreated or reports
 * showCreateError.
 */
package com.jalberix.wialon.presentation.geofences.geofencenotification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.showToast

// A new notification for entering a geofence: its name and text
class GeoFenceNotificationController(args: Bundle) :
    BaseController<GeoFenceNotificationContract.ContractView, GeoFenceNotificationContract.Presenter>(args),
    GeoFenceNotificationContract.ContractView {

    constructor(resourceId: Long, geoFenceId: Long, geoFenceName: String) : this(Bundle().apply {
        putLong("ResourceId", resourceId)
        putLong("GeoFenceId", geoFenceId)
        putString("Name", geoFenceName)
    })

    override fun createPresenter(): GeoFenceNotificationContract.Presenter = component.getGeoFenceNotificationPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_geofence_notification)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            title = args.getString("Name")
            setNavigationOnClickListener { router.popController(this@GeoFenceNotificationController) }
        }
        // Prefills the notification name with the geofence name, which also serves as the toolbar
        // title.
        view.findViewById<EditText>(R.id.nameEditText).setText(args.getString("Name"))
        view.findViewById<View>(R.id.saveButton).setOnClickListener {
            hideKeyboard()
            // Both text fields are read at click time, while the resource and geofence ids come
            // from args.
            presenter.createNotification(NotificationTemplate(0, args.getLong("ResourceId"),
                view.findViewById<EditText>(R.id.nameEditText).text.toString(),
                view.findViewById<EditText>(R.id.textEditText).text.toString(), emptyList(), "geozone", true, args.getLong("GeoFenceId")))
        }
        return view
    }

    override fun onNotificationCreated() {
        router.popController(this)
    }

    override fun showCreateError() = activity.showToast(resources?.getString(R.string.error_save))
}
