/*
 * Loads report templates first, then passes the result, together with the unit-or-group flag and
 * the chosen template, to LoadItemsCallback. The attached view sits in a plain nullable field that
 * attachView sets and detachView clears. ifViewAttached runs an action only while that field is
 * set, so results that arrive after detach never reach a view.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.jalberix.wialon.domain.interactor.SearchGroups
import com.jalberix.wialon.domain.interactor.SearchUnits
import com.jalberix.wialon.domain.interactor.reports.GetTemplates
import javax.inject.Inject

// Not a BaseMvpPresenter (it subscribes to no events), but its lifted closures call ifViewAttached
class ItemsPresenter @Inject constructor(
    internal val getMonitoringUnits: SearchUnits,
    internal val getMonitoringGroups: SearchGroups,
    private val getTemplates: GetTemplates
) : ItemsContract.Presenter {

    private var view: ItemsContract.ContractView? = null
    internal var selectedTempl: TemplateModel? = null

    override fun loadItems(isUnits: Boolean, selectedTemplate: TemplateModel?) {
        getTemplates.execute(LoadItemsCallback(this, isUnits, selectedTemplate))
    }

    /**
     * Runs the action at once on the calling thread; an action for a missing view is discarded,
     * not queued for later.
     */
    fun ifViewAttached(action: MvpBasePresenter.ViewAction<ItemsContract.ContractView>) {
        view?.let { action.run(it) }
    }

    override fun attachView(view: ItemsContract.ContractView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    @Deprecated("mosby: use detachView() and destroy()")
    override fun detachView(retainInstance: Boolean) = detachView()

    override fun destroy() {}
}
