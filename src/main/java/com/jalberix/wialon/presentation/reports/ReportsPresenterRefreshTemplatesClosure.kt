/*
 * Replaces the presenter's template list with the fresh one and clears the selection when its
 * template is gone; a failed fetch leaves everything unchanged.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.presentation.mapper.toPresentation

// Templates changed on the server: a selected template that is gone is dropped
internal class ReportsPresenterRefreshTemplatesClosure(private val presenter: ReportsPresenter) : (Either<Failure, List<Template>>) -> Unit {
    override fun invoke(result: Either<Failure, List<Template>>) {
        result.either({}, ::refresh)
    }

    private fun refresh(templates: List<Template>) {
        val models = templates.map { it.toPresentation() }
        presenter.reportTemplates = models
        val selected = presenter.templateSelected ?: return
        // A match needs both id and resourceId to agree, so id 5 under resource 1 does not match
        // id 5 under resource 2.
        if (models.none { it.id == selected.id && it.resourceId == selected.resourceId }) {
            presenter.templateSelected = null
            presenter.ifViewAttached { it.resetButtons() }
        }
    }
}
