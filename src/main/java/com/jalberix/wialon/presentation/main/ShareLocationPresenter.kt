/*
 * Creates a locator token through the CreateLocatorToken interactor and hands the result to the
 * view only while one is attached, turning a failure into an empty string. Each request with at
 * least one unit also posts a share analytics event.
 */
package com.jalberix.wialon.presentation.main

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.CreateLocatorToken
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class ShareLocationPresenter @Inject constructor(
        private val locatorTokenCreator: CreateLocatorToken,
        private val analyticsPostEvent: AnalyticsPostEvent
) : MvpBasePresenter<ShareLocationContract.ContractView>(), ShareLocationContract.Presenter {

    override fun createLocatorToken(time: Long, ids: LongArray) {
        locatorTokenCreator.params(time, ids).execute {
            either -> either.either(
                {ifViewAttached{view -> view.onTokenCreated("")}},
                {token -> ifViewAttached { view -> view.onTokenCreated(token)}}
        )}

        // Posted whether or not the token request succeeds; an empty id array sends no event.
        if (ids.isNotEmpty()){
            val label = if (ids.count() == 1)
                "unit_menu"
            else
                "group_menu"
            analyticsPostEvent.params(AnalyticsEvent(label, "type", "SHARE_LOCATION")).execute {}
        }
    }
}
