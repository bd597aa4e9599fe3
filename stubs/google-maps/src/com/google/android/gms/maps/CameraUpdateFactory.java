// Stand-in for play-services-maps' CameraUpdateFactory (see MapView).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * These factories work without the maps library being initialized, unlike play-services-maps,
 * whose CameraUpdateFactory must be initialized (by a GoogleMap becoming available or by
 * MapsInitializer) before use.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(map -> withTargetZoom(map.getCameraPosition(), target, map.getCameraPosition().zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(map -> withTargetZoom(map.getCameraPosition(), target, zoom));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(map -> withTargetZoom(map.getCameraPosition(), map.getCameraPosition().target, zoom));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(map -> withTargetZoom(map.getCameraPosition(), map.getCameraPosition().target, map.getCameraPosition().zoom + 1));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(map -> withTargetZoom(map.getCameraPosition(), map.getCameraPosition().target, map.getCameraPosition().zoom - 1));
    }

    // The largest zoom at which the bounds fit the map (less its padding and the given padding), centred on them
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            double west = Projection.x(bounds.southwest.longitude);
            double dx = Projection.x(bounds.northeast.longitude) - west;
            if (dx < 0) dx += 1;
            double north = Projection.y(bounds.northeast.latitude);
            double dy = Projection.y(bounds.southwest.latitude) - north;
            int[] p = map.padding;
            double width = Math.max(1, map.width() - p[0] - p[2] - 2 * padding);
            double height = Math.max(1, map.height() - p[1] - p[3] - 2 * padding);
            double worldAtZoom0 = Projection.TILE_DP * map.density();
            double scale = Math.min(width / Math.max(dx, 1e-12), height / Math.max(dy, 1e-12)) / worldAtZoom0;
            LatLng center = new LatLng(Projection.latitude(north + dy / 2), Projection.longitude(west + dx / 2));
            return withTargetZoom(map.getCameraPosition(), center, (float) (Math.log(scale) / Math.log(2)));
        });
    }

    private static CameraPosition withTargetZoom(CameraPosition camera, LatLng target, float zoom) {
        return new CameraPosition(target, zoom, camera.tilt, camera.bearing);
    }
}
