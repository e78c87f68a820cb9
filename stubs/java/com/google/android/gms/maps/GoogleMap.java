// Stand-in for Google Maps' GoogleMap: the map shown by a MapView. It keeps the markers added, the
// last camera update, the info-window adapter and the map-loaded callback, and the one info window
// shown (the view the adapter gives: getInfoWindow, or getInfoContents when that is null). The map
// counts as loaded once its view has been laid out. No tiles are drawn.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private static final double MAX_ZOOM = 21;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraUpdate camera;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;
    private boolean infoWindowIsContents;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        infoWindow = null;
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        view.invalidate();
    }

    /** Moves at once; there is no animation to wait for. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** The callback runs once, on the main looper, when the map has loaded (at once if it has). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded) {
            deliverLoaded();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Accepted; the stand-in draws no my-location dot. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /** Screen positions in the map view for the current camera (used by the app's MapWrapperLayout). */
    public Projection getProjection() {
        int width = view.getWidth();
        int height = view.getHeight();
        double tile = 256 * view.getResources().getDisplayMetrics().density;
        double centerX = 0.5;
        double centerY = 0.5;
        double worldSize = tile;
        if (camera != null && camera.getBounds() != null) {
            LatLngBounds bounds = camera.getBounds();
            double west = Projection.worldX(bounds.southwest);
            double east = Projection.worldX(bounds.northeast);
            double north = Projection.worldY(bounds.northeast);
            double south = Projection.worldY(bounds.southwest);
            centerX = (west + east) / 2;
            centerY = (north + south) / 2;
            worldSize = tile * Math.pow(2, MAX_ZOOM);
            int padding = camera.getPadding();
            if (east > west) {
                worldSize = Math.min(worldSize, Math.max(1, width - 2 * padding) / (east - west));
            }
            if (south > north) {
                worldSize = Math.min(worldSize, Math.max(1, height - 2 * padding) / (south - north));
            }
        } else if (camera != null) {
            LatLng target = camera.getTarget();
            centerX = Projection.worldX(target);
            centerY = Projection.worldY(target);
            worldSize = tile * Math.pow(2, Math.max(0, Math.min(MAX_ZOOM, camera.getZoom())));
        }
        return new Projection(centerX, centerY, worldSize, width, height);
    }

    /** For tests: the markers on the map, in the order added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** For tests: the last CameraUpdate given to moveCamera or animateCamera, or null. */
    public CameraUpdate getCameraUpdate() {
        return camera;
    }

    /** For tests: the info window shown (the view the adapter gave), or null. */
    public View getInfoWindow() {
        return infoWindow;
    }

    /** The marker whose info window is shown, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** Called by Marker.showInfoWindow: asks the adapter for the marker's window and shows it. */
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        View window = null;
        boolean contents = false;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
                contents = true;
            }
        }
        // Without an adapter view there is nothing to show: these markers have no title.
        infoWindowMarker = window != null ? marker : null;
        infoWindow = window;
        infoWindowIsContents = contents;
        view.invalidate();
    }

    /** Called by Marker.hideInfoWindow. */
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            infoWindow = null;
            view.invalidate();
        }
    }

    /** Whether the shown window came from getInfoContents (MapView then draws a frame behind it). */
    boolean isInfoWindowContents() {
        return infoWindowIsContents;
    }

    /** Called by MapView after its layout. */
    void onViewLaidOut() {
        if (!loaded) {
            loaded = true;
            deliverLoaded();
        }
    }

    private void deliverLoaded() {
        final OnMapLoadedCallback callback = loadedCallback;
        loadedCallback = null;
        if (callback != null) {
            handler.post(callback::onMapLoaded);
        }
    }
}
