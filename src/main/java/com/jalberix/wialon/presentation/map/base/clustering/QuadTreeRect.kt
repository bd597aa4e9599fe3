/*
 * Rectangle in world coordinates with inclusive edges, for quadtree node bounds and search
 * queries.
 */
package com.jalberix.wialon.presentation.map.base.clustering

class QuadTreeRect(val minX: Double, val maxX: Double, val minY: Double, val maxY: Double) {
    val midX get() = (minX + maxX) / 2
    val midY get() = (minY + maxY) / 2

    fun contains(x: Double, y: Double) = x in minX..maxX && y in minY..maxY

    fun intersects(other: QuadTreeRect) =
        minX <= other.maxX && other.minX <= maxX && minY <= other.maxY && other.minY <= maxY
}
