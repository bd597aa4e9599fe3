/*
 * Adapts VTM's Map to a TextureMapView. Redraw requests are merged under a lock on redrawCallback,
 * and the callback is posted to the view's thread, where it prepares the frame and asks the view
 * to render. doneFrame either ends the cycle or starts one more. The three flags below are read
 * and written only inside that lock, and pause(true) makes new requests be dropped.
 */
package com.jalberix.vtm

import org.oscim.core.MapPosition
import org.oscim.map.Map

// VTM's map on a TextureMapView: a redraw is prepared on the main thread and drawn on the view's GL thread
class AndroidMap(private val mapView: TextureMapView) : Map() {
    /**
     * True from the moment a redraw callback is posted until doneFrame reports that its frame
     * finished.
     */
    private var renderRequest = false
    /**
     * Set when a request arrives while one is already outstanding, so exactly one more redraw
     * follows that frame.
     */
    private var renderWait = false
    private var pausing = false
    private val redrawCallback = Runnable {
        prepareFrame()
        mapView.requestRender()
    }

    override fun getWidth() = mapView.width

    override fun getHeight() = mapView.height

    override fun getScreenWidth() = mapView.resources.displayMetrics.widthPixels

    override fun getScreenHeight() = mapView.resources.displayMetrics.heightPixels

    override fun updateMap() = updateMap(true)

    /**
     * The redraw flag is ignored. Example: three calls before a frame ends post one callback and
     * leave renderWait set, which gives two frames in total.
     */
    override fun updateMap(redraw: Boolean) {
        synchronized(redrawCallback) {
            if (pausing) return
            if (!renderRequest) {
                renderRequest = true
                mapView.post(redrawCallback)
            } else {
                renderWait = true
            }
        }
    }

    override fun render() {
        if (!pausing) updateMap(true)
    }

    // nothing to prepare before a frame: prepareFrame() ran on the main thread
    override fun beginFrame() {
    }

    /**
     * The lock is re-entrant, so render() can call updateMap inside it and re-post at once when
     * animating or when a request waited.
     */
    override fun doneFrame(animate: Boolean) {
        synchronized(redrawCallback) {
            renderRequest = false
            if (animate || renderWait) {
                renderWait = false
                render()
            }
        }
    }

    override fun post(action: Runnable) = mapView.post(action)

    override fun postDelayed(action: Runnable, delay: Long) = mapView.postDelayed(action, delay)

    fun pause(pause: Boolean) {
        synchronized(redrawCallback) { pausing = pause }
    }

    fun setCenter(latitude: Double, longitude: Double, zoomLevel: Int) {
        setMapPosition(MapPosition().apply {
            setPosition(latitude, longitude)
            this.zoomLevel = zoomLevel
        })
    }
}
