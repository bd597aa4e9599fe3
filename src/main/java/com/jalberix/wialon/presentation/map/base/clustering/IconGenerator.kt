/*
 * Makes bitmaps for cluster markers and single items, with a readable and settable use-icon flag.
 */
package com.jalberix.wialon.presentation.map.base.clustering

import android.graphics.Bitmap

interface IconGenerator<T : ClusterItem> {
    fun isUseIcon(): Boolean
    fun setUseIcon(isUseIcon: Boolean)
    fun getClusterIcon(cluster: Cluster<T>): Bitmap
    fun getClusterItemIcon(clusterItem: T): Bitmap
}
