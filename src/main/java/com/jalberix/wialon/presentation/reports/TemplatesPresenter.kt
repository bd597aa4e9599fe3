/*
 * Fetches report templates, maps them to presentation models and shows them on an attached view.
 * It subscribes so that a templates update event reruns the whole load. Failures are ignored,
 * leaving the view's current list in place.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.reports.GetTemplates
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import javax.inject.Inject

class TemplatesPresenter @Inject constructor(
    private val getTemplates: GetTemplates,
    subscriber: EventSubscriber
) : BaseMvpPresenter<TemplatesContract.ContractView>(subscriber), TemplatesContract.Presenter {

    override fun loadTemplates() {
        subscribe(Event.REPORT_TEMPLATES_UPDATE) { loadTemplates() }
        getTemplates.execute {
            it.either({}, { templates -> ifViewAttached { view -> view.showTemplates(templates.map { t -> t.toPresentation() }) } })
        }
    }
}
