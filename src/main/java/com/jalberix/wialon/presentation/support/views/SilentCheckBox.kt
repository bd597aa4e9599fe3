package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

// A check box that makes no click sound
class SilentCheckBox(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs) {
    init {
        isSoundEffectsEnabled = false
    }
}
