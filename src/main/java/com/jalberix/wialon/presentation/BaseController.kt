/*
 * One lifecycle listener, added in init before any subclass code runs, steps the presenter through
 * every view this controller gets; component gives createPresenter access to the activity's Dagger
 * graph.
 */
package com.jalberix.wialon.presentation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.bluelinelabs.conductor.Controller
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.jalberix.wialon.di.component.ActivityComponent

// A Conductor controller with a mosby presenter: created after onCreateView, attached to the view
// while it exists, destroyed with the controller.
abstract class BaseController<V : MvpView, P : MvpPresenter<V>> : Controller, MvpView {

    /**
     * First set in postCreateView, after onCreateView returns, so reading it during the first
     * onCreateView throws.
     */
    lateinit var presenter: P

    /**
     * JvmName keeps this getter from clashing with getComponent() on the JVM; the cast throws when
     * the controller has no MainActivity.
     */
    @get:JvmName("component")
    val component: ActivityComponent
        get() = (activity as MainActivity).component

    constructor() : super()
    constructor(args: Bundle?) : super(args)

    init {
        addLifecycleListener(object : LifecycleListener() {
            override fun postCreateView(controller: Controller, view: View) {
                // Created only once, so a re-created view is bound to the same presenter and its
                // state.
                if (!this@BaseController::presenter.isInitialized) presenter = createPresenter()
                @Suppress("UNCHECKED_CAST")
                presenter.attachView(this@BaseController as V)
            }

            override fun preDestroyView(controller: Controller, view: View) {
                presenter.detachView()
            }

            override fun postDestroy(controller: Controller) {
                // A controller destroyed before any view was created has no presenter.
                if (this@BaseController::presenter.isInitialized) presenter.destroy()
            }
        })
    }

    abstract fun createPresenter(): P

    fun getComponent(): ActivityComponent = component

    fun hideKeyboard() {
        val view = view ?: return
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
