package com.jalberix.wialon.presentation.map.base.google

import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

// Takes the ready GoogleMap into the controller and passes the map's taps and camera changes to its listeners
class InitMapCallback(private val controller: GoogleMapController, private val view: View) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        controller.googleMap = googleMap
        controller.isReady = true
        controller.mapEnable = controller.mapEnable // applies the gesture switches to the map now there
        googleMap.setOnMarkerClickListener { marker ->
            controller.onMarkerClickListener?.onMarkerClick(marker.tag)
            true
        }
        googleMap.setOnMapClickListener { controller.onMapClickListener?.onMapClick() }
        googleMap.setOnMapLongClickListener {
            controller.onMapLongClickListener?.onMapLongClick(it.latitude, it.longitude, googleMap.cameraPosition.zoom.toInt())
        }
        googleMap.setOnCameraIdleListener {
            val position = googleMap.cameraPosition
            if (controller.lastZoom != position.zoom) {
                controller.lastZoom = position.zoom
                controller.onMapUpdateListener?.onMapUpdate()
            }
            controller.onCameraChangeListener?.onCameraChangeListener(
                position.target.latitude, position.target.longitude, position.zoom, position.bearing
            )
        }
        // after the view's layout, so the map has its size for the listener's camera moves
        view.post { controller.onMapReadyListener?.onMapReady() }
    }
}
