package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.model.ItemModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView

interface ItemsContract {

    interface ContractView : BaseMvpView {
        fun onItemsLoaded(items: List<ItemModel>)
    }

    interface Presenter : MvpPresenter<ContractView> {
        // the units (or groups) a report with the selected template can be executed for
        fun loadItems(isUnits: Boolean, selectedTemplate: TemplateModel?)
    }
}
