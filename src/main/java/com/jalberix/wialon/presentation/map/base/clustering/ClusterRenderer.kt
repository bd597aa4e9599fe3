/*
 * Draws clusters as map markers and tracks which ones are shown. ClusterManager asks it which new
 * clusters are missing from clustersOnMap and which shown ones are gone. It removes the gone ones,
 * then calls renderCluster for each missing one. A cluster is recorded as shown only after its
 * marker is added. Marker clicks reach the listener set in init, which forwards them to the
 * registered callbacks.
 */
package com.jalberix.wialon.presentation.map.base.clustering

import android.graphics.Bitmap
import com.jalberix.wialon.presentation.map.base.AppMap
import com.jalberix.wialon.presentation.map.base.OnMarkerClickListener
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClusterRenderer(map: AppMap) {
    private var map: AppMap
    /**
     * Clusters whose markers are on the map. Each one's data holds its marker, which is used later
     * for removal.
     */
    private val clustersOnMap = mutableListOf<Cluster<UnitMarker>>()
    private var onMarkerClickListener: OnMarkerClickListener? = null
    private var mCallbacks: ClusterManager.Callbacks<UnitMarker>? = null
    private var mIconGenerator: IconGenerator<UnitMarker>? = null

    init {
        this.map = map
        onMarkerClickListener = object : OnMarkerClickListener {
            override fun onMarkerClick(data: Any?) {
                // Clicks are ignored until callbacks are set, and so are clicks on markers whose
                // data is not a cluster.
                if (data is Cluster<*> && mCallbacks != null) {
                    val cluster = data as Cluster<UnitMarker>
                    // More than one item is a cluster click and exactly one is an item click. The
                    // callbacks' return values are not used.
                    if (cluster.getItems().size > 1) mCallbacks?.onClusterClick(cluster)
                    else if (cluster.getItems().size == 1) mCallbacks?.onClusterItemClick(cluster.getItems().first())
                }
            }
        }
        this.map.onMarkerClickListener = onMarkerClickListener
    }

    fun setCallbacks(listener: ClusterManager.Callbacks<UnitMarker>?) {
        mCallbacks = listener
    }

    fun setIconGenerator(iconGenerator: IconGenerator<UnitMarker>) {
        mIconGenerator = iconGenerator
    }

    suspend fun renderCluster(cluster: Cluster<UnitMarker>) {
        // A multi-item cluster gets a new cluster marker at its position, while a single-item
        // cluster reuses its item as the marker.
        val marker: UnitMarker = if (cluster.getItems().size > 1) {
            map.createClusterMarker(cluster.latitude, cluster.longitude)
        } else {
            cluster.getItems().first()
        }
        cluster.setData(marker)
        // The icon is built on the IO dispatcher, and the marker is added only after this resumes,
        // so a job cancelled here adds nothing and records nothing.
        val bitmap = withContext(Dispatchers.IO) {
            getMarkerIcon(cluster)
        }
        marker.setClusterData(cluster)
        this@ClusterRenderer.map.addUnitMarker(
            marker,
            bitmap
        )
        clustersOnMap.add(cluster)
    }

    /**
     * Keeps the clusters that have no match, by clustersAreTheSame, among those already shown.
     */
    fun getClustersToAdd(clusters: List<Cluster<UnitMarker>>): List<Cluster<UnitMarker>> {
        val toAdd = mutableListOf<Cluster<UnitMarker>>()
        for (cluster in clusters) {
            val sameCluster = findSameCluster(cluster, clustersOnMap)
            if (sameCluster == null) toAdd.add(cluster)
        }

        return toAdd
    }

    /**
     * Keeps the shown clusters that have no match in the new list. Together with getClustersToAdd,
     * this leaves unchanged clusters on the map untouched.
     */
    fun getClustersToRemove(clusters: List<Cluster<UnitMarker>>): List<Cluster<UnitMarker>> {
        val toRemove = mutableListOf<Cluster<UnitMarker>>()

        for (cluster in clustersOnMap) {
            val sameCluster = findSameCluster(cluster, clusters)
            if (sameCluster == null) toRemove.add(cluster)
        }

        return toRemove
    }

    fun removeClusters(clusters: List<Cluster<UnitMarker>>) {
        for (cluster in clusters) {
            map.removeUnitMarker(cluster.getData() as UnitMarker)
            clustersOnMap.remove(cluster)
        }
    }

    private fun findSameCluster(
        cluster: Cluster<UnitMarker>,
        clusters: List<Cluster<UnitMarker>>
    ): Cluster<UnitMarker>? {
        for (c in clusters)
            if (clustersAreTheSame(c, cluster))
                return c
        return null
    }

    /**
     * Two clusters match when their position, their item count and their first item's id, name,
     * icon and state fields agree. Other items are not compared, and both clusters must hold at
     * least one item.
     */
    private fun clustersAreTheSame(cluster: Cluster<UnitMarker>, c: Cluster<UnitMarker>): Boolean {
        return cluster.latitude == c.latitude && cluster.longitude == c.longitude && cluster.getItems().size == c.getItems().size &&
                cluster.getItems()[0].getId() == c.getItems()[0].getId() &&
                cluster.getItems()[0].getName() == c.getItems()[0].getName() &&
                cluster.getItems()[0].getIconUrl() == c.getItems()[0].getIconUrl() &&
                cluster.getItems()[0].getRotateIcon() == c.getItems()[0].getRotateIcon() &&
                cluster.getItems()[0].getShowDirection() == c.getItems()[0].getShowDirection() &&
                cluster.getItems()[0].getCourse() == c.getItems()[0].getCourse() &&
                cluster.getItems()[0].isActive() == c.getItems()[0].isActive()
    }

    /**
     * Needs setIconGenerator to have been called first, because the !! throws otherwise.
     */
    private fun getMarkerIcon(cluster: Cluster<UnitMarker>): Bitmap {
        return if (cluster.getItems().size > 1) {
            mIconGenerator!!.getClusterIcon(cluster)
        } else {
            mIconGenerator!!.getClusterItemIcon(cluster.getItems()[0])
        }
    }

    /**
     * Removes every tracked marker and detaches the click listener from the map.
     */
    fun destroy() {
        for (cluster in clustersOnMap) {
            map.removeUnitMarker(cluster.getData() as UnitMarker)
        }
        clustersOnMap.clear()
        map.onMarkerClickListener = null
    }
}
