/*
 * After each view is created, picks between first-time setup (createViewState, then
 * onNewViewStateInstance) and restoring (apply to the new view, then
 * onViewStateInstanceRestored(true)); nothing here writes the state to a Bundle.
 */
package com.jalberix.wialon.presentation

import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.Controller
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState

// The view state lives with the controller instance, so it survives the view being re-created
abstract class BaseViewStateController<V : MvpView, P : MvpPresenter<V>, VS : ViewState<V>> : BaseController<V, P> {

    private var viewState: VS? = null

    constructor() : super()
    constructor(args: Bundle?) : super(args)

    init {
        // Registered after BaseController's listener, so the presenter is attached first
        addLifecycleListener(object : LifecycleListener() {
            override fun postCreateView(controller: Controller, view: View) {
                // Null only until the first view is created.
                val state = viewState
                if (state != null) {
                    @Suppress("UNCHECKED_CAST")
                    state.apply(this@BaseViewStateController as V, true)
                    onViewStateInstanceRestored(true)
                } else {
                    viewState = createViewState()
                    onNewViewStateInstance()
                }
            }
        })
    }

    abstract fun createViewState(): VS

    abstract fun onNewViewStateInstance()

    open fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {}
}
