package com.raldeza.dispatch.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

/**
 * One LocationManager watcher shared by every screen. Each activity calls getLocation on create and
 * resume; the finder keeps the last fix itself so fragments can read getLatitude/getLongitude.
 */
public class CurrentLocationFinder {

    private static final long MIN_TIME = 1000;      // milliseconds between updates
    private static final float MIN_DISTANCE = 0;    // meters

    private static CurrentLocationFinder instance;

    public LocationManager locationManager;
    private LocationListener mListener;
    private GpsStatus.Listener mGpsListener;
    private Location mLocation;

    private CurrentLocationFinder() {
    }

    public static synchronized CurrentLocationFinder getInstance() {
        if (instance == null) {
            instance = new CurrentLocationFinder();
        }
        return instance;
    }

    /**
     * Keeps the latest fix from either provider.
     */
    private final LocationListener ownListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                mLocation = location;
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * locationManager is set even without the location permission (callers read it right away);
     * updates and the GPS status listener are registered only once the permission is granted.
     * The listeners of the previous call are removed first, so only the latest caller is kept.
     */
    public void getLocation(Context context, LocationListener listener, GpsStatus.Listener gpsListener) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        try {
            if (mListener != null) {
                locationManager.removeUpdates(mListener);
            }
            locationManager.removeUpdates(ownListener);
            if (mGpsListener != null) {
                locationManager.removeGpsStatusListener(mGpsListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mListener = null;
        mGpsListener = null;

        if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            Log.d("CurrentLocationFinder", "no location permission yet");
            return;
        }

        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            try {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (mLocation == null || last.getTime() > mLocation.getTime())) {
                    mLocation = last;
                }
                locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, ownListener);
                if (listener != null) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, listener);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // Permission withdrawn meanwhile, or the provider does not exist on this device.
                Log.d("CurrentLocationFinder", provider + ": " + e.getMessage());
            }
        }
        mListener = listener;

        if (gpsListener != null) {
            try {
                locationManager.addGpsStatusListener(gpsListener);
                mGpsListener = gpsListener;
            } catch (Exception e) {
                // Newer platforms (android-all 15) may refuse the old GPS status API.
                Log.d("CurrentLocationFinder", "GPS status listener: " + e.getMessage());
            }
        }
    }

    public double getLatitude() {
        return mLocation != null ? mLocation.getLatitude() : 0;
    }

    public double getLongitude() {
        return mLocation != null ? mLocation.getLongitude() : 0;
    }
}
