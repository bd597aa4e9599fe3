/*
 * Screen showing one geofence's description, with all its inputs held in the args Bundle so they
 * survive a restore. The text field and save button work only with the CanCrud flag. A save sends
 * the ids and the current text to the presenter, which answers with onDescriptionSaved or
 * showSaveError. After a save, the target controller is told if it is an EditDescriptionListener,
 * and then this screen closes.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.showToast

// A geofence's description: read, or written where the rights allow; the listener learns of a saved one
class EditDescriptionController(args: Bundle) :
    BaseController<EditDescriptionContract.ContractView, EditDescriptionContract.Presenter>(args),
    EditDescriptionContract.ContractView {

    /**
     * Checked on the target controller after a successful save.
     */
    interface EditDescriptionListener {
        fun onDescriptionChanged()
    }

    /**
     * isNew only switches the button label between add and save; what saving does stays the same.
     */
    constructor(name: String, description: String, isNew: Boolean, resourceId: Long, geoFenceId: Long, canCrud: Boolean) :
        this(Bundle().apply {
            putString("Name", name)
            putString("Description", description)
            putBoolean("IsNew", isNew)
            putLong("ResourceId", resourceId)
            putLong("GeoFenceId", geoFenceId)
            putBoolean("CanCrud", canCrud)
        })

    override fun createPresenter(): EditDescriptionContract.Presenter = component.getEditDescriptionPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_edit_description)
        val canCrud = args.getBoolean("CanCrud")
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            title = args.getString("Name")
            setNavigationOnClickListener { router.popController(this@EditDescriptionController) }
        }
        view.findViewById<EditText>(R.id.descriptionEditText).apply {
            setText(args.getString("Description"))
            // Without CanCrud the text is read-only and the save button is hidden.
            isEnabled = canCrud
        }
        view.findViewById<Button>(R.id.saveButton).apply {
            setVisible(canCrud)
            setText(if (args.getBoolean("IsNew")) R.string.add else R.string.save)
            setOnClickListener {
                hideKeyboard()
                // Reads the field at click time, so the latest edits are saved, and both ids come
                // from args.
                presenter.saveDescription(args.getLong("ResourceId"), args.getLong("GeoFenceId"),
                    view.findViewById<EditText>(R.id.descriptionEditText).text.toString())
            }
        }
        return view
    }

    override fun onDescriptionSaved(description: String) {
        (targetController as? EditDescriptionListener)?.onDescriptionChanged()
        router.popController(this)
    }

    override fun showSaveError() = activity.showToast(resources?.getString(R.string.error_save))
}
