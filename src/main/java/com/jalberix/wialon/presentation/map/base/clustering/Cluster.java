package com.jalberix.wialon.presentation.map.base.clustering;

import java.util.List;

// Items shown as one marker at the position of the first; data is the marker the renderer made for it
public class Cluster<T extends ClusterItem> {
    private final double latitude;
    private final double longitude;
    private final List<T> items;
    private Object data;

    public Cluster(double latitude, double longitude, List<T> items) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.items = items;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<T> getItems() {
        return items;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
