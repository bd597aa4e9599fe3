/*
 * Spatial index that finds the items whose world points lie in a query rectangle; the public
 * constructor makes the root over the given X/Y bounds. A leaf keeps its items until it holds more
 * than MAX_ELEMENTS below MAX_DEPTH. Then split moves them into four equal quadrants, so each node
 * has either items or children, never both.
 */
package com.jalberix.wialon.presentation.map.base.clustering

// Items by their world points, for the search of the items near a point
class QuadTree<T : ClusterItem> private constructor(private val bounds: QuadTreeRect, private val depth: Int) {
    private var items: MutableList<T>? = mutableListOf()
    private var children: List<QuadTree<T>>? = null

    constructor(minX: Double, maxX: Double, minY: Double, maxY: Double) : this(QuadTreeRect(minX, maxX, minY, maxY), 0)

    fun add(item: T) {
        val point = item.getPoint()
        // Items whose point lies outside the root bounds are dropped without notice.
        if (bounds.contains(point.getX(), point.getY())) insert(item, point.getX(), point.getY())
    }

    private fun insert(item: T, x: Double, y: Double) {
        // Edges are inclusive, so a point on a midline goes to the first quadrant in the list that
        // contains it.
        children?.let { quads ->
            quads.first { it.bounds.contains(x, y) }.insert(item, x, y)
            return
        }
        val own = items!!
        own.add(item)
        if (own.size > MAX_ELEMENTS && depth < MAX_DEPTH) split()
    }

    private fun split() {
        val b = bounds
        children = listOf(
            QuadTree(QuadTreeRect(b.minX, b.midX, b.minY, b.midY), depth + 1),
            QuadTree(QuadTreeRect(b.midX, b.maxX, b.minY, b.midY), depth + 1),
            QuadTree(QuadTreeRect(b.minX, b.midX, b.midY, b.maxY), depth + 1),
            QuadTree(QuadTreeRect(b.midX, b.maxX, b.midY, b.maxY), depth + 1)
        )
        val own = items!!
        items = null
        // Children are already set, so insert routes each former item into a quadrant.
        own.forEach { insert(it, it.getPoint().getX(), it.getPoint().getY()) }
    }

    fun clear() {
        children = null
        items = mutableListOf()
    }

    fun search(searchBounds: QuadTreeRect): Collection<T> = mutableListOf<T>().also { search(searchBounds, it) }

    private fun search(searchBounds: QuadTreeRect, results: MutableList<T>) {
        if (!bounds.intersects(searchBounds)) return
        children?.forEach { it.search(searchBounds, results) }
        items?.filterTo(results) { searchBounds.contains(it.getPoint().getX(), it.getPoint().getY()) }
    }

    private companion object {
        const val MAX_ELEMENTS = 50
        const val MAX_DEPTH = 40
    }
}
