/*
 * Groups map items into clusters and keeps the map's markers in step with them. Items are loaded
 * into a quad tree on the main dispatcher. cluster() then reads the map zoom, builds clusters from
 * the tree and passes them to ClusterRenderer. The renderer removes shown clusters that are no
 * longer present and renders the new ones in separate coroutines. Each rebuild or pass cancels the
 * pending work of the previous one, and destroy() clears the map so later passes return early.
 */
package com.jalberix.wialon.presentation.map.base.clustering

import com.jalberix.wialon.presentation.map.base.AppMap
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.pow

class ClusterManager<T : ClusterItem>(map: AppMap) {
    private val DEFAULT_MAX_ZOOM_FOR_CLUSTERING = 15
    /**
     * Covers the unit square on both axes, and getClusters searches that whole square to list
     * every item.
     */
    private val quadTree: QuadTree<T> = QuadTree(0.0, 1.0, 0.0, 1.0)
    private val renderer: ClusterRenderer = ClusterRenderer(map)
    var useClustering: Boolean = true

    private var quadTreeTask: Job? = null
    private var clusterTask: Job? = null
    /**
     * Pending render jobs, keyed by their index in the last list of clusters to add, so that the
     * next pass can cancel them.
     */
    private var clusterTasks: MutableMap<Int, Job> = mutableMapOf()
    private var map: AppMap? = map

    private var lastUpdate: Long = 0

    /**
     * Base span that getClusters scales down by 2^zoom and by 256 into unit-square coordinates.
     */
    val MAX_DISTANCE_AT_ZOOM = 75

    fun setIconGenerator(iconGenerator: IconGenerator<UnitMarker>) {
        renderer.setIconGenerator(iconGenerator)
    }

    fun setCallbacks(callbacks: Callbacks<UnitMarker>?) {
        renderer.setCallbacks(callbacks)
    }

    fun setItems(clusterItems: List<T>) {
        // Only a full replacement stamps lastUpdate, while updateItems rebuilds the same way
        // without it.
        lastUpdate = System.currentTimeMillis()
        buildQuadTree(clusterItems)
    }

    fun updateItems(clusterItems: List<T>) {
        buildQuadTree(clusterItems)
    }

    private fun buildQuadTree(clusterItems: List<T>) {
        // A build that has not started yet is cancelled, so only the latest list is loaded.
        quadTreeTask?.cancel()
        quadTreeTask = GlobalScope.launch(Dispatchers.Main) {
            quadTree.clear()
            for (c in clusterItems) {
                quadTree.add(c)
            }
            cluster()
            quadTreeTask = null
        }
    }

    fun cluster() {
        // Render jobs from the previous pass are cancelled first, so markers for a stale cluster
        // set are not added.
        clearClusterTasks()

        // After destroy() the map is null and clustering is skipped.
        val map = this.map ?: return
        val clusters = getClusters(map.zoom) as List<Cluster<UnitMarker>>
        // Removal runs synchronously before the add jobs are launched, so old markers leave the
        // map before new ones arrive.
        removeOldClustersIfNeeded(clusters)
        addClustersIfNeeded(clusters)
    }

    private fun addClustersIfNeeded(clusters: List<Cluster<UnitMarker>>) {
        val clustersToAdd = renderer.getClustersToAdd(clusters)
        // Each cluster renders in its own main-dispatcher job because renderCluster suspends while
        // the icon is built.
        clustersToAdd.forEachIndexed { i, cluster ->
            clusterTasks[i] = GlobalScope.launch(Dispatchers.Main) {
                renderer.renderCluster(cluster)
            }
        }
    }

    private fun removeOldClustersIfNeeded(clusters: List<Cluster<UnitMarker>>) {
        val clustersToRemove = renderer.getClustersToRemove(clusters)
        renderer.removeClusters(clustersToRemove)
    }

    private fun clearClusterTasks() {
        for (task in clusterTasks.entries) {
            task.value?.cancel()
        }
        clusterTasks.clear()
    }

    fun destroy() {
        renderer.destroy()
        map = null
        quadTreeTask?.cancel()
        clusterTask?.cancel()
        clearClusterTasks()
    }

