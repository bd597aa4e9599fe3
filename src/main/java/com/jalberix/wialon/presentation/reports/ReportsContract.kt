/*
 * Defines the calls between the reports screen and its presenter. Start-up begins with
 * getServerTime. On success it reports the time to the view, then loads units, groups and
 * templates in turn, and ends in selectRelevantTemplateAndItem. The unit id, group id and restored
 * flag are carried unchanged through that chain. The view side receives selections, progress, the
 * ready report path and the no-data and access-denied states.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.model.ItemModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.presentation.BaseMvpView

interface ReportsContract {

    interface ContractView : BaseMvpView {
        fun onServerTimeLoaded(serverTime: ServerTime)
        fun selectTemplate(template: TemplateModel)
        fun selectItem(item: ItemModel)
        fun showNoItem(item: ItemModel)
        fun resetButtons()
        fun showProgress(show: Boolean)
        fun onReportReady(filePath: String)
        fun showAccessDeniedFailure()
        fun showNoData()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun getServerTime(unitId: Long?, groupId: Long?, isRestored: Boolean)
        fun selectRelevantTemplateAndItem(unitId: Long?, groupId: Long?, isRestored: Boolean)
        fun setSelectedTemplate(template: TemplateModel)
        fun reselectItem(currentTemplate: TemplateModel, selectedItem: ItemModel?)
        fun executeReport(
            itemId: Long,
            name: String,
            template: TemplateModel,
            intervalFrom: Long,
            intervalTo: Long,
            serverTime: ServerTime,
            timePreset: String,
            pageOrientation: String
        )
        fun checkReport()
        fun showReport(filePath: String)
    }
}
