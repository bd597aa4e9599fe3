/*
 * Stores, as the presenter's selected template, the loaded template matching the parent's
 * selection by id and resource id. It then starts loading units or groups according to the
 * parent's flag.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.presentation.mapper.toPresentation

internal class ItemsPresenterTemplatesLoadedClosure(val parent: LoadItemsCallback) : (List<Template>) -> Unit {
    override fun invoke(templates: List<Template>) {
        // With no selected template, or no match, selectedTempl becomes null.
        parent.presenter.selectedTempl = templates.find {
            parent.selectedTemplate?.run {
                id == it.id && resourceId == it.resourceId
            } ?: false
        }?.toPresentation()

        // The template is stored before either load starts, so later closures filter by its
        // bindings.
        if (parent.isUnits) {
            parent.presenter.getMonitoringUnits.execute(ItemsPresenterUnitsResultClosure(this))
        } else {
            parent.presenter.getMonitoringGroups.execute(ItemsPresenterGroupsResultClosure(this))
        }
    }

}
