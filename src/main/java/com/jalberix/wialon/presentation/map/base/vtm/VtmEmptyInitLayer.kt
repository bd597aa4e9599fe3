package com.jalberix.wialon.presentation.map.base.vtm

import org.oscim.layers.Layer
import org.oscim.map.Map

// Holds a place in the map's layer list (tile, preload or geofence slot) until a real layer takes it
class VtmEmptyInitLayer(map: Map?) : Layer(map)
