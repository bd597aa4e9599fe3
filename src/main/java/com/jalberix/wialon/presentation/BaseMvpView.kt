package com.jalberix.wialon.presentation

import com.hannesdorfmann.mosby3.mvp.MvpView

interface BaseMvpView : MvpView {
    // Called when the screen becomes the visible (active) one or stops being it
    fun update(isActive: Boolean) {}
}
