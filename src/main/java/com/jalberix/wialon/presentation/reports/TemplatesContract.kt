package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView

interface TemplatesContract {

    interface ContractView : BaseMvpView {
        fun showTemplates(templates: List<TemplateModel>)
    }

    interface Presenter : MvpPresenter<ContractView> {
        // the report templates, again whenever they change on the server
        fun loadTemplates()
    }
}
