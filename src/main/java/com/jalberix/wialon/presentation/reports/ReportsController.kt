/*
 * Lets the user pick a report template and an item, then runs the report for a day-based interval
 * computed from the server's clock. The pushed template and item screens return their choices
 * through chooseTemplate and chooseItem. Presenter results come back through the ContractView
 * overrides, and each of them ends by refreshing the buttons. serverTime and the two selections
 * gate execute, while isLoaded makes the first attach after creation or after applyParam load the
 * server time and check for a running report.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible
import java.util.Calendar

// A report: template, unit or group, interval (today, yesterday, last 7 days); the finished report opens in the viewer.
// Opened for a unit or group (param: listOf(unitId) or listOf(unitId, groupId)) it starts with them.
class ReportsController(args: Bundle) : BaseController<ReportsContract.ContractView, ReportsContract.Presenter>(args),
    ReportsContract.ContractView, RootController.RootChild {

    /**
     * Null until onServerTimeLoaded; before then execute does nothing, even with the button
     * enabled.
     */
    private var serverTime: ServerTime? = null
    private var template: TemplateModel? = null
    private var item: ItemModel? = null
    /**
     * Makes onAttach load only once per set of args; applyParam sets it back to false so the next
     * attach reloads.
     */
    private var isLoaded = false

    constructor(param: Any?) : this(toArgs(param))

    companion object {
        // Only Long elements are kept. listOf(5L, 9L) gives UnitId 5 and GroupId 9, while a boxed
        // Int as in listOf(5), or a non-list param, leaves the Bundle empty.
        private fun toArgs(param: Any?) = Bundle().apply {
            (param as? List<*>)?.let { ids ->
                (ids.getOrNull(0) as? Long)?.let { putLong("UnitId", it) }
                (ids.getOrNull(1) as? Long)?.let { putLong("GroupId", it) }
            }
        }
    }

    override fun createPresenter(): ReportsContract.Presenter = component.getReportsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_reports)
        view.findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.reports)
        view.findViewById<View>(R.id.templateButton).setOnClickListener {
            // Setting targetController lets the pushed screen call chooseTemplate back on this
            // controller.
            router.pushController(RouterTransaction.with(TemplatesController().also { it.targetController = this }))
        }
        view.findViewById<View>(R.id.itemButton).setOnClickListener {
            // ItemsController is built from the template, so this button does nothing until a
            // template is chosen.
            val template = template ?: return@setOnClickListener
            router.pushController(RouterTransaction.with(ItemsController(template).also { it.targetController = this }))
        }
        view.findViewById<View>(R.id.executeButton).setOnClickListener { execute(view) }
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Runs on every attach, so choices made while a pushed screen covered this one reach the
        // buttons.
        showSelection()
        if (!isLoaded) {
            isLoaded = true
            presenter.getServerTime(unitId(), groupId(), false)
            presenter.checkReport()
        }
    }

    /**
     * containsKey is checked first because getLong gives 0 for a missing key; null here means no
     * unit was passed, not unit 0.
     */
    private fun unitId() = if (args.containsKey("UnitId")) args.getLong("UnitId") else null

    private fun groupId() = if (args.containsKey("GroupId")) args.getLong("GroupId") else null

    // The tab comes back for another unit or group: loaded anew when attached
    override fun applyParam(param: Any?) {
        if (param == null) return
        // Cleared first, so a param holding only a unit id drops the group id left from before.
        args.clear()
        args.putAll(toArgs(param))
        isLoaded = false
    }

    private fun execute(view: View) {
        // Template, item and server time are all needed; with any of them missing the tap does
        // nothing.
        val template = template ?: return
        val item = item ?: return
        val now = serverTime ?: return
        // Midnight of the server's current day, in the device's default time zone, as epoch ms.
        val today = Calendar.getInstance().apply {
            timeInMillis = now.timeInMs
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val day = 86400000L
        // With midnight T and now N, yesterday runs from T-86400000 to T-1 and the week from T-6
        // days to N (seven calendar days counting today). Any other checked button, or none, gives
        // today, from T to N.
        val (from, to, preset) = when (view.findViewById<RadioGroup>(R.id.intervalGroup).checkedRadioButtonId) {
            R.id.yesterdayButton -> Triple(today - day, today - 1, "yesterday")
            R.id.weekButton -> Triple(today - 6 * day, now.timeInMs, "week")
            else -> Triple(today, now.timeInMs, "today")
        }
        // Hides a message left from the previous run before the new one starts.
        view.findViewById<View>(R.id.messageTextView).setVisible(false)
        showProgress(true)
        presenter.executeReport(item.id, item.name, template, from, to, now, preset, "portrait")
    }

    // Chosen in TemplatesController
    fun chooseTemplate(template: TemplateModel) {
        // The template is stored and shown first; then the presenter gets the current item,
        // possibly null, to check it against the new template.
        selectTemplate(template)
        presenter.reselectItem(template, item)
    }

    // Chosen in ItemsController
    fun chooseItem(item: ItemModel) = selectItem(item)

    private fun showSelection() {
        val view = view ?: return
        view.findViewById<Button>(R.id.templateButton).text = template?.name ?: view.context.getString(R.string.choose_template)
        view.findViewById<Button>(R.id.itemButton).text = item?.name ?: view.context.getString(R.string.choose_item)
        view.findViewById<View>(R.id.executeButton).isEnabled = template != null && item != null
    }

    override fun onServerTimeLoaded(serverTime: ServerTime) {
        this.serverTime = serverTime
    }

    override fun selectTemplate(template: TemplateModel) {
        this.template = template
        presenter.setSelectedTemplate(template)
        showSelection()
    }

    override fun selectItem(item: ItemModel) {
        this.item = item
        showSelection()
    }

    /**
     * The passed item is ignored; clearing the selection also disables execute.
     */
    override fun showNoItem(item: ItemModel) {
        this.item = null
        showSelection()
    }

    override fun resetButtons() {
        template = null
        item = null
        showSelection()
    }

    override fun showProgress(show: Boolean) {
        // The progress bar and the execute button swap places, so no second run can be started
        // while progress shows.
        view?.findViewById<View>(R.id.progressBar)?.setVisible(show)
        view?.findViewById<View>(R.id.executeButton)?.setVisible(!show)
    }

    override fun onReportReady(filePath: String) = presenter.showReport(filePath)

    override fun showAccessDeniedFailure() = showMessage(R.string.access_denied)

    override fun showNoData() = showMessage(R.string.no_data)

    private fun showMessage(text: Int) {
        view?.findViewById<TextView>(R.id.messageTextView)?.apply {
            setText(text)
            setVisible(true)
        }
    }
}