    private fun getClusters(zoomLevel: Float): List<Cluster<T>> {
        val clusters: MutableList<Cluster<T>> = ArrayList()
        val results =
            quadTree.search(
                QuadTreeRect(
                    0.0,
                    1.0,
                    0.0,
                    1.0
                )
            )
        // At zoom 15 or more, or with clustering turned off, every item becomes a one-item cluster
        // at its own position.
        if (zoomLevel >= DEFAULT_MAX_ZOOM_FOR_CLUSTERING || !useClustering) {
            for (item in results) {
                clusters.add(Cluster(item.latitude, item.longitude, mutableListOf(item)))
            }
        } else {
            val items: MutableList<T> = ArrayList()
            for (item in results) {
                items.add(item)
            }

            // Side of the search square in unit-square coordinates. The zoom is truncated first,
            // so at 10.7 the span is 75 / 2^10 / 256, about 0.000286, and each zoom step halves
            // it.
            val zoomSpecificSpan = MAX_DISTANCE_AT_ZOOM / 2.0.pow(zoomLevel.toInt().toDouble()) /
                    256
            val visitedCandidates: MutableSet<T> = HashSet()
            val distanceToCluster: MutableMap<T, Double> = HashMap()
            val itemToCluster: MutableMap<T, Cluster<T>> = HashMap()

            // Greedy pass: each unvisited item seeds a cluster of everything in the square around
            // it, and items swept up by an earlier seed are not used as seeds.
            for (candidate in items) {
                if (visitedCandidates.contains(candidate)) {
                    // Candidate is already part of another cluster.
                    continue
                }
                val searchBounds: QuadTreeRect =
                    createBoundsFromSpan(candidate.getPoint(), zoomSpecificSpan)
                val clusterItems = quadTree.search(searchBounds)
                // The seed's own search finds the seed itself, so a size of one means it is alone.
                // Its distance is set to 0 so that no later cluster can take it.
                if (clusterItems.size == 1) {
                    // Only the current marker is in range. Just add the single item to the results.
                    clusters.add(
                        Cluster(
                            candidate.latitude, candidate.longitude, mutableListOf(candidate)
                        )
                    )
                    visitedCandidates.add(candidate)
                    distanceToCluster[candidate] = 0.0
                    continue
                }
                if (clusterItems.isEmpty()) {
                    continue
                }
                // A multi-item cluster sits at the seed's position, not at the centre of its
                // items.
                val cluster: Cluster<T> =
                    Cluster(
                        candidate.latitude,
                        candidate.longitude,
                        mutableListOf()
                    )
                clusters.add(cluster)

                for (clusterItem in clusterItems) {
                    val existingDistance = distanceToCluster[clusterItem]
                    val distance =
                        distanceSquared(clusterItem.getPoint(), candidate.getPoint())
                    // An item that is already claimed moves only if this seed is at least as
                    // close, so on a tie it goes to the newer cluster.
                    if (existingDistance != null) {
                        // Item already belongs to another cluster. Check if it's closer to this cluster.
                        if (existingDistance < distance) {
                            continue
                        }
                        // Move item to the closer cluster.
                        itemToCluster[clusterItem]?.getItems()?.remove(clusterItem)
                    }
                    distanceToCluster[clusterItem] = distance
                    cluster.getItems().add(clusterItem)
                    itemToCluster[clusterItem] = cluster
                }
                // All found items are marked visited, including ones that stayed in a closer
                // cluster, so none of them seeds a cluster later.
                visitedCandidates.addAll(clusterItems)
            }
        }
        return clusters
    }

    /**
     * Squared distance is enough because it is only compared with other squared distances.
     */
    private fun distanceSquared(a: WorldPoint, b: WorldPoint): Double {
        return (a.getX() - b.getX()) * (a.getX() - b.getX()) + (a.getY() - b.getY()) * (a.getY() - b.getY())
    }


    /**
     * Square of side span centred on p. For example, span 0.0004 at (0.5, 0.5) gives 0.4998 to
     * 0.5002 on each axis.
     */
    private fun createBoundsFromSpan(p: WorldPoint, span: Double): QuadTreeRect {
        val halfSpan: Double = span / 2
        return QuadTreeRect(
            p.getX() - halfSpan, p.getX() + halfSpan, p.getY() - halfSpan, p.getY() + halfSpan
        )
    }

    /**
     * Click handlers that the renderer calls: one for clusters with more than one item, one for
     * single items.
     */
    interface Callbacks<T : ClusterItem> {
        fun onClusterClick(cluster: Cluster<T>): Boolean
        fun onClusterItemClick(clusterItem: T): Boolean
    }
}
