/*
 * Drives the reports screen: it starts report generation, fetching and status checks through use
 * cases and passes each result to a callback object that holds this presenter. It also posts
 * analytics events and chooses which template and which unit or group the view should preselect.
 * The cached lists reportTemplates, monitoringUnits and monitoringGroups are shared state that the
 * selection methods read, so those methods find nothing to select until the lists are filled. The
 * units search starts from getAll, and template refreshes follow the REPORT_TEMPLATES_UPDATE event
 * subscribed in attachView.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.SearchGroups
import com.jalberix.wialon.domain.interactor.SearchUnits
import com.jalberix.wialon.domain.interactor.reports.CheckReport
import com.jalberix.wialon.domain.interactor.reports.GenerateReport
import com.jalberix.wialon.domain.interactor.reports.GetReport
import com.jalberix.wialon.domain.interactor.reports.GetTemplates
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toDomain
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlin.math.ceil

/**
 * Several use cases are internal rather than private, so the callback objects can reach them
 * through the presenter they hold.
 */
class ReportsPresenter @Inject constructor(
    subscriber: EventSubscriber,
    private val serverTime: GetServerTimeWithZone,
    private val generateReport: GenerateReport,
    internal val getTemplates: GetTemplates,
    private val getMonitoringUnits: SearchUnits,
    internal val getMonitoringGroups: SearchGroups,
    private val getReport: GetReport,
    private val navigator: AppNavigator,
    private val checkReport: CheckReport,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val eventObservable: EventObservable
) : BaseMvpPresenter<ReportsContract.ContractView>(subscriber),
    ReportsContract.Presenter {

    /**
     * Null until assigned from outside this class; the selection code treats null the same as an
     * empty list.
     */
    internal var reportTemplates: List<TemplateModel>? = null
    internal var monitoringUnits: List<ItemModel>? = null
    internal var monitoringGroups: List<ItemModel>? = null
    /**
     * Written only by setSelectedTemplate; nothing in this class reads it.
     */
    internal var templateSelected: TemplateModel? = null

    override fun executeReport(
        itemId: Long,
        name: String,
        template: TemplateModel,
        intervalFrom: Long,
        intervalTo: Long,
        serverTime: ServerTime,
        timePreset: String,
        pageOrientation: String
    ) {
        // The generation result goes to a callback that holds this presenter; the analytics events
        // below are posted without waiting for it.
        generateReport
            .params(
                itemId,
                name,
                template.toDomain(),
                intervalFrom,
                intervalTo,
                pageOrientation
            ).execute(ReportsPresenterReportExecutedClosure(this))

        // The event value depends only on template.isUnit: a unit template gives avl_unit,
        // anything else gives avl_unit_group.
        analyticsPostEvent.params(
            AnalyticsEvent(
                "report_type",
                "type",
                if (template.isUnit) "avl_unit" else "avl_unit_group"
            )
        ).execute(ReportsPresenterReportTypeEventSentClosure)

        // interval length in days, rounded up
        val interval = (intervalTo - intervalFrom) / 8.64E7
        // Here 8.64E7 is the number of milliseconds in a day. For example, a span of 90,000,000 ms
        // gives 1.04, which rounds up to 2 days.
        val days = ceil(interval).toInt()
        // A one-day interval that starts less than 24 hours before server time is reported as 0
        // days. For example, a start 3 hours ago and an end now give 0.125, which rounds up to 1
        // and is then reported as 0.
        val truncatedDays =
            if (days == 1 && serverTime.timeInMs - intervalFrom < 86400000) 0 else days

        analyticsPostEvent.params(
            AnalyticsEvent(
                "report_interval_days",
                "days",
                truncatedDays.toString()
            )
        ).execute(ReportsPresenterIntervalDaysEventSentClosure)

        // The preset event is skipped when no preset was chosen, that is, when the string is
        // empty.
        if (timePreset.isNotEmpty()) {
            analyticsPostEvent.params(
                AnalyticsEvent(
                    "report_interval_preset",
                    "datePeriod",
                    timePreset
                )
            ).execute(ReportsPresenterIntervalPresetEventSentClosure)
        }
    }

    internal fun getReport() = getReport.execute(ReportsPresenterGetReportClosure(this))

    override fun checkReport() = checkReport.execute(ReportsPresenterCheckReportClosure(this))

    override fun showReport(filePath: String) {
        navigator.showReport(filePath)
        // The event fires after navigation is requested, so subscribers learn of the shown report
        // after the navigator call returns.
        eventObservable.notify(Event.REPORT_SHOWN)
    }

    /**
     * The ids and the restore flag go into the callback unchanged, so the later steps get the same
     * request.
     */
    override fun getServerTime(unitId: Long?, groupId: Long?, isRestored: Boolean) =
        serverTime.execute(ReportsPresenterGetServerTimeClosure(this, isRestored, unitId, groupId))

    /**
     * Only an access-denied failure gets its own message; every other failure shows the no-data
     * state.
     */
    internal fun processLErrors(v: ReportsContract.ContractView, failure: Failure) {
        when (failure) {
            is Failure.AccessDeniedFailure -> v.showAccessDeniedFailure()
            else -> v.showNoData()
        }
    }

    internal fun getAll(unitId: Long?, groupId: Long?, isRestored: Boolean) {
        // The lookup begins with the units search; the callback receives the ids and the restore
        // flag for the steps that follow.
        getMonitoringUnits.execute(ReportsPresenterGetAllClosure(this, unitId, groupId, isRestored))
    }

    override fun attachView(view: ReportsContract.ContractView) {
        super.attachView(view)
        // The subscription is made after the base attachView, and it reloads templates each time
        // REPORT_TEMPLATES_UPDATE is notified.
        subscribe(Event.REPORT_TEMPLATES_UPDATE) {
            refreshTemplates()
        }
    }

    private fun refreshTemplates() = getTemplates.execute(ReportsPresenterRefreshTemplatesClosure(this))

    /**
     * The fallback unit is the first unit bound to the template, else the first loaded unit, else
     * none. The current selection is kept if it is among the bound units. When the template binds
     * none of the loaded units, any non-null selection is kept.
     */
    private fun selectFirstUnitOrDoNothing(currentTemplate: TemplateModel, selectedItem: ItemModel?) {
        val bindUnits = getBindUnits(monitoringUnits, currentTemplate)
        val unit: ItemModel? = if (!bindUnits.isNullOrEmpty())
            bindUnits.first()
        else if (!monitoringUnits.isNullOrEmpty())
            monitoringUnits?.first()
        else
            null

        var unitIsSelected = false
        if (!bindUnits.isNullOrEmpty()) {
            val isSelected = bindUnits.firstOrNull { selectedItem != null && it.id == selectedItem.id }
            unitIsSelected = isSelected != null
        } else {
            selectedItem?.let {
                unitIsSelected = true
            }
        }

        // The view changes only when the selection is not kept: it shows the no-unit state if
        // there is no candidate, otherwise it selects the fallback unit.
        if (!unitIsSelected) {
            if (unit == null) {
                ifViewAttached(ReportsPresenterShowNoUnitClosure)
            } else {
                ifViewAttached(ReportsPresenterSelectFirstUnitClosure(unit))
            }
        }
    }

    /**
     * Same rules as the unit version, applied to monitoringGroups and groupsBindings.
     */
    private fun selectFirstGroupOrDoNothing(currentTemplate: TemplateModel, selectedItem: ItemModel?) {
        val bindGroups = getBindGroups(monitoringGroups, currentTemplate)
        val group: ItemModel? = if (!bindGroups.isNullOrEmpty())
            bindGroups.first()
        else if (!monitoringGroups.isNullOrEmpty())
            monitoringGroups?.first()
        else
            null

        var groupIsSelected = false
        if (!bindGroups.isNullOrEmpty()) {
            val isSelected =
                bindGroups.firstOrNull { selectedItem != null && it.id == selectedItem.id }
            groupIsSelected = isSelected != null
        } else {
            selectedItem?.let { groupIsSelected = true }
        }

        if (!groupIsSelected) {
            if (group == null) {
                ifViewAttached(ReportsPresenterShowNoGroupClosure)
            } else {
                ifViewAttached(ReportsPresenterSelectFirstGroupClosure(group))
            }
        }
    }

    override fun setSelectedTemplate(template: TemplateModel) {
        templateSelected = template
    }

    /**
     * The template is stored before reselection. Its isUnit flag decides whether units or groups
     * are checked.
     */
    override fun reselectItem(currentTemplate: TemplateModel, selectedItem: ItemModel?) {
        setSelectedTemplate(currentTemplate)

        if(currentTemplate.isUnit) {
            selectFirstUnitOrDoNothing(currentTemplate, selectedItem)
        } else {
            selectFirstGroupOrDoNothing(currentTemplate, selectedItem)
        }
    }

    /**
     * This returns null when items is null, and an empty list when the template or its
     * unitBindings is null.
     */
    private fun getBindUnits(
        items: List<ItemModel>?,
        template: TemplateModel?
    ) = items?.filter {
        template?.unitBindings?.any { id -> id == it.id } ?: false
    }

    private fun getBindGroups(
        items: List<ItemModel>?,
        template: TemplateModel?
    ) = items?.filter {
        template?.groupsBindings?.any { id -> id == it.id } ?: false
    }

    /**
     * For a restored screen nothing is reselected, so the view keeps whatever it restored.
     */
    override fun selectRelevantTemplateAndItem(unitId: Long?, groupId: Long?, isRestored: Boolean) {
        if (isRestored) {
            return
        }

        // neither unit nor group given
        if (unitId == null && groupId == null) {
            // The whole method reads the cached lists, so it must run after they are loaded to
            // give a useful choice.
            val templates = reportTemplates
            if (templates.isNullOrEmpty()) {
                ifViewAttached(ReportsPresenterResetButtonsClosure)
            } else {
                // first template that is global or bound to a loaded unit or group
                val relevantTemplate = AtomicReference<TemplateModel?>(templates.firstOrNull { template ->
                    val unitBindings = template.unitBindings
                    val groupBindings = template.groupsBindings

                    when {
                        // Templates are checked in list order. A template whose unit and group
                        // bindings are both null or empty counts as global and matches at once.
                        unitBindings.isNullOrEmpty() && groupBindings.isNullOrEmpty() -> true
                        unitBindings != null && monitoringUnits?.any { unit ->
                            unitBindings.any { id -> id == unit.id }
                        } == true -> true
                        groupBindings != null && monitoringGroups?.any { group ->
                            groupBindings.any { id -> id == group.id }
                        } == true -> true
                        else -> false
                    }
                })

                // The chosen template is passed to the view callback inside an AtomicReference; if
                // no template matches, nothing at all is selected.
                relevantTemplate.get()?.let { template ->
                    ifViewAttached(ReportsPresenterSelectRelevantTemplateClosure(relevantTemplate))

                    if (template.isUnit) {
                        val bindUnits = getBindUnits(monitoringUnits, template)
                        // If the template binds none of the loaded units, the first loaded unit is
                        // used instead. If no units are loaded, the view shows its
                        // no-relevant-unit state.
                        val unit: ItemModel? = if (!bindUnits.isNullOrEmpty())
                            bindUnits.firstOrNull()
                        else
                            monitoringUnits?.firstOrNull()
                        unit?.let {
                            ifViewAttached(ReportsPresenterSelectRelevantUnitClosure(unit))
                        } ?: ifViewAttached(ReportsPresenterShowNoRelevantUnitClosure)
                    } else {
                        val bindGroups = getBindGroups(monitoringGroups, template)
                        val group: ItemModel? = if (!bindGroups.isNullOrEmpty())
                            bindGroups.firstOrNull()
                        else
                            monitoringGroups?.firstOrNull()
                        group?.let {
                            ifViewAttached(ReportsPresenterSelectRelevantGroupClosure(group))
                        } ?: ifViewAttached(ReportsPresenterShowNoRelevantGroupClosure)
                    }
                }
            }
        } else { // a unit or a group is given
            // Each item is null when its id is not among the loaded items. The later steps then
            // select no item, and they also find no bound template.
            val unit: ItemModel? = monitoringUnits?.firstOrNull { it.id == unitId }
            val group: ItemModel? = monitoringGroups?.firstOrNull { it.id == groupId }

            if (unitId != null) {
                // These are the templates whose unitBindings contain the given unit's id. If the
                // unit is not loaded, this list is empty.
                val templates = reportTemplates?.filter { template ->
                    val unitBindings = template.unitBindings

                    unitBindings?.any { id ->
                        unit?.let { id == it.id } ?: false
                    } ?: false
                }

                templates?.let {
                    if (it.isNotEmpty())
                        ifViewAttached(ReportsPresenterSelectUnitBoundTemplateClosure(it))
                    else {
                        // A global unit template must have both binding lists exactly null, not
                        // empty, and be a unit template. The group branch below checks only
                        // groupsBindings and !isUnit.
                        reportTemplates?.let { templates ->
                            // first global unit template
                            val globalUnitTemplates = templates.firstOrNull { template ->
                                template.unitBindings == null &&
                                        template.groupsBindings == null &&
                                        template.isUnit
                            }
                            globalUnitTemplates?.let { ifViewAttached(ReportsPresenterSelectGlobalUnitTemplateClosure(it)) }
                        }
                    }
                }

                unit?.let {
                    // The given unit is selected after any template choice, and only if it was
                    // found among the loaded units.
                    ifViewAttached(ReportsPresenterSelectGivenUnitClosure(unit))
                }
            } else {
                // In this branch unitId is null, so groupId is non-null; the let only unwraps it.
                groupId?.let {
                    val templates = reportTemplates?.filter { template ->
                        template.groupsBindings?.any { id ->
                            group?.let { id == it.id } ?: false } ?: false
                    }

                    templates?.let {
                        if (it.isNotEmpty())
                            ifViewAttached(ReportsPresenterSelectGroupBoundTemplateClosure(it))
                        else {
                            reportTemplates?.let { templates ->
                                // first global group template
                                val globalGroupTemplates = templates.firstOrNull { template ->
                                    !template.isUnit && template.groupsBindings == null
                                }

                                globalGroupTemplates?.let { ifViewAttached(ReportsPresenterSelectGlobalGroupTemplateClosure(it)) }
                            }
                        }
                    }
                }

                group?.let {
                    // Runs even if no template was chosen, as long as the group id matched a
                    // loaded group.
                    ifViewAttached(ReportsPresenterSelectGivenGroupClosure(group))
                }
            }
        }
    }
}
