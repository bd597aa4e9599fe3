package com.jalberix.wialon.presentation.root

internal object BottomNavigationPanelOnNavigationItemSelectedListenerClosure : (Int, Any?) -> Boolean {
    override fun invoke(p1: Int, p2: Any?) = true
}
