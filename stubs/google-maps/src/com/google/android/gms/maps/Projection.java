// Stand-in for play-services-maps' Projection (see MapView): Web Mercator over the map's size, camera and padding
// (bearing and tilt are not applied).
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    static final double TILE_DP = 256;

    private final GoogleMap map;
    private final double scale;
    private final double targetX;
    private final double targetY;

    Projection(GoogleMap map) {
        this.map = map;
        scale = TILE_DP * map.density() * Math.pow(2, map.getCameraPosition().zoom);
        targetX = x(map.getCameraPosition().target.longitude);
        targetY = y(map.getCameraPosition().target.latitude);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(centerX() + (x(location.longitude) - targetX) * scale),
                (int) Math.round(centerY() + (y(location.latitude) - targetY) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(latitude(targetY + (point.y - centerY()) / scale), longitude(targetX + (point.x - centerX()) / scale));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(map.width(), 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, map.height()));
        LatLng nearRight = fromScreenLocation(new Point(map.width(), map.height()));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    // the camera target is at the centre of the area inside the padding
    private double centerX() {
        return (map.width() + map.padding[0] - map.padding[2]) / 2.0;
    }

    private double centerY() {
        return (map.height() + map.padding[1] - map.padding[3]) / 2.0;
    }

    // world coordinates in 0..1
    static double x(double longitude) {
        return longitude / 360 + 0.5;
    }

    static double y(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return (x - 0.5) * 360;
    }

    static double latitude(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2);
    }
}
