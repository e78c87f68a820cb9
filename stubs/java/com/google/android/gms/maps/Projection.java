// Stand-in for Google Maps' Projection: screen pixel of a point in the map view, on a Web Mercator
// world of 256 dp tiles, for the camera the map had when getProjection was called.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final double centerX;
    private final double centerY;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(double centerX, double centerY, double worldSize, int width, int height) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.worldSize = worldSize;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round((worldX(point) - centerX) * worldSize + width / 2.0),
                (int) Math.round((worldY(point) - centerY) * worldSize + height / 2.0));
    }

    /** Longitude as a fraction of the world's width, 0 at 180 W. */
    static double worldX(LatLng point) {
        return (point.longitude + 180.0) / 360.0;
    }

    /** Latitude as a Mercator fraction of the world's height, 0 at the top. */
    static double worldY(LatLng point) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(point.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
