package com.jalberix.wialon.presentation.map.base.vtm

import org.oscim.event.Gesture
import org.oscim.event.GestureListener
import org.oscim.event.MotionEvent
import org.oscim.layers.Layer
import org.oscim.map.Map

// Taps and long presses on the map. A tap is left to the layers below too (a marker under it gets it as well).
abstract class VtmClickLayer(map: Map) : Layer(map), GestureListener {

    override fun onGesture(g: Gesture, e: MotionEvent): Boolean = when (g) {
        Gesture.LONG_PRESS -> {
            onMapLongClick(e)
            true
        }
        Gesture.TAP -> {
            onMapClick(e)
            false
        }
        else -> false
    }

    abstract fun onMapLongClick(e: MotionEvent)

    // nothing more to do for a tap by default
    open fun onMapClick(e: MotionEvent) {
    }
}
