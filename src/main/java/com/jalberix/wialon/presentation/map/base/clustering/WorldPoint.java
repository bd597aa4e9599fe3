package com.jalberix.wialon.presentation.map.base.clustering;

// A point in Web Mercator world coordinates, both in 0..1 (y grows southwards)
public class WorldPoint {
    private final double x;
    private final double y;

    public WorldPoint(double latitude, double longitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        x = longitude / 360 + 0.5;
        y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
