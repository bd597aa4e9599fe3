/*
 * If the templates fail to load, the attached view gets an empty item list. On success,
 * ItemsPresenterTemplatesLoadedClosure takes over, and its chain of parent links leads back here
 * to the presenter.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.reports.Template

internal class LoadItemsCallback(
    val presenter: ItemsPresenter,
    val isUnits: Boolean,
    val selectedTemplate: TemplateModel?
) : (Either<Failure, List<Template>>) -> Unit {
    override fun invoke(result: Either<Failure, List<Template>>) {
        result.either({ presenter.ifViewAttached { it.onItemsLoaded(emptyList()) } }, ItemsPresenterTemplatesLoadedClosure(this))
    }
}
