/*
 * Shows the user's app settings and sends each change straight to the presenter. Seven display
 * switches share one table of ids and setters that registers their listeners; onSettingsLoaded
 * fills the same switches, and the isShowing flag stops that filling, and togglePushesSwitch, from
 * saving anything back. Each attach asks the presenter for account expiry and push status, whose
 * answers come back through the ContractView overrides. The map layer, sound and screen-lock
 * settings come from list dialogs, and the chosen position is what gets saved.
 */
package com.jalberix.wialon.presentation.settings

import android.media.RingtoneManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.map.base.MapLayers
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.getDeviceNameForNotification
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.showYesNoDialog

// The user, account expiry, CMS messages, map and unit display settings, pushes, screen lock, help and feedback
class SettingsController : BaseController<SettingsContract.ContractView, SettingsContract.Presenter>(),
    SettingsContract.ContractView {

    /**
     * Kept so showDefaultLogoutBadgeText can put the name back on the label at any time; it is
     * null before onUserLoaded or for a null user.
     */
    private var userName: String? = null
    // set while the switches show loaded values, so that showing them saves nothing
    private var isShowing = false

    /**
     * Each entry pairs a switch id with the presenter setter it saves through; adding a switch
     * here also registers its listener.
     */
    private val switches = mapOf<Int, (SettingsContract.Presenter, Boolean) -> Unit>(
        R.id.clusteringSwitch to { p, on -> p.setClusteringEnable(on) },
        R.id.unitIconsSwitch to { p, on -> p.setUseIcon(on) },
        R.id.unitNamesSwitch to { p, on -> p.setUseName(on) },
        R.id.geofencesSwitch to { p, on -> p.setShowGeofence(on) },
        R.id.geofencesInsteadAddressSwitch to { p, on -> p.setGeofenceInsteadAddressEnable(on) },
        R.id.trafficSwitch to { p, on -> p.setUseGoogleTraffic(on) },
        R.id.zoomButtonsSwitch to { p, on -> p.setShowZoomButtons(on) }
    )

    override fun createPresenter(): SettingsContract.Presenter = component.settingsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_settings)
        // A listener saves only while isShowing is false, that is, when the user toggled the
        // switch.
        switches.forEach { (id, save) ->
            view.findViewById<CompoundButton>(id).setOnCheckedChangeListener { _, on -> if (!isShowing) save(presenter, on) }
        }
        // Turning pushes on goes through checkPushes and turning them off through
        // unregisterPushes, each with the app name, package and device name.
        view.findViewById<CompoundButton>(R.id.pushesSwitch).setOnCheckedChangeListener { _, on ->
            if (!isShowing) {
                if (on) presenter.checkPushes(appName(), packageName(), getDeviceNameForNotification())
                else presenter.unregisterPushes(appName(), packageName(), getDeviceNameForNotification())
            }
        }
        view.findViewById<View>(R.id.mapLayerButton).setOnClickListener { showMapLayerDialog() }
        view.findViewById<View>(R.id.ringtoneButton).setOnClickListener { showRingtonesDialog() }
        view.findViewById<View>(R.id.blockScreenButton).setOnClickListener { showBlockScreenDialog() }
        view.findViewById<View>(R.id.infoMessagesButton).setOnClickListener { presenter.onInfoMessagesClicked() }
        view.findViewById<View>(R.id.documentationButton).setOnClickListener { presenter.openDocumentation() }
        view.findViewById<View>(R.id.feedbackButton).setOnClickListener { presenter.showFeedback() }
        // Logout goes through the accounts list presenter taken from the component, not through
        // this screen's presenter.
        view.findViewById<View>(R.id.logoutButton).setOnClickListener { component.accountsListPresenter().logout() }
        return view
    }

    /**
     * Runs on every attach, so the expiry notice and the pushes switch are refreshed whenever the
     * screen comes back.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.checkAccountExpiration()
        presenter.checkPushesForSwitchInit(appName(), packageName(), getDeviceNameForNotification())
    }

    /**
     * Uses !!, so it needs attached resources; here it is called from onAttach, listeners and
     * dialog actions.
     */
    private fun appName() = resources!!.getString(R.string.app_name)

    private fun packageName() = activity!!.packageName

    override fun showMapLayerDialog() {
        val context = activity ?: return
        // The dialog lists the names in this array's order, so the chosen position maps back to
        // its layer value: which = 2 saves layers[2].
        val layers = context.resources.getIntArray(R.array.google_maps_layers_entries)
        AlertDialog.Builder(context)
            .setItems(layers.map { MapLayers.getLayerName(it, context) }.toTypedArray()) { _, which ->
                presenter.setCurrentMapLayer(layers[which])
                view?.findViewById<Button>(R.id.mapLayerButton)?.text = MapLayers.getLayerName(layers[which], context)
            }
            .show()
    }

    // The notification sounds; the id is the sound's position, as the push service reads it
    override fun showRingtonesDialog() {
        val context = activity ?: return
        // With no cursor of notification sounds, no dialog is shown.
        val cursor = RingtoneManager(context).apply { setType(RingtoneManager.TYPE_NOTIFICATION) }.cursor ?: return
        // Titles are read in cursor order, so the chosen position equals the cursor position that
        // is saved as the ringtone id.
        val titles = (0 until cursor.count).map { cursor.moveToPosition(it); cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX) }
        AlertDialog.Builder(context).setItems(titles.toTypedArray()) { _, which -> presenter.setRingtoneId(which) }.show()
    }

    // Indexes are MainPresenter's AUTO_LOCK_* modes
    private fun showBlockScreenDialog() {
        val context = activity ?: return
        // The same string array gives both the choices and, by the chosen index, the button text.
        AlertDialog.Builder(context).setItems(R.array.block_screen_modes) { _, which ->
            presenter.setBlockScreenSetting(which)
            view?.findViewById<Button>(R.id.blockScreenButton)?.text = context.resources.getStringArray(R.array.block_screen_modes)[which]
        }.show()
    }

    override fun showInfoMessagesButton() {
        view?.findViewById<View>(R.id.infoMessagesButton)?.setVisible(true)
    }

    override fun hideInfoMessagesButton() {
        view?.findViewById<View>(R.id.infoMessagesButton)?.setVisible(false)
    }

    override fun showUnreadMessagesCount(unreadMessCount: Int) {
        view?.findViewById<Button>(R.id.infoMessagesButton)?.text = resources!!.getString(R.string.info_messages_unread, unreadMessCount)
    }

    override fun hideUnreadMessagesCount() {
        view?.findViewById<Button>(R.id.infoMessagesButton)?.setText(R.string.info_messages)
    }

    override fun showExpirationAlert(daysLeft: Int) {
        view?.findViewById<TextView>(R.id.expirationTextView)?.apply {
            // getQuantityString picks the plural form for daysLeft and also fills daysLeft in as
            // the number, so 1 and 5 can read differently.
            text = resources.getQuantityString(R.plurals.account_expires, daysLeft, daysLeft)
            setVisible(true)
        }
    }

    override fun hideExpirationAlert() {
        view?.findViewById<View>(R.id.expirationTextView)?.setVisible(false)
    }

    override fun showDefaultLogoutBadgeText() {
        view?.findViewById<TextView>(R.id.userNameTextView)?.text = userName
    }

    override fun onSettingsLoaded(settings: Settings?) {
        // Without a view or settings, nothing changes and the switches keep their old states.
        val view = view ?: return
        val s = settings ?: return
        // isShowing is true only while the switches are being set, so their listeners do not save
        // the loaded values back.
        isShowing = true
        mapOf(R.id.clusteringSwitch to s.isClustering, R.id.unitIconsSwitch to s.isUseIcon, R.id.unitNamesSwitch to s.isUseUnitName,
            R.id.geofencesSwitch to s.isShowGeofences, R.id.geofencesInsteadAddressSwitch to s.isUseGeofencesInsteadAddress,
            R.id.trafficSwitch to s.isUseGoogleTraffic, R.id.zoomButtonsSwitch to s.isShowZoomButton
        ).forEach { (id, on) -> view.findViewById<CompoundButton>(id).isChecked = on }
        isShowing = false
        view.findViewById<Button>(R.id.mapLayerButton).text = MapLayers.getLayerName(s.currentMapLayer, view.context)
        // getOrNull leaves the button text as it was when the saved mode has no entry in the
        // array.
        view.resources.getStringArray(R.array.block_screen_modes).getOrNull(s.blockScreenMode)?.let {
            view.findViewById<Button>(R.id.blockScreenButton).text = it
        }
    }

    override fun onUserLoaded(user: AppUser?) {
        userName = user?.name
        showDefaultLogoutBadgeText()
    }

    /**
     * Only a RootController parent gets the call; with any other parent nothing happens.
     */
    override fun hideSettingsBadge() {
        (parentController as? RootController)?.hideSettingsBadge()
    }

    override fun requestAvoidDuplication() {
        // Yes goes to updatePushes and no to registerPushes, both with the same app, package and
        // device names.
        activity.showYesNoDialog(activity?.getString(R.string.remove_remote_apps_body), null,
            positiveAction = { presenter.updatePushes(appName(), packageName(), getDeviceNameForNotification()) },
            negativeAction = { presenter.registerPushes(appName(), packageName(), getDeviceNameForNotification()) })
    }

    override fun togglePushesSwitch(isEnable: Boolean) {
        // Sets the switch without its listener registering or unregistering pushes.
        isShowing = true
        view?.findViewById<CompoundButton>(R.id.pushesSwitch)?.isChecked = isEnable
        isShowing = false
    }
}
