package com.jalberix.wialon.presentation.map.base.clustering;

// What the cluster manager groups: a named, iconed point
public interface ClusterItem {
    double getLatitude();

    double getLongitude();

    WorldPoint getPoint();

    long getId();

    String getName();

    String getIconUrl();
}
