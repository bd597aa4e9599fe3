/*
 * Hosts the two pages of a unit screen, info at position 0 and history at any other position, each
 * in its own Conductor router with a fading root transaction. configureRouter either builds a page
 * controller from the host controller's args or, when the router already has a root, looks it up
 * by the tag it was given when set, and records it in menuItems. updateCurrent and stopUpdate then
 * walk menuItems to switch updating on only for the visible page, or off for every page.
 */
package com.jalberix.wialon.presentation.main.units

import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.support.RouterPagerAdapter
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.main.units.history.UnitHistoryController
import com.jalberix.wialon.presentation.main.units.info.UnitInfoController

class PagerAdapter(val controller: Controller) : RouterPagerAdapter(controller) {

    /**
     * Filled only by configureRouter and keyed by page position, so a page that has not been
     * configured yet is absent and is skipped by updateCurrent and stopUpdate.
     */
    var menuItems: MutableMap<Int, Controller> = mutableMapOf()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position)
    }

    override fun configureRouter(router: Router, position: Int) {
        // A router that already has a root keeps its controller, so the controller is found again
        // by tag instead of being rebuilt. The casts rely on the tags set further down being in
        // place.
        if (!router.hasRootController()) {
            menuItems[position] = when (position) {
                // Both pages read UnitId and UnitName from the host's args. The history page also
                // needs the host cast to UnitController, and that cast throws if the host is any
                // other type.
                0 -> UnitInfoController(
                    controller.args.getLong("UnitId"),
                    controller.args.getString("UnitName"),
                    controller.args.getBoolean("IsFromMap")
                )
                else -> UnitHistoryController(
                    controller.args.getLong("UnitId"),
                    controller.args.getString("UnitName"),
                    controller as UnitController
                )
            }
        } else {
            menuItems[position] = when (position) {
                0 -> router.getControllerWithTag("UnitInfoController") as UnitInfoController
                else -> router.getControllerWithTag("UnitHistoryController") as UnitHistoryController<*>
            }
        }
        when (position) {
            0 -> menuItems[position]!!.let {
                router.setRoot(
                    RouterTransaction.with(it)
                        .tag("UnitInfoController")
                        .popChangeHandler(FadeChangeHandler(false))
                        .pushChangeHandler(FadeChangeHandler(false))
                )
            }
            else -> menuItems[position]!!.let {
                router.setRoot(
                    RouterTransaction.with(it)
                        .tag("UnitHistoryController")
                        .popChangeHandler(FadeChangeHandler(false))
                        .pushChangeHandler(FadeChangeHandler(false))
                )
            }
        }
        router.rebindIfNeeded()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Pages are kept; nothing is destroyed here
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> controller.activity!!.getString(R.string.page_title_info)
            1 -> controller.activity!!.getString(R.string.tab_history)
            else -> throw IllegalArgumentException("No such tab")
        }.toString()
    }

    fun updateCurrent(position: Int) {
        menuItems.forEach {
            if (it.value is BaseMvpView) {
                (it.value as BaseMvpView).update(it.key == position)
            }
        }
    }

    fun stopUpdate() {
        menuItems.forEach {
            if (it.value is BaseMvpView) {
                (it.value as BaseMvpView).update(false)
            }
        }
    }
}
