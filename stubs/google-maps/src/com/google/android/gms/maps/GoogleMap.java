// Stand-in for play-services-maps' GoogleMap (see MapView): camera, markers, polylines and tile overlays are kept
// as state; camera moves apply at once and the idle listener follows on the main thread. Nothing is drawn, and no
// gestures arrive: tests tap through performMarkerClick / performMapLongClick, which call the listeners the app set.
package com.google.android.gms.maps;

import android.util.DisplayMetrics;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private float minZoomPreference = MIN_ZOOM;
    private float maxZoomPreference = MAX_ZOOM;
    private boolean idlePending;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.transform.apply(this);
        float zoom = Math.max(minZoomPreference, Math.min(maxZoomPreference, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        if (!idlePending) {
            idlePending = true;
            view.post(() -> {
                idlePending = false;
                if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
            });
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * onFinish runs at once, before this method returns, and onCancel never runs; the library
     * animates the camera and calls onFinish only when the animation ends, or onCancel if it is
     * interrupted.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    /**
     * This is a fixed value here, while in the library the maximum zoom can be lower for some map
     * types and places.
     */
    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public void setMinZoomPreference(float zoom) {
        minZoomPreference = Math.max(MIN_ZOOM, zoom);
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoomPreference = Math.min(MAX_ZOOM, zoom);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(tileOverlays, options);
        tileOverlays.add(overlay);
        return overlay;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        tileOverlays.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /**
     * The listener is dropped, so map taps reach nothing; the library keeps it and calls it on
     * each tap.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    // For tests, standing in for the user's taps
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /**
     * The listener's result is ignored, so returning false has no default action here, while the
     * library then moves the camera to the marker and opens its info window.
     */
    public void performMarkerClick(Marker marker) {
        if (onMarkerClickListener != null) onMarkerClickListener.onMarkerClick(marker);
    }

    public void performMapLongClick(LatLng point) {
        if (onMapLongClickListener != null) onMapLongClickListener.onMapLongClick(point);
    }

    // The size in pixels: the view's once laid out, the screen's before that
    int width() {
        return view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    float density() {
        return metrics().density;
    }

    private DisplayMetrics metrics() {
        return view.getResources().getDisplayMetrics();
    }
}
