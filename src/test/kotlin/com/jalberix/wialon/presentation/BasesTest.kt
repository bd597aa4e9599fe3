/*
 * Robolectric tests on AppTest's activity for the presentation base classes and two custom views.
 * They check that BaseMvpPresenter keeps one subscription per event while a view is attached, that
 * BaseViewStateController keeps its view state when its view is made again, that IconImageView
 * drops its image when its URL is cleared, and that SlidingUpLayout moves its panel by a drag on a
 * header.
 */
package com.jalberix.wialon.presentation

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bluelinelabs.conductor.RouterTransaction
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState
import com.jalberix.wialon.AppTest
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventFactory
import com.jalberix.wialon.presentation.support.views.IconImageView
import com.jalberix.wialon.presentation.support.views.SlidingUpLayout
import com.secuirtyconceptspty.security_concepts.R as AppR
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BasesTest : AppTest() {

    /**
     * Counts the view-state hooks: a new state made, a state applied to the view, and a state
     * restored.
     */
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
        // A second subscribe to the same event replaces the first, so only "second" is recorded,
        // and detachView then ends that subscription too.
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
        // Pushing a second controller takes away the first one's view, and popping it makes that
        // view again.
        activity.LCERouter.pushController(RouterTransaction.with(StateController()))
        shadowOf(Looper.getMainLooper()).idle()
        activity.LCERouter.popCurrentController()
        shadowOf(Looper.getMainLooper()).idle()
        // One new state for the first view, then one restore with one apply for the second view,
        // instead of another new state.
        assertEquals(listOf(1, 1, 1), listOf(controller.created, controller.applied, controller.restored))
    }

    // An icon view keeps its URL; set to none it drops the image it showed
    @Test
    fun iconViewKeepsItsUrlAndNoneClearsTheImage() {
        val icon = IconImageView(activity)
        icon.iconUrl = "u"
        assertEquals("u", icon.iconUrl)
        val shown = ColorDrawable().also { icon.setImageDrawable(it) }
        icon.iconUrl = null
        assertEquals(listOf(null, false), listOf(icon.iconUrl, icon.drawable === shown))
    }

    // A drag on the sliding panel's header moves the panel by the finger's travel, also after a tap that moved a little
    @Test
    fun slidingPanelMovesByTheDragAfterAnEarlierTap() {
        val layout = SlidingUpLayout(activity)
        val panel = FrameLayout(activity).apply { id = AppR.id.slidingUpPanel }
        layout.addView(panel, FrameLayout.LayoutParams(500, 1000))
        // The layout is built in code rather than inflated, so onFinishInflate is called by
        // reflection after the panel with the slidingUpPanel id is added.
        SlidingUpLayout::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(layout)
        layout.layout(0, 0, 500, 1000)
        val header = View(activity).apply { layout(0, 0, 500, 100) }
        layout.addHeader(header)
        fun touch(action: Int, y: Float) = header.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 200f, y, 0))
        // First gesture: down at y 100, a 3 px move, then a cancel.
        touch(MotionEvent.ACTION_DOWN, 100f); touch(MotionEvent.ACTION_MOVE, 103f); touch(MotionEvent.ACTION_CANCEL, 103f)
        touch(MotionEvent.ACTION_DOWN, 100f); touch(MotionEvent.ACTION_MOVE, 130f)
        // The second drag from 100 to 130 gives a top margin of 30, so the 3 px of the cancelled
        // gesture is not added.
        assertEquals(30, (panel.layoutParams as FrameLayout.LayoutParams).topMargin)
    }
}
