package com.jalberix.wialon.presentation

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.RouterTransaction
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState
import com.jalberix.wialon.AppTest
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BasesTest : AppTest() {

    class StateController : BaseViewStateController<MvpView, MvpBasePresenter<MvpView>, ViewState<MvpView>>() {
        var created = 0
        var applied = 0
        var restored = 0
        override fun createPresenter() = object : MvpBasePresenter<MvpView>() {}
        override fun createViewState() = ViewState<MvpView> { _, _ -> applied++ }
        override fun onNewViewStateInstance() { created++ }
        override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) { restored++ }
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup) = View(container.context)
    }

    @Test
    fun presenterKeepsOneSubscriptionPerEventUntilTheViewDetaches() {
        val events = EventFactory()
        val presenter = object : BaseMvpPresenter<MvpView>(events) {}
        val calls = mutableListOf<String>()
        presenter.attachView(object : MvpView {})
        presenter.subscribe(Event.UNIT_UPDATE) { calls += "first" }
        presenter.subscribe(Event.UNIT_UPDATE) { calls += "second" }
        events.notify(Event.UNIT_UPDATE)
        shadowOf(Looper.getMainLooper()).idle()
        presenter.detachView()
        events.notify(Event.UNIT_UPDATE)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("second"), calls)
    }

    @Test
    fun viewStateIsKeptWhenTheViewIsCreatedAgain() {
        val controller = StateController()
        activity.LCERouter.pushController(RouterTransaction.with(controller))
        activity.LCERouter.pushController(RouterTransaction.with(StateController()))
        shadowOf(Looper.getMainLooper()).idle()
        activity.LCERouter.popCurrentController()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 1, 1), listOf(controller.created, controller.applied, controller.restored))
    }
}
