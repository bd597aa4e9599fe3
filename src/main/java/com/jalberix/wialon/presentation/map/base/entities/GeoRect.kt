/*
 * Geographic rectangle given by its south-west and north-east corners.
 */
package com.jalberix.wialon.presentation.map.base.entities

data class GeoRect(val southwest: Position, val northeast: Position)
