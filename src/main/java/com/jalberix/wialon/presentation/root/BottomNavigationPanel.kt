/*
 * Combines a bottom navigation bar with a slide-up extra menu holding settings, geofences,
 * dashboard and notifications sections, and reports every selection to one listener as an id plus
 * an optional parameter. Bar taps arrive through onBottomNavigationItemSelected, extra-section
 * picks through the show methods, and selectTab lets callers start either path themselves.
 * currentSelectedItemId is the shared record of what is selected and stops repeated listener calls
 * for the same item, while isAdditionalMenuUp tracks whether the extra menu is raised. Badges are
 * either fixed views that are toggled or views inflated into the bar's item views.
 */
package com.jalberix.wialon.presentation.root

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.jalberix.wialon.R
import com.jalberix.wialon.data.Features
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.secuirtyconceptspty.security_concepts.R as AppR
import kotlinx.android.synthetic.main.bottom_navigation_panel.view.*

class BottomNavigationPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Set true by slideUpMenu and false by slideDownMenu; onBottomNavigationItemSelected reads it
    // to decide whether to lower the menu first.
    private var isAdditionalMenuUp = false
    // Holds either a bar item id or an extra section id. The -1 start value matches no id, so the
    // first pick of any item reaches the listener.
    internal var currentSelectedItemId = -1
    // Badge views inflated for bar items, keyed by tab id; removeBadge stores null rather than
    // removing the key.
    private var badges: MutableMap<Int, View?> = mutableMapOf()
    // When true, the next bar selection event is swallowed once without calling the listener, and
    // the flag clears.
    var isInit = false
    // Parameter queued by selectTab for a bar item; it is delivered only if the selected id
    // matches, and it is cleared after any selection.
    var tabParam: Pair<Int, Any?>? = null

    // Default listener used until one is set via setOnNavigationItemSelectedListener
    private var onNavigationItemSelectedListener: (tabId: Int, param: Any?) -> Boolean? =
        BottomNavigationPanelOnNavigationItemSelectedListenerClosure

    init {
        init()
    }

    private fun init() {
        // Inflation must come first, because the synthetic view references below resolve against
        // the children attached here.
        LayoutInflater.from(context).inflate(R.layout.bottom_navigation_panel, this, true)
        navigationView.setOnNavigationItemSelectedListener { onBottomNavigationItemSelected(it) }
        settingsMenuSection.setOnClickListener { showSettingsScreen() }
        with(Features) {
            // The geofences and dashboard views are made visible only inside these Features
            // checks; otherwise they keep the visibility the layout gives them.
            ifShowGeofencesEditor {
                geofencesMenuSection.setVisibilityVisible()
                geofencesImageView.setVisibilityVisible()
                geofencesLayerDivider.setVisibilityVisible()
                geofencesTitleTextView.setVisibilityVisible()
            }
            ifShowDashboard {
                dashboardMenuSection.setVisibilityVisible()
                dashboardImageView.setVisibilityVisible()
                dashboardLayerDivider.setVisibilityVisible()
                dashboardTitleTextView.setVisibilityVisible()
            }
        }
        geofencesMenuSection.setOnClickListener { showGeofencesScreen() }
        dashboardMenuSection.setOnClickListener { showDashBoardScreen() }
        notificationsMenuSection.setOnClickListener { showNotificationsScreen() }
        // Tapping the backdrop lowers the menu and sets the bar back to the stored selection. That
        // assignment goes through onBottomNavigationItemSelected, which returns early for a bar id
        // that is already current.
        rootClickableBackground.setOnClickListener {
            slideDownMenu()
            navigationView.selectedItemId = currentSelectedItemId
        }
    }

    // The listener runs only if this section is not already selected, but the menu is lowered
    // either way. All four sections are reset before this one is tinted colorPrimary.
    fun showSettingsScreen(param: Any? = null) {
        if (currentSelectedItemId != AppR.id.settingsMenuSection) {
            currentSelectedItemId = AppR.id.settingsMenuSection
            resetAdditionalMenuItemsColors()
            additionalMenu!!.settingsImageView.changeImageViewColor(R.color.colorPrimary)
            additionalMenu?.findViewById<TextView>(R.id.settingsTitleTextView)
                ?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            onNavigationItemSelectedListener(AppR.id.settingsMenuSection, param)
        }
        slideDownMenu()
    }

    fun showGeofencesScreen(param: Any? = null) {
        if (currentSelectedItemId != AppR.id.geofencesMenuSection) {
            currentSelectedItemId = AppR.id.geofencesMenuSection
            resetAdditionalMenuItemsColors()
            additionalMenu!!.findViewById<ImageView>(R.id.geofencesImageView).changeImageViewColor(R.color.colorPrimary)
            additionalMenu?.findViewById<TextView>(R.id.geofencesTitleTextView)
                ?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            onNavigationItemSelectedListener(AppR.id.geofencesMenuSection, param)
        }
        slideDownMenu()
    }

    fun showDashBoardScreen(param: Any? = null) {
        // Checks the more item so the bar shows that an extra section is active, even when reached
        // through selectTab.
        navigationView?.menu?.findItem(R.id.moreItem)?.isChecked = true
        if (currentSelectedItemId != AppR.id.dashboardMenuSection) {
            currentSelectedItemId = AppR.id.dashboardMenuSection
            resetAdditionalMenuItemsColors()
            additionalMenu!!.findViewById<ImageView>(R.id.dashboardImageView).changeImageViewColor(R.color.colorPrimary)
            additionalMenu?.findViewById<TextView>(R.id.dashboardTitleTextView)
                ?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            onNavigationItemSelectedListener(AppR.id.dashboardMenuSection, param)
        }
        slideDownMenu()
    }

    fun showNotificationsScreen(param: Any? = null) {
        navigationView?.menu?.findItem(R.id.moreItem)?.isChecked = true
        if (currentSelectedItemId != AppR.id.notificationsMenuSection) {
            currentSelectedItemId = AppR.id.notificationsMenuSection
            resetAdditionalMenuItemsColors()
            additionalMenu!!.findViewById<ImageView>(R.id.notificationsImageView)
                .changeImageViewColor(R.color.colorPrimary)
            additionalMenu?.findViewById<TextView>(R.id.notificationsTitleTextView)
                ?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            onNavigationItemSelectedListener(AppR.id.notificationsMenuSection, param)
        }
        slideDownMenu()
    }

    // Example: tabParam is (mapItem, x), unitsItem is current and mapItem is tapped.
    // currentSelectedItemId becomes mapItem, the colors reset, the listener gets (mapItem, x) and
    // tabParam is cleared.
    private fun onBottomNavigationItemSelected(item: MenuItem): Boolean {
        if (isInit) {
            isInit = false
            return true
        }
        if (isAdditionalMenuUp) {
            slideDownMenu()
        }
        // A repeat tap on the current bar item returns early. moreItem is excluded, so it always
        // reaches the branch that raises the extra menu.
        if (item.itemId == currentSelectedItemId && item.itemId != R.id.moreItem) return true
        // moreItem never becomes currentSelectedItemId, so the stored id keeps naming the screen
        // actually shown.
        if (item.itemId != R.id.moreItem) {
            currentSelectedItemId = item.itemId
            resetAdditionalMenuItemsColors()
            if (isAdditionalMenuUp) {
                slideDownMenu()
            }
        }

        val savedTabParam = tabParam
        var param: Any? = null

        if (savedTabParam != null && savedTabParam.first == item.itemId) {
            param = savedTabParam.second
        }
        // Cleared even when the ids differ, so a queued parameter lasts for only one selection
        // event.
        tabParam = null

        return when (item.itemId) {
            // A null result from the listener counts as true, which lets the bar mark the item as
            // selected.
            R.id.reportsItem -> onNavigationItemSelectedListener(item.itemId, param) ?: true
            R.id.unitsItem -> onNavigationItemSelectedListener(item.itemId, param) ?: true
            R.id.mapItem -> onNavigationItemSelectedListener(item.itemId, param) ?: true
            R.id.moreItem -> {
                if (!isAdditionalMenuUp) {
                    slideUpMenu()
                }
                true
            }
            else -> false
        }
    }

    fun setOnNavigationItemSelectedListener(listener: (tabId: Int, param: Any?) -> Boolean?) {
        onNavigationItemSelectedListener = listener
    }

    // Scans the children of the bar's menu view for one whose id equals bottomTabId and returns
    // its index, or -1 if none matches or the menu view is missing.
    private fun getBottomTabPosition(bottomTabId: Int): Int {
        val container = navigationView!!.getChildAt(0) as? BottomNavigationMenuView
        container?.let {
            val itemCount = it.childCount
            (0 until itemCount)
                .forEach { index ->
                    if (it.getChildAt(index).id == bottomTabId) {
                        return index
                    }
                }
        }
        return -1
    }

    // No badge is added to the item that is currently selected. For bar items any old badge is
    // removed first, so repeated calls leave at most one badge per tab.
    fun addBadgeToTab(tabId: Int) {
        if (currentSelectedItemId != tabId) {
            when (tabId) {
                AppR.id.notificationsMenuSection -> notificationsBadge?.setVisibilityVisible()
                AppR.id.settingsMenuSection -> settingsBadge?.setVisibilityVisible()
                else -> {
                    removeBadge(tabId)
                    val tabsView = getBottomMenu()
                    // If the tab is not found, position -1 gives no child view, so the badge is
                    // kept in badges but not attached.
                    val tabView = getBottomMenuChildAt(getBottomTabPosition(tabId))
                    // The menu view is passed as parent only to build layout params. The badge is
                    // then added to the item view, centered horizontally, with top and left
                    // margins read from dimension resources.
                    badges[tabId] = LayoutInflater.from(context)
                        .inflate(R.layout.badge_bottom_navigator, tabsView, false)
                    val badge = badges[tabId]
                    if (badge != null) {
                        val params = FrameLayout.LayoutParams(badge.layoutParams).apply {
                            gravity = Gravity.CENTER_HORIZONTAL
                            topMargin =
                                resources?.getDimension(R.dimen.design_bottom_navigation_margin)!!
                                    .toInt()
                            leftMargin = resources!!.getDimension(R.dimen.bagde_left_margin).toInt()
                        }
                        tabView?.addView(badge, params)
                    }
                }
            }
        }
    }

    // Bar badges are detached from the item view found by the same id lookup used when adding
    // them.
    fun removeBadge(tabId: Int) {
        when (tabId) {
            AppR.id.notificationsMenuSection -> notificationsBadge?.setVisibilityGone()
            AppR.id.settingsMenuSection -> settingsBadge?.setVisibilityGone()
            else -> {
                badges[tabId]?.let { getBottomMenuChildAt(getBottomTabPosition(tabId))?.removeView(it) }
                badges[tabId] = null
            }
        }
    }

    // Expects the bar's first child to be its menu view; any other child casts to null, and badge
    // calls then do nothing.
    private fun getBottomMenu() = navigationView!!.getChildAt(0) as? BottomNavigationMenuView

    private fun getBottomMenuChildAt(position: Int): BottomNavigationItemView? {
        return getBottomMenu()?.getChildAt(position) as? BottomNavigationItemView
    }

    private fun slideUpMenu() {
        rootClickableBackground?.setVisibilityVisible()
        // translationY of minus the menu's height raises it by its full height, and slideDownMenu
        // sets plus the height. The backdrop is visible only while the menu is up.
        animateViewVertically(this, -additionalMenu?.height?.toFloat()!!)
        isAdditionalMenuUp = true
    }

    private fun slideDownMenu() {
        rootClickableBackground?.setVisibilityGone()
        animateViewVertically(this, additionalMenu?.height?.toFloat()!!)
        isAdditionalMenuUp = false
    }

    private fun animateViewVertically(view: View, fromYDelta: Float?) {
        // translationY is an absolute target, so sliding twice to the same side ends in the same
        // place. Each slide animates the additionalMenu inside the given view over 150 ms.
        view.additionalMenu.animate().translationY(fromYDelta!!).setDuration(150).start()
    }

    // Sets icons to bottom_navigation_content and titles to alpha_black_87 for all four sections,
    // so afterwards only the newly chosen section is tinted. Bar selections call it too, which
    // clears any section highlight.
    fun resetAdditionalMenuItemsColors() {
        settingsImageView?.changeImageViewColor(R.color.bottom_navigation_content)
        notificationsImageView?.changeImageViewColor(R.color.bottom_navigation_content)
        geofencesImageView?.changeImageViewColor(R.color.bottom_navigation_content)
        dashboardImageView?.changeImageViewColor(R.color.bottom_navigation_content)
        findViewById<TextView>(R.id.settingsTitleTextView)
            ?.setTextColor(ContextCompat.getColor(context, R.color.alpha_black_87))
        findViewById<TextView>(R.id.notificationsTitleTextView)
            ?.setTextColor(ContextCompat.getColor(context, R.color.alpha_black_87))
        findViewById<TextView>(R.id.geofencesTitleTextView)
            ?.setTextColor(ContextCompat.getColor(context, R.color.alpha_black_87))
        findViewById<TextView>(R.id.dashboardTitleTextView)
            ?.setTextColor(ContextCompat.getColor(context, R.color.alpha_black_87))
    }

    // Tints through a color filter, resolving the color resource against the panel's context.
    private fun ImageView.changeImageViewColor(@ColorRes colorRes: Int) {
        setColorFilter(ContextCompat.getColor(this@BottomNavigationPanel.context, colorRes))
    }

    // Extra sections go straight to their show method. Any other id is set on the bar, which calls
    // onBottomNavigationItemSelected, and that handler picks up param from tabParam.
    fun selectTab(tabId: Int, param: Any? = null) {

        if (param != null) {
            // A null param leaves any earlier tabParam in place.
            tabParam = Pair(tabId, param)
        }

        when (tabId) {
            AppR.id.dashboardMenuSection -> showDashBoardScreen(param)
            AppR.id.geofencesMenuSection -> showGeofencesScreen(param)
            AppR.id.notificationsMenuSection -> showNotificationsScreen(param)
            AppR.id.settingsMenuSection -> showSettingsScreen(param)
            else -> {
                navigationView.selectedItemId = tabId
            }
        }
    }
}
