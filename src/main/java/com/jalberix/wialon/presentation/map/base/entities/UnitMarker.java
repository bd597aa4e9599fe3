/*
 * Holds one map marker's unit data and, through ClusterItem, lets the clustering code index it by
 * position, id, name and icon. createMarker copies a unit's position and display flags.
 * createCluster builds a marker at a given point with id 0 and an empty name and icon. Latitude
 * and longitude stay settable, and getPoint derives the world point from them.
 */
package com.jalberix.wialon.presentation.map.base.entities;

import com.jalberix.wialon.presentation.map.base.clustering.ClusterItem;
import com.jalberix.wialon.presentation.map.base.clustering.WorldPoint;
import com.jalberix.wialon.presentation.model.PositionModel;
import com.jalberix.wialon.presentation.model.UnitModel;

// A unit (or a cluster, or the user) on the map. data holds the map implementation's marker (its options before it
// is added), text the marker of the unit's name, clusterData the cluster the marker stands for.
public class UnitMarker implements ClusterItem {
    private final long id;
    private double latitude;
    private double longitude;
    private final String name;
    private final String iconUrl;
    private Integer course;
    private boolean rotateIcon;
    private boolean showDirection;
    private boolean moving;
    private boolean active;
    private Object data;
    private Object text;
    private Object clusterData;

    /**
     * Sets only identity and position; course and the flags keep their defaults (null, false)
     * unless createMarker fills them.
     */
    public UnitMarker(long id, double latitude, double longitude, String name, String iconUrl) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    // The unit must have a position
    public static UnitMarker createMarker(UnitModel unit) {
        PositionModel position = unit.getPosition();
        UnitMarker marker = new UnitMarker(unit.getId(), position.getLatitude(), position.getLongitude(), unit.getName(), unit.getIconUrl());
        // course stays null when the position has none.
        marker.course = position.getCourse();
        // Boolean.TRUE.equals turns a null flag into false.
        marker.rotateIcon = Boolean.TRUE.equals(unit.isIconRotate());
        marker.showDirection = unit.getShowDirection();
        // Only a speed above 0 counts as moving; null or 0 does not.
        marker.moving = position.getSpeed() != null && position.getSpeed() > 0;
        return marker;
    }

    public static UnitMarker createCluster(double latitude, double longitude) {
        // Id 0 and empty strings; course stays null and every flag false.
        return new UnitMarker(0, latitude, longitude, "", "");
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public WorldPoint getPoint() {
        // A new WorldPoint from the current coordinates on every call; nothing is cached, so
        // setter changes show up at once.
        return new WorldPoint(latitude, longitude);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getCourse() {
        return course;
    }

    public boolean getRotateIcon() {
        return rotateIcon;
    }

    public boolean getShowDirection() {
        return showDirection;
    }

    public boolean isMoving() {
        return moving;
    }

    public boolean isActive() {
        return active;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getText() {
        return text;
    }

    public void setText(Object text) {
        this.text = text;
    }

    public Object getClusterData() {
        return clusterData;
    }

    public void setClusterData(Object clusterData) {
        this.clusterData = clusterData;
    }
}
