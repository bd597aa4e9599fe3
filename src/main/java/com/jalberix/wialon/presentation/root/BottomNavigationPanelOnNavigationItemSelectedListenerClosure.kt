/*
 * Function object that ignores both arguments and always returns true.
 */
package com.jalberix.wialon.presentation.root

internal object BottomNavigationPanelOnNavigationItemSelectedListenerClosure : (Int, Any?) -> Boolean {
    override fun invoke(tabId: Int, param: Any?) = true
}
