package com.jalberix.wialon.presentation.map.base

// What the map implementations (AppMap) report

interface OnMapReadyListener {
    fun onMapReady()
}

// data: what the marker stands for (a Cluster of unit markers, a UnitMarker), or null
interface OnMarkerClickListener {
    fun onMarkerClick(data: Any?)
}

interface OnMapClickListener {
    fun onMapClick()
}

interface OnMapLongClickListener {
    fun onMapLongClick(lat: Double, lon: Double, zoom: Int)
}

interface OnCameraChangeListener {
    fun onCameraChangeListener(lat: Double, lon: Double, zoom: Float, bearing: Float)
}

interface OnMapMovedByGestureListener {
    fun onMapMovedByGesture()
}

// the zoom changed: clusters are to be rebuilt
interface OnMapUpdateListener {
    fun onMapUpdate()
}
