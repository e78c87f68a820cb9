/*
 * Sends the driver's position to the server once per start. onStartCommand starts a thread that
 * posts currenLocLatLong to the main looper, which registers a network-provider listener at an
 * interval read from the time_stmp table. The first non-null location is stored in latitude and
 * longitude and posted with the login table's token and device id through SecurityService. After
 * that the service stops itself. DriverHereData handles the reply: error code 100 is broadcast to
 * the app and also ends the service, while onDestroy removes the listener.
 */
package com.raldeza.dispatch.backgroundservice;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.raldeza.dispatch.R;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.factory.InstanceFactory;
import com.raldeza.dispatch.interfaces.DriverHereResponseCallBack;
import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.pojomodels.DriverHerePojo;
import com.raldeza.dispatch.pojomodels.GetError;
import com.raldeza.dispatch.pojomodels.ResponseDriverHere;

import java.util.List;

/**
 * This Service is used to update the Driver current location on server & also broadcasts the server's error message when it returns error code 100
 */
public class DriverHereService extends Service {

	/**
	 * bind() method for service
	 */
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Written by the last known GPS fix and by each listener update; saveDriverHereOnserver sends
	 * whichever values were written last.
	 */
	private double longitude;
	private double latitude;
	private LocationManager locManager;
	private Resources resource;
	private Context context;


	@Override
	public void onCreate() {


		resource = this.getResources();
		context = this;
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The thread only hands the work back to the main thread, because requestLocationUpdates
		// with a plain listener needs the calling thread to have a Looper.
		new Thread(myTask).start();

		// START_STICKY lets the system recreate the service after it is killed, which starts a new
		// location request.
		return Service.START_STICKY;
	}

	private Runnable myTask = new Runnable() {
		@Override
		public void run() {
			Handler h = new Handler(Looper.getMainLooper());

			h.post(new Runnable() {
				public void run() {
					// The service stops itself once a reading is sent, and onDestroy removes the
					// listener.
					currenLocLatLong();
				}

			});
		}
	};

	private void saveDriverHereOnserver() {
		SecurityService serviceFactoy = InstanceFactory.getInstance(SecurityService.class);
		String url = resource.getString(R.string.base_url) + resource.getString(R.string.DriverHere);
		DriverHerePojo driverHerePojo = new DriverHerePojo();
		driverHerePojo.setToken(getAuthTokenFromDatabase());
		driverHerePojo.setDeviceId(getDeviceIdFromDatabase());
		driverHerePojo.setLatitude(latitude);
		driverHerePojo.setLongitude(longitude);
		serviceFactoy.DriverHere(this, new DriverHereData(), driverHerePojo, url, false);
	}

	public void currenLocLatLong() {

		locManager = (LocationManager) getSystemService(
				Context.LOCATION_SERVICE);

		if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
				|| (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {


			// getGPSTime returns minutes, converted to milliseconds below: 5 gives 5 * 1000 * 60 =
			// 300000 ms. An empty time_stmp table gives 0, so updates come as often as the
			// provider delivers them.
			int time = getGPSTime();
			int timeSet = time * 1000 * 60;
			locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, timeSet, 0, locationListener);

			Location location = locManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		} else {
			// Without fine or coarse permission nothing is registered or sent.
			stopSelf();
		}

	}

	private final LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			updateWithNewLocation(location);
		}

		public void onProviderDisabled(java.lang.String provider) {
			// A null location is ignored by updateWithNewLocation, so the service keeps waiting
			// for the provider to come back.
			updateWithNewLocation(null);
		}

		public void onProviderEnabled(java.lang.String provider) {
		}

		public void onStatusChanged(java.lang.String provider, int status,
		                            android.os.Bundle extras) {
		}

	};

	private void updateWithNewLocation(Location location) {
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			// Send the new location to the server
			saveDriverHereOnserver();
			stopSelf();
		}
	}

	//========DRIVER CALL BACK METHOD===========//

	private class DriverHereData implements DriverHereResponseCallBack {
		@Override
		public void onSuccess(List<ResponseDriverHere> result) {
			if (result != null && result.size() > 0) {
				ResponseDriverHere driversDetails = result.get(0);
			}
		}


		public void onError(GetError error) {
			// Only error code 100 is acted on; other error codes, and onException, leave the
			// service running until the next location.
			if (error.getErrorCode() == 100) {
				//sending Msg to Main Activity the broadcasting the reciever
				Intent intent = new Intent("com.raldeza.dispatch");
				intent.putExtra("error_msg", error.getErrorMessage());
				sendBroadcast(intent);
				stopSelf();
                //1: remove the GPS update Listener
				if ((ActivityCompat.checkSelfPermission(DriverHereService.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
						|| (ActivityCompat.checkSelfPermission(DriverHereService.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

					// locManager is non-null here, because a request is only sent after
					// currenLocLatLong has assigned it.
					locManager.removeUpdates(locationListener);
				}

			}
		}

		public void onException(Exception exception) {


		}
	}

	@Override
	public void onDestroy() {
		// locManager stays null when the service is destroyed before the posted currenLocLatLong
		// runs.
		if (locManager != null) {
			locManager.removeUpdates(locationListener);
		}
		super.onDestroy();
	}

	protected String getAuthTokenFromDatabase() {
		String authtoken = null;
		DriverDataBase login = new DriverDataBase(this);
		login.openDatabase();
		Cursor mCursor = login.getData("Select auth_token from  login ");
		// Each row overwrites authtoken, so the last row's value wins; a null or empty cursor
		// returns null.
		if ((mCursor != null) && (mCursor.getCount() > 0)) {
			if (mCursor.moveToFirst()) {
				do {
					authtoken = mCursor.getString(mCursor.getColumnIndex("auth_token"));
				} while (mCursor.moveToNext());
			}
		}
		if (mCursor != null) {
			mCursor.close();
		}
		login.closeDatabase();
		return authtoken;

	}

	protected String getDeviceIdFromDatabase() {
		String deviceId = null;
		DriverDataBase login = new DriverDataBase(this);
		login.openDatabase();
		// Same pattern as getAuthTokenFromDatabase: the last row's login_device_id, or null when
		// there are no rows.
		Cursor mCursor = login.getData("Select login_device_id from  login ");
		if ((mCursor != null) && (mCursor.getCount() > 0)) {
			if (mCursor.moveToFirst()) {
				do {
					deviceId = mCursor.getString(mCursor.getColumnIndex("login_device_id"));
				} while (mCursor.moveToNext());
			}
		}
		if (mCursor != null) {
			mCursor.close();
		}
		login.closeDatabase();
		return deviceId;
	}

	protected int getGPSTime() {
		int gpsTime = 0;
		DriverDataBase timeList = new DriverDataBase(this);
		timeList.openDatabase();
		Cursor mCursor = timeList.getData("Select GPSTimeInterval from  time_stmp ");
		// With no rows gpsTime stays 0, which becomes a zero update interval in currenLocLatLong.
		if ((mCursor != null) && (mCursor.getCount() > 0)) {
			if (mCursor.moveToFirst()) {
				do {
					gpsTime = mCursor.getInt(mCursor.getColumnIndex("GPSTimeInterval"));
				} while (mCursor.moveToNext());
			}
		}
		if (mCursor != null) {
			mCursor.close();
		}
		timeList.closeDatabase();
		return gpsTime;
	}

}
