// Stand-in for Google Maps' CameraUpdate: either a target with a zoom level, or bounds to fit with a
// padding in pixels. The getters let tests read the camera a GoogleMap was last moved to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The target of newLatLngZoom; null for newLatLngBounds. */
    public LatLng getTarget() {
        return target;
    }

    /** The zoom of newLatLngZoom; 0 for newLatLngBounds. */
    public float getZoom() {
        return zoom;
    }

    /** The bounds of newLatLngBounds; null for newLatLngZoom. */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /** The padding in pixels of newLatLngBounds; 0 for newLatLngZoom. */
    public int getPadding() {
        return padding;
    }

    @Override
    public String toString() {
        return bounds != null ? "CameraUpdate{bounds=" + bounds + ", padding=" + padding + "}"
                : "CameraUpdate{target=" + target + ", zoom=" + zoom + "}";
    }
}
