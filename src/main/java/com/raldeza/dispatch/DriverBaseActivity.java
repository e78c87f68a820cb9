/*
 * Base activity for the driver screens that keeps GPS on, requests runtime permissions, and reads
 * and writes the local DriverDataBase. onCreate starts crash reporting and location updates
 * through the shared CurrentLocationFinder. onResume and a GPS-stopped event fall back to a Play
 * services location-settings dialog when the GPS provider is off. StromsInfo fetches snow data,
 * stores it in bulk on a background thread, schedules two repeating alarms and opens HomeActivity.
 * A receiver registered from onStart to onStop cancels notifications and those alarms, and for a
 * logged-in driver offers a dialog that clears the tables through deleteDataFromAllTables and
 * returns to LoginActivity.
 */
package com.raldeza.dispatch;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.crashlytics.android.Crashlytics;
import com.raldeza.dispatch.backgroundservice.AlarmBackgroundService;
import com.raldeza.dispatch.backgroundservice.AlarmReciver;
import com.raldeza.dispatch.customControl.DriverProgressBar;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.factory.InstanceFactory;
import com.raldeza.dispatch.interfaces.RequestPremissionCallBackListener;
import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.interfaces.SnowingInfoResponseCallBack;
import com.raldeza.dispatch.pojomodels.AuthenticationData;
import com.raldeza.dispatch.pojomodels.AuthenticationData2;
import com.raldeza.dispatch.pojomodels.BrineType;
import com.raldeza.dispatch.pojomodels.CaseImages;
import com.raldeza.dispatch.pojomodels.Cases;
import com.raldeza.dispatch.pojomodels.CommentMessage;
import com.raldeza.dispatch.pojomodels.DriversRouteList;
import com.raldeza.dispatch.pojomodels.Events;
import com.raldeza.dispatch.pojomodels.GetError;
import com.raldeza.dispatch.pojomodels.ImagesPojo;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.raldeza.dispatch.pojomodels.SaltlistPojo;
import com.raldeza.dispatch.pojomodels.SiteMapImages;
import com.raldeza.dispatch.pojomodels.SnowingInfo;
import com.raldeza.dispatch.pojomodels.Storms;
import com.raldeza.dispatch.utils.CurrentLocationFinder;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements RequestPremissionCallBackListener itself with an empty onPremissionGranted, so a
 * subclass can pass itself to checkPermissionForMarshMello and override that method to act on a
 * grant. The LocationListener and GoogleApiClient callbacks are implemented here so the activity
 * can be handed to the location finder and to the client built in showGpsDialogAndGetLocation.
 */
public class DriverBaseActivity extends AppCompatActivity implements RequestPremissionCallBackListener,
        LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Shared instance from CurrentLocationFinder.getInstance(). Its locationManager field is what
     * checkGPSStatus(Context) queries, so it must be assigned in onCreate before onResume or a GPS
     * status event calls that method; the activity lifecycle runs onCreate first.
     */
    public CurrentLocationFinder mLocationFinder;
    /**
     * One receiver object is kept in this field because unregisterReceiver in onStop has to be
     * given the same instance that onStart registered.
     */
    private ActivityClosed activityClosed;
    /**
     * Set only by checkPermissionForMarshMello and read by onRequestPermissionsResult, so a
     * permission request must go through that method for the grant to reach a listener.
     */
    private RequestPremissionCallBackListener requestListener;
    /**
     * Request code handed to startResolutionForResult; onActivityResult matches it to tell the
     * location-settings dialog's result apart from other activity results.
     */
    static final int REQUEST_LOCATION = 199;
    /**
     * Built in onCreate with only the App Indexing API and not connected there;
     * showGpsDialogAndGetLocation replaces it with a LocationServices client that it connects
     * before checking settings.
     */
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest.Builder mBuilder;
    private Resources resource;
    /**
     * Holds the dialog last built by closeActivity; checking isShowing on it keeps a second close
     * broadcast from stacking another dialog on top of a visible one.
     */
    private AlertDialog alert;
    /**
     * Builder that closeActivity refills each time it creates a new close dialog.
     */
    AlertDialog.Builder builder;
    /**
     * Created in onCreate, shown by StromsInfo and hidden by the snow-info error callbacks;
     * onDestroy hides it and sets the field to null.
     */
    private DriverProgressBar progressBar;

    /**
     * Asks the InputMethodManager to hide input tied to the window token of the given view, so any
     * view in the window that holds the keyboard can be passed; flag 0 hides it without extra
     * conditions. Being static, it can be called with any Context, not only from an instance of
     * this activity.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before the rest of setup so a failure in the location or database
        // code below is still reported.
        Crashlytics.start(this);

        activityClosed = new ActivityClosed();
        // This client is only built, not connected; the location-settings check later replaces it
        // with a client of its own.
        mGoogleApiClient = new GoogleApiClient.Builder(DriverBaseActivity.this)
                .addApi(AppIndex.API).build();
        mLocationFinder = CurrentLocationFinder.getInstance();
        // The gpsStatusListener field is already set here because field initializers run when the
        // object is constructed, before onCreate; passing it lets a GPS-stopped event reach
        // checkGPSStatus().
        mLocationFinder.getLocation(DriverBaseActivity.this, this, gpsStatusListener);
        resource = getResources();
        // Made here because StromsInfo and the SnowingInfoData callbacks use it without creating
        // one.
        progressBar = new DriverProgressBar(this);
    }

    /**
     * Only GPS_EVENT_STOPPED acts. When the GPS engine stops, for example because the driver
     * turned location off while the screen is open, checkGPSStatus() re-runs the check and prompts
     * again. First-fix, satellite-status and started events are received but ignored.
     */
    GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    break;
                case GpsStatus.GPS_EVENT_STARTED:
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    checkGPSStatus();
                    break;
            }
        }
    };

    /**
     * Makes the same decision as onResume. When the GPS provider is off it shows the
     * location-settings dialog; when it is on it asks the finder for location updates again with
     * this activity as listener.
     */
    void checkGPSStatus() {
        // Flag for GPS status
        boolean isGPSEnabled = checkGPSStatus(DriverBaseActivity.this);

        if (!isGPSEnabled) {
            showGpsDialogAndGetLocation();
        } else {
            mLocationFinder.getLocation(DriverBaseActivity.this, DriverBaseActivity.this, gpsStatusListener);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Only broadcasts whose action is exactly com.raldeza.dispatch reach ActivityClosed, and
        // only while the activity is started, so a stopped activity in the back stack does not
        // react to them.
        IntentFilter intentFilter = new IntentFilter("com.raldeza.dispatch");
        registerReceiver(activityClosed, intentFilter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so these two calls must stay in matching lifecycle
        // methods.
        unregisterReceiver(activityClosed);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Flag for GPS status
        boolean isGPSEnabled = checkGPSStatus(DriverBaseActivity.this);

        // Checked on every resume, which includes the return from the system location dialog and
        // from the app settings screen, so a driver who left GPS off is prompted again each time
        // the screen comes back.
        if (!isGPSEnabled) {
            showGpsDialogAndGetLocation();
        } else {
            mLocationFinder.getLocation(DriverBaseActivity.this, DriverBaseActivity.this, gpsStatusListener);
        }
    }

    /**
     * Asks Play services whether the device's location settings satisfy a high-accuracy request.
     * When they do not but can be changed, it shows the system dialog that lets the driver turn
     * location on, and the answer comes back in onActivityResult under REQUEST_LOCATION. Status
     * codes other than RESOLUTION_REQUIRED, including success, lead to no action in the callback.
     */
    protected void showGpsDialogAndGetLocation() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // connect() is asynchronous; the settings check below is issued right after it, and its
        // answer arrives through the result callback rather than as a return value.
        mGoogleApiClient.connect();

        // Interval is 1000 * 60 * 10 = 600000 ms, that is 10 minutes, and expiry is 10000 ms. This
        // request is only added to the settings builder, where its high-accuracy priority sets the
        // location mode the check demands.
        mLocationRequest = LocationRequest.create()
                .setInterval(1000 * 60 * 10)
                .setExpirationDuration(10000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        mBuilder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // setAlwaysShow(true) tells Play services that location is required to continue, which
        // changes how the resolution dialog is presented.
        mBuilder.setAlwaysShow(true);

        try {
            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient
                            , mBuilder.build());
            // Play services delivers this result callback on the main thread, so
            // startResolutionForResult can show UI directly from it.
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    final LocationSettingsStates state = result.getLocationSettingsStates();
                    switch (status.getStatusCode()) {
                        // RESOLUTION_REQUIRED means the settings fall short but the user can fix
                        // them from a dialog. An exception while starting that dialog is only
                        // printed, leaving GPS off until the next resume or GPS-stopped event
                        // checks again.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user
                            // a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                status.startResolutionForResult(DriverBaseActivity.this, REQUEST_LOCATION);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });
        }catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the REQUEST_LOCATION result is handled. If the driver cancels the location dialog, the
     * dialog is requested again straight away. On success nothing is done here, because onResume
     * runs after this method and, now seeing GPS on, asks the finder for updates.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityResult()", Integer.toString(resultCode));

        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_LOCATION:
                switch (resultCode) {
                    case RESULT_CANCELED:
                        showGpsDialogAndGetLocation();
                        break;
                }
                break;
        }
    }

    /**
     * Returns true only when the system reports an active network that is connected. With no
     * active network, as in airplane mode, getActiveNetworkInfo returns null and the result is
     * false.
     */
    public boolean isnetworkavailable() {
        ConnectivityManager conmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = conmgr.getActiveNetworkInfo();
        boolean isConnected = (activeNetwork != null && activeNetwork.isConnected());
        return isConnected;
    }

    /**
     * The returned flag comes only from whether the GPS provider is enabled on the finder's
     * LocationManager; the location-permission check that follows does not change it. The context
     * argument is used only for that permission check.
     */
    public boolean checkGPSStatus(Context context) {
        boolean isGPSEnabled = mLocationFinder.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        }

        return isGPSEnabled;
    }

    /**
     * Requests the given runtime permissions on Android 6.0 (API 23) and later; on older versions
     * nothing happens, because permissions are granted at install. If every permission is already
     * granted, nothing happens either and the listener is not called. Otherwise, if the system
     * would show a rationale for any of them, the app's own settings dialog appears. If not, the
     * system request dialog is shown with the number of permissions as the request code, for
     * example 2 for fine and coarse location.
     */
    public void checkPermissionForMarshMello(RequestPremissionCallBackListener requestlistener, String... permission) {
        boolean requestPermissionRationale = false;
        // Stored before any check so that onRequestPermissionsResult, which arrives later, reaches
        // the listener of the most recent call; a second call replaces the first listener.
        requestListener = requestlistener;

        int sdkVersion = Build.VERSION.SDK_INT;
        Log.d("TAG", "Build.VERSION.SDK_INT: " + sdkVersion);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean ispermission = true;

            // Stops at the first permission not granted, since one missing permission is enough to
            // need a request.
            for (String mPermission : permission) {
                // Is Permission granted
                int result = ContextCompat.checkSelfPermission(this, mPermission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    //Permissions Denied
                    ispermission = false;
                    break;
                }// end of if block
            }// end of loop

            if (!ispermission) {

                // shouldShowRequestPermissionRationale is true once the user has denied a
                // permission without choosing not to be asked again; the loop stops at the first
                // such permission.
                for (String mPermission : permission) {
                    requestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale
                            (this, mPermission);
                    if (requestPermissionRationale) {
                        break;
                    }

                }// end of for loop

                // A rationale case sends the driver toward the settings screen instead of asking
                // again. Otherwise the system dialog is requested. After "don't ask again" the
                // system answers denied at once, and onRequestPermissionsResult then shows the
                // settings dialog.
                if (requestPermissionRationale) {

                    // Create customise dialog box which navigates the user to setting so that he can change it.
                    showCustomPermissionDialog();
                } else {
                    //Request permission for the first time when the list of permission is passed
                    ActivityCompat.requestPermissions(this, permission, permission.length);
                }// end of else block

            }//if loop end here
        }// end of if block
    }// end of  method


    /**
     * Offers only a Setting button that opens this app's page in system settings, where the
     * permission can be switched on by hand. There is no negative button, so the driver leaves the
     * dialog with Back or a tap outside. Returning from settings triggers onResume, which checks
     * GPS but not permissions.
     */
    private void showCustomPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DriverBaseActivity.this,
                R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Dialog");
        builder.setMessage("We need to verify your location for application.Please provide Location premission");
        builder.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Show setting screen so that use can change it.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // ACTION_APPLICATION_DETAILS_SETTINGS expects a package: URI naming the app, built
                // here from this app's own package name.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);//set data to current package.
                startActivity(intent);//Fire setting activity
            }
        });
        builder.show();
    }

    /*
     * When the first requested permission is granted, onPremissionGranted is called on the listener,
     * otherwise the settings dialog is shown. onPremissionGranted should be overridden in subClass.
     */
    @Override
    public void onRequestPermissionsResult(int
                                                   requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not examined, so results of any permission request made from this
        // activity come here. An empty grantResults array, which the system sends when the request
        // is interrupted, leads to the settings dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestListener.onPremissionGranted();
        } else {
            showCustomPermissionDialog();
        }
    }

    /**
     * Left empty so the activity can act as its own listener; subclasses override it to continue
     * once a permission is granted.
     */
    @Override
    public void onPremissionGranted() {

    }

    /**
     * Single-row insert that reuses getStormsContentValues, the same mapping the bulk path in
     * saveDataInDataBase uses, so both write identical columns.
     */
    public void saveStromsList(DriverDataBase dataBase, Storms storms) {
        ContentValues contentValues = getStormsContentValues(storms);
        dataBase.insertData(contentValues, " stroms ");

    }

    @NonNull
    public ContentValues getStormsContentValues(Storms storms) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("strom_id", storms.getId());
        contentValues.put("strom_name", storms.getStormName());
        contentValues.put("strom_status", storms.getStatus());
        contentValues.put("strom_date", storms.getMobileDate());
        return contentValues;
    }

    /**
     * Builds the event row inline instead of calling getEventsContentValues. Compared with that
     * method it leaves out event_MobEventName, so rows saved here and rows saved by the bulk path
     * differ in that column.
     */
    public void saveEventsList(DriverDataBase dataBase, Events events) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_id", events.getId());
        contentValues.put("event_name", events.getEventName());
        contentValues.put("event_status", events.getStatus());
        contentValues.put("event_date", events.getDate());
        contentValues.put("event_stroms_id", events.getStormId());
        contentValues.put("event_invoice_status", events.getInvStatus());
        dataBase.insertData(contentValues, " events ");
    }


    /**
     * Used by the bulk insert in saveDataInDataBase; besides the columns saveEventsList writes, it
     * adds event_MobEventName.
     */
    public ContentValues getEventsContentValues(Events events) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_id", events.getId());
        contentValues.put("event_name", events.getEventName());
        contentValues.put("event_status", events.getStatus());
        contentValues.put("event_date", events.getDate());
        contentValues.put("event_stroms_id", events.getStormId());
        contentValues.put("event_invoice_status", events.getInvStatus());
        contentValues.put("event_MobEventName", events.getMobEventName());
        return contentValues;
    }

    /**
     * Inserts the job row, then one saltlist row per salt entry, each tagged with the job's route
     * id. getSaltList() must not return null, since the enhanced for loop would throw a
     * NullPointerException.
     */
    public void saveJobsList(DriverDataBase dataBase, Jobs jobs) {
        ContentValues jobContentValues = getJobContentValues(jobs);
        dataBase.insertData(jobContentValues, " jobs ");
        for (SaltlistPojo saltlistPojo : jobs.getSaltList()) {
            Log.d("SaltList", "" + saltlistPojo.getName());
            saltList(dataBase, saltlistPojo, jobs.getRouteListId());
        }
    }

    /**
     * Maps a job to its jobs-table row. Booleans become 1 or 0, job_status_id is written as 1 for
     * every job, and job_internal_id is parsed out of the job name when possible. The status must
     * not be null, because Log.d throws on a null message. The name must not be null either,
     * because substring on it throws a NullPointerException, which the catch below does not cover.
     */
    @NonNull
    public ContentValues getJobContentValues(Jobs jobs) {
        ContentValues jobContentValues = new ContentValues();
        jobContentValues.put("job_status", jobs.getStatus());
        String status = jobs.getStatus();
        Log.d("JOB_Status", status);
        jobContentValues.put("job_status_id", 1);
        jobContentValues.put("job_address", jobs.getAddress());
        jobContentValues.put("job_driver_name", jobs.getDriverName());
        jobContentValues.put("job_route_id", jobs.getRouteListId());
        jobContentValues.put("job_deleted", (jobs.isActive() == true) ? 1 : 0);
        jobContentValues.put("job_help_driver_id", jobs.getHelpForDriverId());
        jobContentValues.put("job_help_for", jobs.getHelpForDriverName());
        jobContentValues.put("job_help_by_driver_name", jobs.getHelpByDriverName());
        jobContentValues.put("job_substitution_for_driver_id", jobs.getSubstitutionForDriverId());
        jobContentValues.put("job_substitution_for_driver_name", jobs.getSubstitutionForDriverName());
        jobContentValues.put("job_substitution_by_driver_id", jobs.getSubstitutedByDriverId());
        jobContentValues.put("job_substitution_by_driver_name", jobs.getSubstitutedByDriverName());

        // Each flag is stored as 1 when true and 0 when false. For example, isPlow() true writes
        // job_plow = 1, which getJobsFromDatabase turns back into true through plowInt == 1.
        int plow = (jobs.isPlow()) ? 1 : 0;
        int shovel = (jobs.isShovel()) ? 1 : 0;
        int salt = (jobs.isSalt()) ? 1 : 0;
        int sidewalkSalt = (jobs.isSideWalkSalt()) ? 1 : 0;
        int check = (jobs.isCheck()) ? 1 : 0;
        int supervisorVisited = (jobs.isSupervivisorVisited()) ? 1 : 0;
        int showPlow = (!jobs.isShowPlow()) ? 1 : 0;
        int showSalt = (!jobs.isShowSalt()) ? 1 : 0;
        int showShovel = (!jobs.isShowShovel()) ? 1 : 0;
        int showSideWalkSalt = (!jobs.isShowSideWalkSalt()) ? 1 : 0;

        jobContentValues.put("job_show_plow", showPlow);
        jobContentValues.put("job_show_salt", showSalt);
        jobContentValues.put("job_show_shovel", showShovel);
        jobContentValues.put("job_show_sidewalksalt", showSideWalkSalt);

        jobContentValues.put("job_plow", plow);
        jobContentValues.put("job_shovel", shovel);
        jobContentValues.put("job_salt", salt);
        jobContentValues.put("job_sidewalk_salting", sidewalkSalt);
        jobContentValues.put("job_check", check);
        jobContentValues.put("job_supervisor_visited", supervisorVisited);
        jobContentValues.put("job_parking_inches", jobs.getParkingInches());
        jobContentValues.put("job_sidewalk_inches", jobs.getSidewalkInches());
        jobContentValues.put("job_time_in", jobs.getTimeIn());
        jobContentValues.put("job_time_out", jobs.getTimeOut());
        jobContentValues.put("job_version", jobs.getVersion());
        jobContentValues.put("job_driver_id", jobs.getDriverId());
        jobContentValues.put("job_latitude", jobs.getLatitude());
        jobContentValues.put("job_longitude", jobs.getLongitude());
        jobContentValues.put("job_estimated_plow_time", jobs.getEstPlow());
        jobContentValues.put("job_estimated_shovel_time", jobs.getEstShovel());
        jobContentValues.put("job_estimated_salt_time", jobs.getEstSalt());
        jobContentValues.put("job_description", jobs.getJobDescription());
        jobContentValues.put("job_location_type", jobs.getLocationType());
        jobContentValues.put("job_service_level", jobs.getServiceLevel());
        jobContentValues.put("job_plow_perc", jobs.getPlowPercent());
        jobContentValues.put("job_shovel_perc", jobs.getShovelPercent());
        jobContentValues.put("job_salt_perc", jobs.getSaltPercent());
        jobContentValues.put("job_swsalt_perc", jobs.getSWSaltPercent());
        jobContentValues.put("job_driver_note", jobs.getDriverNote());
        jobContentValues.put("job_supervisor_note", jobs.getSupervisorNote());
        jobContentValues.put("job_approve_for_pay_status", jobs.getPayApproved());
        jobContentValues.put("job_site_map", jobs.getSiteMap());
        jobContentValues.put("job_id", jobs.getId());
        jobContentValues.put("job_name", jobs.getName());
        String name = jobs.getName();

        // The internal id is the text between position 5 and the first ']' of the job name
        try {
            // Worked example: for a name of "ABCD 123] Main St", indexOf finds ']' at 8,
            // substring(5, 8) is "123" and job_internal_id becomes 123. If ']' comes before
            // position 5, substring throws IndexOutOfBoundsException; if the slice is not an
            // integer, parseInt throws NumberFormatException.
            String substring = name.substring(5, name.indexOf("]"));
            int internalId = Integer.parseInt(substring);
            jobContentValues.put("job_internal_id", internalId);
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            // A name with no ']' after the prefix or no number in that slice gives no internal
            // id; the job is stored without one.
        }

        // The job_description key was already put above. ContentValues.put replaces the earlier
        // value for the same key, so the trimmed text is what gets stored; a null description
        // stays null.
        String jobDescription = jobs.getJobDescription();
        if (jobDescription != null) {
            jobDescription = jobs.getJobDescription().trim();
        }
        jobContentValues.put("job_description", jobDescription);

        jobContentValues.put("job_driver_note_status", jobs.getDriverNote());
        return jobContentValues;
    }

    /**
     * Single salt-row insert used by saveJobsList; routeId comes from the parent job, not from the
     * salt entry.
     */
    public void saltList(DriverDataBase dataBase, SaltlistPojo saltList, int routeId) {

        ContentValues saltContentValues = getSaltContentValues(saltList, routeId);
        dataBase.insertData(saltContentValues, " saltlist ");


    }

    /**
     * The salt entry's own ids, name and quantity are copied, and the route id passed in is added
     * so the row records which route it belongs to.
     */
    @NonNull
    public ContentValues getSaltContentValues(SaltlistPojo saltList, int routeId) {
        ContentValues saltContentValues = new ContentValues();
        saltContentValues.put("saltlist_id", saltList.getId());
        saltContentValues.put("saltlist_job_id", saltList.getJobId());
        saltContentValues.put("saltlist_name", saltList.getName());
        saltContentValues.put("saltlist_nullable_id", saltList.getNullableId());
        saltContentValues.put("saltlist_quantity", saltList.getQuantity());
        saltContentValues.put("saltlist_route_id", routeId);
        return saltContentValues;
    }

    /**
     * Row for the brine table, written only by the bulk path in saveDataInDataBase.
     */
    public ContentValues getBrineContentValues(BrineType brineType) {
        ContentValues brineContentValues = new ContentValues();
        brineContentValues.put("brine_id", brineType.getId());
        brineContentValues.put("brine_name", brineType.getName());
        return brineContentValues;

    }

    /**
     * Single-row insert that shares its column mapping with the bulk route insert in
     * saveDataInDataBase.
     */
    public void saveDriverRouteList(DriverDataBase dataBase, DriversRouteList driversRouteList) {

        ContentValues contentValues = getDriverRouteContentValues(driversRouteList);
        dataBase.insertData(contentValues, " driver_route_list_table ");

    }

    /**
     * The two booleans, shovelers activated and approved pay, are stored as 1 or 0; the other
     * fields are copied as they come from the server object.
     */
    @NonNull
    public ContentValues getDriverRouteContentValues(DriversRouteList driversRouteList) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("driver_route_id", driversRouteList.getId());
        contentValues.put("driver_route_status", driversRouteList.getStatus());
        int shoveleractived = (driversRouteList.isShovelersActivated() == true) ? 1 : 0;
        int approvedPay = (driversRouteList.isApprovedPay() == true) ? 1 : 0;
        contentValues.put("driver_route_shovelers_activited", shoveleractived);
        contentValues.put("driver_route_omw_date", driversRouteList.getOMW_Date());
        contentValues.put("driver_route_event_id", driversRouteList.getEventId());
        contentValues.put("driver_route_sp_date", driversRouteList.getSP_Date());
        contentValues.put("driver_route_temp", driversRouteList.getTemp());
        contentValues.put("driver_route_salt", driversRouteList.getSalt());
        contentValues.put("driver_route_brine_used", driversRouteList.getBrine());
        contentValues.put("driver_route_brine_type", driversRouteList.getBrineType());
        contentValues.put("driver_route_contact", driversRouteList.getContact());
        contentValues.put("driver_route_clock_in", driversRouteList.getClockIn());
        contentValues.put("driver_route_clock_out", driversRouteList.getClockOut());
        contentValues.put("driver_route_approved_pay", approvedPay);
        return contentValues;
    }



    /**
     * Single-row insert that shares its column mapping with the bulk case insert.
     */
    public void saveCases(DriverDataBase dataBase, Cases cases) {
        ContentValues caseContentValues = getCasesContentValues(cases);
        dataBase.insertData(caseContentValues, " cases ");
    }

    /**
     * Case number and priority are each logged, so both must be non-null; Log.d throws
     * NullPointerException on a null message.
     */
    @NonNull
    public ContentValues getCasesContentValues(Cases cases) {
        ContentValues caseContentValues = new ContentValues();
        caseContentValues.put("case_id", cases.getCaseId());

        String caseNumber = cases.getCaseNumber();
        Log.d("caseNumber", caseNumber);
        caseContentValues.put("case_number", caseNumber);
        caseContentValues.put("case_owner", cases.getOwner());
        caseContentValues.put("case_status", cases.getStatus());
        caseContentValues.put("case_location", cases.getLocation());
        caseContentValues.put("case_description", cases.getDescription());
        caseContentValues.put("case_driver_name", cases.getDriver());
        caseContentValues.put("case_supervisor_name", cases.getSupervisor());
        caseContentValues.put("case_event_id", cases.getEventId());
        caseContentValues.put("case_job_id", cases.getJobId());
        caseContentValues.put("case_job_number", cases.getJobNumber());
        caseContentValues.put("case_address", cases.getAddress());
        caseContentValues.put("case_title", cases.getStromTitle());
        caseContentValues.put("case_type", cases.getType());
        caseContentValues.put("case_date", cases.getCaseDate());
        caseContentValues.put("case_event_name", cases.getEventName());
        caseContentValues.put("case_storm_name", cases.getStromName());
        caseContentValues.put("case_summary", cases.getCaseSummary());
        caseContentValues.put("cases_Priority",cases.getPriority());
        String priority = cases.getPriority();
        Log.d("Priority",priority);
        return caseContentValues;
    }

    /**
     * Builds the image row inline, with no separate ContentValues getter and no bulk counterpart;
     * the photo is stored as String.valueOf of whatever getImage_photo returns.
     */
    public void saveCaseImages(DriverDataBase dataBase, CaseImages caseImages) {

        ContentValues imageContentValues = new ContentValues();
        imageContentValues.put(" image_id ", caseImages.getImage_id());
        imageContentValues.put(" case_id ", caseImages.getCase_id());
        imageContentValues.put(" image_photo ", String.valueOf(caseImages.getImage_photo()));
        imageContentValues.put(" image_time ", caseImages.getImage_time());
        imageContentValues.put(" image_lat ", caseImages.getImage_lat());
        imageContentValues.put(" image_long ", caseImages.getImage_lang());
        imageContentValues.put(" image_status ", caseImages.getImage_status());

        dataBase.insertData(imageContentValues, " casesImages ");
    }

    /**
     * Single-row counterpart of the messages part of saveDataInDataBase, sharing its column
     * mapping.
     */
    public void saveCommentsMessage(DriverDataBase dataBase, CommentMessage commentMessage) {
        ContentValues commentsMeassegesContentValues = getCommentsMeassegesContentValues(commentMessage);
        dataBase.insertData(commentsMeassegesContentValues, "comments_table");
    }

    /**
     * The message date is logged, so getMDate must not return null, for the same Log.d reason as
     * the case fields.
     */
    @NonNull
    public ContentValues getCommentsMeassegesContentValues(CommentMessage commentMessage) {
        ContentValues commentsMeassegesContentValues = new ContentValues();
        commentsMeassegesContentValues.put("message_id", commentMessage.getMessageId());
        Log.d("message", "" + commentMessage.getMessageId());
        commentsMeassegesContentValues.put("comment_case_id", commentMessage.getCaseId());
        commentsMeassegesContentValues.put("text_msg", commentMessage.getText());
        commentsMeassegesContentValues.put("comment_date", commentMessage.getMDate());
        Log.d("message", commentMessage.getMDate());
        commentsMeassegesContentValues.put("emp_name", commentMessage.getEmpName());
        commentsMeassegesContentValues.put("comments_time", commentMessage.getType());
        return commentsMeassegesContentValues;
    }

    /**
     * Stores the signed-in driver: user id, device id, the server's auth token, name, role and
     * crew type, with login_status 1 marking the session as logged in. getAuthTokenFromDatabase,
     * getLoginStatusFromDatabase and the close receiver read these columns later.
     */
    public void saveLoginData(String userPassword, String userId, String deviceId, AuthenticationData response) {
        DriverDataBase dataBase = new DriverDataBase(DriverBaseActivity.this);
        dataBase.openDatabase();
        ContentValues loginContentValue = new ContentValues();
        loginContentValue.put("user_id", userId);
        // The password goes to the server alone; a copy kept here would be readable in plain text.
        loginContentValue.putNull("user_password");
        loginContentValue.put("login_device_id", deviceId);
        loginContentValue.put("auth_token", response.getToken());
        loginContentValue.put("login_status", 1);
        loginContentValue.put("driver_name", response.getName());
        loginContentValue.put("login_rolename", response.getRoleName());
        loginContentValue.put("login_crew_type", response.getCrewType());

        // Updates when the login table already has a row and inserts otherwise, so logging in
        // again goes through an update instead of adding a second row.
        if (loginTableStatus()) {
            dataBase.updateData(loginContentValue, " login ");
        } else {
            dataBase.insertData(loginContentValue, " login ");
        }

        dataBase.close();

    }

    /*
        loginTableStatus() is used to check whether the login table has a row.
         */
    protected boolean loginTableStatus() {
        boolean loginStatus = false;
        DriverDataBase dataBase = new DriverDataBase(DriverBaseActivity.this);
        dataBase.openDatabase();
        String countQuery = "select * from login ";
        Cursor cursor = dataBase.getData(countQuery);
        // True as soon as the query yields one or more rows; the row contents are not read.
        if (cursor != null && cursor.getCount() > 0) {
            loginStatus = true;
        }
        cursor.close();
        dataBase.closeDatabase();
        return loginStatus;
    }

    /**
     * Inserts a new row on every call. getGPSTime keeps the value of the last row the query
     * returns, so the most recent save wins when rows come back in insertion order.
     * GPSTimeInterval is in minutes, as startAlarm converts it with * 1000 * 60.
     */
    protected void saveTimeStmp(String timeStmp, int GPSTimeInterval) {
        DriverDataBase dataBase = new DriverDataBase(DriverBaseActivity.this);
        dataBase.openDatabase();
        ContentValues timeStmpValues = new ContentValues();
        timeStmpValues.put("sync_time", timeStmp);
        timeStmpValues.put("GPSTimeInterval", GPSTimeInterval);
        dataBase.insertData(timeStmpValues, " time_stmp ");
        dataBase.close();

    }

    /**
     * Reads the first row's auth_token and returns null when the login table is empty, as before
     * any login has been saved.
     */
    protected String getAuthTokenFromDatabase() {
        String authtoken = null;
        DriverDataBase dataBase = new DriverDataBase(DriverBaseActivity.this);
        dataBase.openDatabase();
        Cursor mCursor = dataBase.getData("Select auth_token from  login ");

        if (mCursor != null && mCursor.getCount() > 0 && mCursor.moveToFirst()) {

            authtoken = mCursor.getString(mCursor.getColumnIndex("auth_token"));

        }
        mCursor.close();
        dataBase.closeDatabase();
        return authtoken;
    }

    /**
     * Walks every row and keeps the last one's value, so with several rows the last returned wins;
     * null when the table is empty.
     */
    protected String getDeviceIdFromDatabase() {
        String deviceId = null;
        DriverDataBase dataBase = new DriverDataBase(DriverBaseActivity.this);
        dataBase.openDatabase();
        Cursor mCursor = dataBase.getData("Select login_device_id from  login ");
        if (mCursor != null && mCursor.getCount() > 0 && mCursor.moveToFirst()) {

            do {
                deviceId = mCursor.getString(mCursor.getColumnIndex("login_device_id"));
            } while (mCursor.moveToNext());
        }
        mCursor.close();

        dataBase.closeDatabase();
        return deviceId;
    }

    /**
     * True if any login row has login_status 1, the value saveLoginData writes; false for an empty
     * table.
     */
    protected boolean getLoginStatusFromDatabase() {
        boolean logintStatus = false;
        DriverDataBase dataBase = new DriverDataBase(DriverBaseActivity.this);
        dataBase.openDatabase();
        Cursor mCursor = dataBase.getData("Select login_status from  login ");
        if (mCursor != null && mCursor.getCount() > 0 && mCursor.moveToFirst()) {

            do {
                int status = mCursor.getInt(mCursor.getColumnIndex("login_status"));
                if (status == 1) {
                    logintStatus = true;
                }

            } while (mCursor.moveToNext());
        }
        mCursor.close();

        dataBase.closeDatabase();
        return logintStatus;
    }

    /**
     * Formats the current time in the device's default time zone, with no offset in the output.
     * The digits in .000 are not pattern letters, so they are copied literally and the
     * milliseconds always read 000; a clock time of 14:05:09.734 comes out ending in
     * T14:05:09.000.
     */
    public String getCurrentTime() {
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000");
        Date date = new Date();
        String format = mdformat.format(date);
        return format;
    }


    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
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

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Fetches snow information for the logged-in driver. It shows the progress bar, builds the
     * endpoint from the base_url and GetSnowInfo string resources, and wraps the stored auth
     * token, which is null if no login row exists. It then hands everything to
     * SecurityService.snowInfo with SnowingInfoData as the callback, so the outcome arrives there,
     * not as a return value.
     */
    public void  StromsInfo() {
        progressBar.showProgress();
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String stromsUrl = resource.getString(R.string.base_url) + resource.getString(R.string.GetSnowInfo);
        AuthenticationData2 authenticationData2 = new AuthenticationData2(getAuthTokenFromDatabase());
        security.snowInfo(this,new SnowingInfoData(),authenticationData2, stromsUrl, false);
    }

    /**
     * Callback for StromsInfo: errors and exceptions only hide the progress bar, while a non-empty
     * success list is stored and leads on to HomeActivity.
     */
    class SnowingInfoData implements SnowingInfoResponseCallBack {

        @Override
        public void onError(GetError error) {
            progressBar.hideProgress();
        }

        @Override
        public void onException(Exception exception) {
            progressBar.hideProgress();
        }

        @Override
        public void onSuccess(final List<SnowingInfo> result) {
            // Only the first SnowingInfo in the list is used; later elements are ignored.
            if (result != null && result.size() > 0 ) {
                final SnowingInfo response = result.get(0);
                // The database writes run in doInBackground, off the main thread. onPostExecute
                // runs on the main thread after they finish, so the alarms and HomeActivity start
                // only once the data is stored.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        DriverDataBase dataBase = new DriverDataBase(DriverBaseActivity.this);
                        dataBase.openDatabase();
                        saveDataInDataBase(dataBase, response);
                        dataBase.closeDatabase();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // startAlarm takes its period from GPSTimeInterval in time_stmp, so
                        // saveTimeStmp must have stored a value before this point; with no row,
                        // getGPSTime gives 0.
                        startAlarm();
                        startBackgroundAlarm();
                        Intent intent = new Intent(DriverBaseActivity.this, HomeActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so Back from
                        // HomeActivity does not return here.
                        finish();
                    }
                }.execute();



                Log.d("Responce", "" + response);
            }

        }
    }


    /**
     * Bulk writer for one SnowingInfo response. For each of its seven lists (storms, events,
     * driver routes, jobs, cases, messages, brine types) it maps items with the same getters the
     * single-row save methods use and inserts them as one list per table; null or empty lists are
     * skipped. Jobs also yield saltlist rows tagged with each job's route id, inserted after the
     * jobs. It runs inside doInBackground, on the database handle opened there.
     */
    private void saveDataInDataBase(DriverDataBase dataBase,SnowingInfo response) {
        ArrayList<Storms> storms = response.getStorms();
        ArrayList<Events> events = response.getEvents();
        ArrayList<DriversRouteList> driversRouteList = response.getDriversRouteList();
        ArrayList<Jobs> jobs = response.getJobs();
        ArrayList<Cases> cases = response.getCases();
        ArrayList<CommentMessage> messages = response.getMessages(); // insert bulk data
        ArrayList<BrineType> brineInfo = response.getBrineInfo();

        if(storms!= null && storms.size() > 0){
            List<ContentValues> stromsValues = new ArrayList<>();
            for(Storms storm : storms){
                stromsValues.add(getStormsContentValues(storm));
            }

           if(stromsValues.size() > 0){
               dataBase.insertData(stromsValues," stroms ");
           }
        }

        if(events != null && events.size() > 0){
            List<ContentValues> eventValues = new ArrayList<>();
            for(Events event : events) {
                eventValues.add(getEventsContentValues(event));
            }

            if(eventValues.size() > 0) {
                dataBase.insertData(eventValues, " events ");
            }
        }

        if(driversRouteList != null && driversRouteList.size() > 0){
            List<ContentValues> driversRouteValues = new ArrayList<>();
            for(DriversRouteList routeList : driversRouteList){
                Log.d("DriversRouteTemp", "" + routeList.getTemp());
                driversRouteValues.add(getDriverRouteContentValues(routeList));
            }

            if(driversRouteValues.size() > 0) {
                dataBase.insertData(driversRouteValues, " driver_route_list_table ");
            }
        }

        if(jobs != null && jobs.size() > 0){
            List<ContentValues> jobValues = new ArrayList<>();
            List<ContentValues> saltValues = new ArrayList<>();
            // getSaltList() must be non-null for every job here. Otherwise the inner loop throws
            // NullPointerException before the jobs and the later lists of this response are
            // inserted.
            for( Jobs job : jobs) {
                String jobStatus = job.getStatus();
                Log.d("JobStatus","Job status is "+jobStatus);
               //  insert uploaded jobslist from webservice to database
                jobValues.add(getJobContentValues(job));

                // check salt list from jobslist from webservice and insert it into list
                for(SaltlistPojo saltlistPojos : job.getSaltList()) {
                    // save or insert salt data from job from webservice into database
                    saltValues.add(getSaltContentValues(saltlistPojos, job.getRouteListId()));
                }
            }

            if(jobValues.size() > 0) {
                dataBase.insertData(jobValues, " jobs ");
            }

            if(saltValues.size() > 0) {
                dataBase.insertData(saltValues, " saltlist ");
            }
        }

        if(cases != null && cases.size() > 0){
            List<ContentValues> caseValues = new ArrayList<>();
            for(Cases caseItem : cases) {
                caseValues.add(getCasesContentValues(caseItem));
            }

            if(caseValues.size() > 0) {
                dataBase.insertData(caseValues, " cases ");
            }
        }

        if(messages != null && messages.size() > 0){
            List<ContentValues> messagesValues = new ArrayList<>();
            for(CommentMessage message : messages){
                messagesValues.add(getCommentsMeassegesContentValues(message));
            }

            if(messagesValues.size() > 0){
                dataBase.insertData(messagesValues,"comments_table");
            }
        }

        if(brineInfo != null && brineInfo.size() > 0){
            List<ContentValues> brineValues = new ArrayList<>();
            for(BrineType brineTypes : brineInfo) {
               brineValues.add(getBrineContentValues(brineTypes));
            }
            if(brineValues.size() > 0) {
                dataBase.insertData(brineValues, " brine ");
            }
        }
    }


    /**
     * Reads all stored storms. The cursor starts before the first row, so while (moveToNext())
     * visits every row including the first, and an empty table yields an empty list. The Storms
     * constructor takes id, date, status and name in that order, which differs from the order the
     * columns are read above.
     */
    protected ArrayList<Storms> getmStromsList() {
        ArrayList<Storms> stormsArrayList = new ArrayList<>();
        DriverDataBase dataBase = new DriverDataBase(this);
        dataBase.openDatabase();
        Cursor mCursor = dataBase.getData("Select * from  stroms ");

        if (mCursor != null && mCursor.getCount() > 0) {
            while (mCursor.moveToNext()) {
                int stromId = mCursor.getInt(mCursor.getColumnIndex("strom_id"));
                String stromName = mCursor.getString(mCursor.getColumnIndex("strom_name"));
                String stromStatus = mCursor.getString(mCursor.getColumnIndex("strom_status"));
                String stromsDate = mCursor.getString(mCursor.getColumnIndex("strom_date"));
                Storms storms = new Storms(stromId, stromsDate, stromStatus, stromName);
                stormsArrayList.add(storms);

            }

        }
        mCursor.close();
        dataBase.closeDatabase();
        return stormsArrayList;

    }


    /**
     * Loads the images stored for one job and image type. Each row's photo blob is Base64-encoded,
     * and that text becomes the pojo's image; each pojo also receives the current auth token, read
     * from the login table once per row. The type goes through String.valueOf, so null is matched
     * as the text null, and each quote is doubled, so a type of it's becomes 'it''s' in the query.
     */
    public ArrayList<ImagesPojo> getImagsFromDataBase(final int mJobId, final String mImagetype) {
        ArrayList<ImagesPojo> imagesPojosList = new ArrayList<>();
        DriverDataBase dataBase = new DriverDataBase(DriverBaseActivity.this);
        dataBase.openDatabase();
        // Single quotes are doubled so the type stays inside the SQL string literal
        Cursor mCursor = dataBase.getData("Select * from  images  where images_jobId = " +
                mJobId + " and "+"images_type"+" = '"+String.valueOf(mImagetype).replace("'", "''")+"'");

        if (mCursor != null && mCursor.getCount() > 0 && mCursor.moveToFirst()) {

            do {
                int jobId = mCursor.getInt(mCursor.getColumnIndex("images_jobId"));
                int mRouteId = mCursor.getInt(mCursor.getColumnIndex("images_routeId"));
                byte[] blob = mCursor.getBlob(mCursor.getColumnIndex("images_photo"));
                // Base64.DEFAULT wraps the output into lines of 76 characters ending with a
                // newline, and that wrapped text is what setImage receives.
                String encodedImage = Base64.encodeToString(blob, Base64.DEFAULT);
                byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                InputStream inputStream  = new ByteArrayInputStream(decodedString);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream,null,options);

                String imageDateTime = mCursor.getString(mCursor.getColumnIndex("images_time"));
                double lat = mCursor.getDouble(mCursor.getColumnIndex("images_Lat"));
                double mLong = mCursor.getDouble(mCursor.getColumnIndex("images_Long"));
                String mImageType = mCursor.getString(mCursor.getColumnIndex("images_type"));
                int imageId = mCursor.getInt(mCursor.getColumnIndex("images_id"));
                int uploadedStatus = mCursor.getInt(mCursor.getColumnIndex("images_status"));
                ImagesPojo pojo = new ImagesPojo();
                pojo.setId(imageId);
                pojo.setImage(encodedImage);
                pojo.setUploadedImageStatus(uploadedStatus);
                pojo.setJobId(jobId);
                pojo.setTaskId(mRouteId);
                pojo.setImageTime(imageDateTime);
                pojo.setLat(lat);
                pojo.setLong(mLong);
                pojo.setImageType(mImageType);
                pojo.setToken(getAuthTokenFromDatabase());
                imagesPojosList.add(pojo);
            } while (mCursor.moveToNext());



        }
        mCursor.close();
        dataBase.closeDatabase();
        return imagesPojosList;
    }

    /**
     * Counts this driver's cases with case_newly_add = 1. COUNT(*) returns exactly one row, so
     * moveToFirst succeeds and getInt(0) is the count, 0 when nothing matches. A null driverName
     * becomes the text null through String.valueOf, and quotes are doubled as in
     * getImagsFromDataBase.
     */
    protected int getNewCaseCount(String driverName){
        int caseCount = 0;
        DriverDataBase dataBase = new DriverDataBase(DriverBaseActivity.this);
        dataBase.openDatabase();
        // Single quotes are doubled so the name stays inside the SQL string literal
        String query = "SELECT COUNT(*) AS newCasesCount FROM  cases  where case_driver_name = '"+String.valueOf(driverName).replace("'", "''")+"' and case_newly_add = 1";
        Cursor mCursor = dataBase.getData(query);
        if (mCursor != null && mCursor.getCount() > 0 && mCursor.moveToFirst()) {
            caseCount = mCursor.getInt(0);



        }
        mCursor.close();
        dataBase.closeDatabase();

        return caseCount;
    }

    /**
     * Like getDeviceIdFromDatabase, keeps the value from the last login row and returns null when
     * there is none.
     */
    protected String getDriverNameFromDatabase(){
        String driverName = null;
        DriverDataBase dataBase = new DriverDataBase(DriverBaseActivity.this);
        dataBase.openDatabase();
        Cursor mCursor = dataBase.getData("Select driver_name from  login ");
        if (mCursor != null && mCursor.getCount() > 0 && mCursor.moveToFirst()) {

            do {
                driverName = mCursor.getString(mCursor.getColumnIndex("driver_name"));
            } while (mCursor.moveToNext());
        }
        mCursor.close();

        dataBase.closeDatabase();

        return driverName;
    }


    /**
     * Rebuilds the jobs of one route from the jobs table; the route id is an int, so concatenating
     * it into the query needs no quoting. Only part of the stored columns is read back, and the
     * show flags, notes, version and helping-driver columns, for example, stay in the table. Flags
     * stored as 1 become true and anything else false. A job stored without job_internal_id reads
     * back as 0, because an Android SQLite cursor returns 0 for a null integer.
     */
    protected ArrayList<Jobs> getJobsFromDatabase(int driverrouteId) {

        ArrayList<Jobs> jobsArrayList = new ArrayList<>();

        DriverDataBase dataBase = new DriverDataBase(DriverBaseActivity.this);
        dataBase.openDatabase();

        Cursor mCursor = dataBase.getData("Select * from  jobs  where job_route_id = " + driverrouteId);

        if (mCursor != null && mCursor.getCount() > 0 && mCursor.moveToFirst()) {

            do {
                Jobs jobs = new Jobs();

                String jobName = mCursor.getString(mCursor.getColumnIndex("job_name"));
                jobs.setName(jobName);
                int jobId = mCursor.getInt(mCursor.getColumnIndex("job_id"));
                jobs.setId(jobId);
                int jobInternalId = mCursor.getInt(mCursor.getColumnIndex("job_internal_id"));
                jobs.setJobInternalid(jobInternalId);
                int routeId = mCursor.getInt(mCursor.getColumnIndex("job_route_id"));
                jobs.setRouteListId(routeId);
                String timeIn = mCursor.getString(mCursor.getColumnIndex("job_time_in"));
                jobs.setTimeIn(timeIn);
                String timeOut = mCursor.getString(mCursor.getColumnIndex("job_time_out"));
                jobs.setTimeOut(timeOut);
                String serviceLevel = mCursor.getString(mCursor.getColumnIndex("job_service_level"));
                jobs.setServiceLevel(serviceLevel);
                String driverName = mCursor.getString(mCursor.getColumnIndex("job_driver_name"));
                jobs.setDriverName(driverName);
                String locationType = mCursor.getString(mCursor.getColumnIndex("job_location_type"));
                jobs.setLocationType(locationType);
                String address = mCursor.getString(mCursor.getColumnIndex("job_address"));
                jobs.setAddress(address);
                double lati = mCursor.getDouble(mCursor.getColumnIndex("job_latitude"));
                jobs.setLatitude(lati);
                double longti = mCursor.getDouble(mCursor.getColumnIndex("job_longitude"));
                jobs.setLongitude(longti);
                double parkInches = mCursor.getDouble(mCursor.getColumnIndex("job_parking_inches"));
                jobs.setParkingInches(parkInches);
                double sideWalkInches = mCursor.getDouble(mCursor.getColumnIndex("job_sidewalk_inches"));
                jobs.setSidewalkInches(sideWalkInches);
                double estPlowTime = mCursor.getDouble(mCursor.getColumnIndex("job_estimated_plow_time"));
                jobs.setEstPlow(estPlowTime);
                double estSaltTime = mCursor.getDouble(mCursor.getColumnIndex("job_estimated_salt_time"));
                jobs.setEstSalt(estSaltTime);
                double estShovelTime = mCursor.getDouble(mCursor.getColumnIndex("job_estimated_shovel_time"));
                jobs.setEstShovel(estShovelTime);
                String description = mCursor.getString(mCursor.getColumnIndex("job_description"));
                jobs.setJobDescription(description);
                String plowPerc = mCursor.getString(mCursor.getColumnIndex("job_plow_perc"));
                jobs.setPlowPercent(plowPerc);
                String shovelPerc = mCursor.getString(mCursor.getColumnIndex("job_shovel_perc"));
                jobs.setShovelPercent(shovelPerc);
                String saltPerc = mCursor.getString(mCursor.getColumnIndex("job_salt_perc"));
                jobs.setSaltPercent(saltPerc);
                String swSaltPerc = mCursor.getString(mCursor.getColumnIndex("job_swsalt_perc"));
                jobs.setSWSaltPercent(swSaltPerc);
                String status = mCursor.getString(mCursor.getColumnIndex("job_status"));
                jobs.setStatus(status);
                String SubBYDriverName = mCursor.getString(mCursor.getColumnIndex("job_substitution_by_driver_name"));
                jobs.setSubstitutedByDriverName(SubBYDriverName);
                String SubfDriverName = mCursor.getString(mCursor.getColumnIndex("job_substitution_for_driver_name"));
                jobs.setSubstitutionForDriverName(SubfDriverName);
                int jobCheck = mCursor.getInt(mCursor.getColumnIndex("job_check"));
                jobs.setCheck(jobCheck == 1);
                int plowInt = mCursor.getInt(mCursor.getColumnIndex("job_plow"));
                jobs.setPlow(plowInt == 1);
                int shovelInt = mCursor.getInt(mCursor.getColumnIndex("job_shovel"));
                jobs.setShovel(shovelInt == 1);
                int saltInt = mCursor.getInt(mCursor.getColumnIndex("job_salt"));
                jobs.setSalt(saltInt == 1);

                int sideWalkSaltInt = mCursor.getInt(mCursor.getColumnIndex("job_sidewalk_salting"));
                jobs.setSideWalkSalt(sideWalkSaltInt == 1);


                jobsArrayList.add(jobs);

            } while (mCursor.moveToNext());
        }
        mCursor.close();
        dataBase.closeDatabase();

        return jobsArrayList;
    }

    /**
     * Returns the GPSTimeInterval, in minutes, of the last row the cursor yields, or 0 when
     * time_stmp is empty.
     */
    protected int getGPSTime() {
        int gpsTime = 0;
        DriverDataBase dataBase = new DriverDataBase(DriverBaseActivity.this);
        dataBase.openDatabase();
        Cursor mCursor = dataBase.getData("Select GPSTimeInterval from  time_stmp ");

        if (mCursor != null && mCursor.getCount() > 0 && mCursor.moveToFirst()) {

            do {
                gpsTime = mCursor.getInt(mCursor.getColumnIndex("GPSTimeInterval"));
            } while (mCursor.moveToNext());
        }
        mCursor.close();

        dataBase.closeDatabase();

        return gpsTime;
    }


    /**
     * Schedules a repeating broadcast to AlarmReciver that first fires now, then every
     * GPSTimeInterval minutes, waking the device. For example, an interval of 5 gives 5 * 1000 *
     * 60 = 300000 ms. The int product overflows once the interval passes 35791 minutes, since
     * 2147483647 / 60000 is about 35791.4. ActivityClosed uses the same class and request code 110
     * to cancel this alarm.
     */
    protected void startAlarm() {
        Log.d("Alarm","startAlarm driverbaseactivity");
        Intent intent = new Intent(this, AlarmReciver.class);
        intent.putExtra("DriverIntent","DriverIntent");
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent for this request code and intent
        // before creating a new one, so an alarm scheduled earlier with the old PendingIntent can
        // no longer deliver it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 110, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        int gpsTime = getGPSTime();
        int time = gpsTime * 1000 * 60;  // minutes to milliseconds

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), time, pendingIntent);
    }

    /**
     * Same pattern as startAlarm, for AlarmBackgroundService: request code 111, a fixed period of
     * 1000 * 60 * 5 = 300000 ms, and a first firing at once. ActivityClosed rebuilds the same
     * class and request code to cancel it.
     */
    protected void startBackgroundAlarm(){
        Log.d("Alarm","startBackgroundAlarm driverbaseactivity");
        Intent backgroundIntent = new Intent(this, AlarmBackgroundService.class);
        backgroundIntent.putExtra("BackgroundIntent","BackgroundIntent");
        PendingIntent backgroundPendingIntent = PendingIntent.getBroadcast(this, 111, backgroundIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        int time = 1000 * 60 * 5 ;   // 5 minutes
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), time, backgroundPendingIntent);
    }


    /**
     * Returns the stored site-map images of one job. Each row's location_map_images text is passed
     * on as the Base64 string and location_job_id as the task id; no matching rows gives an empty
     * list.
     */
    public ArrayList<SiteMapImages> getSitemapImages(int mJobId) {
        ArrayList<SiteMapImages> siteMapImagesArrayList = new ArrayList<>();
        DriverDataBase dataBase = new DriverDataBase(DriverBaseActivity.this);
        dataBase.openDatabase();
        Cursor mCursor = dataBase.getData("Select * from  siteimages  where location_job_id = " + mJobId  );
        if (mCursor != null && mCursor.getCount() > 0 && mCursor.moveToFirst()) {

            do {
                SiteMapImages siteMapImages = new SiteMapImages();
                String images = mCursor.getString(mCursor.getColumnIndex("location_map_images"));
                siteMapImages.setBase64ImageString(images);
                int jod_id = mCursor.getInt(mCursor.getColumnIndex("location_job_id"));
                siteMapImages.setTaskId(jod_id);
                siteMapImagesArrayList.add(siteMapImages);
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        dataBase.closeDatabase();

        return siteMapImagesArrayList;
    }


    /**
     * Reacts to the com.raldeza.dispatch broadcast registered in onStart. When a driver is logged
     * in, it shows the close dialog with the intent's error_msg extra, which may be null and then
     * gives a dialog without text. In every case it then cancels all of this app's notifications
     * and both repeating alarms set by startAlarm and startBackgroundAlarm.
     */
    private class ActivityClosed extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if(getLoginStatusFromDatabase()){

                String Message = intent.getStringExtra("error_msg");
                closeActivity(Message);

            }
            /*when this BroadCast is receiver then cancel all notification*/
            NotificationManager notifManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notifManager.cancelAll();

            Log.d("Alarm","BroadcastReceiver Receive");
            /*   cancel all background pending intents/alarms    */
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            Intent driverIntent = new Intent(DriverBaseActivity.this, AlarmReciver.class);
            driverIntent.putExtra("DriverIntent","DriverIntent");

            // Rebuilt with the same component class and request code 110 as in startAlarm.
            // AlarmManager.cancel matches alarms by Intent.filterEquals, which compares action,
            // data, type, class and categories but not extras.
            PendingIntent driverPendingIntent = PendingIntent.getBroadcast(DriverBaseActivity.this, 110, driverIntent, PendingIntent.FLAG_CANCEL_CURRENT);


            Intent backgroundIntent = new Intent(DriverBaseActivity.this, AlarmBackgroundService.class);
            backgroundIntent.putExtra("BackgroundIntent","BackgroundIntent");

            PendingIntent backgroundPendingIntent = PendingIntent.getBroadcast(DriverBaseActivity.this, 111, backgroundIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            if (backgroundPendingIntent != null){
                Log.d("Alarm","Cancel backgroundPendingIntent and alarm");
                // Cancelling through AlarmManager removes the scheduled alarm; cancelling the
                // PendingIntent afterwards also discards the one just created here for the lookup.
                alarmManager.cancel(backgroundPendingIntent);
                backgroundPendingIntent.cancel();
            }

            if (driverPendingIntent != null){
                Log.d("Alarm","Cancel driverPendingIntent and alarm");
                alarmManager.cancel(driverPendingIntent);
                driverPendingIntent.cancel();

            }
        }
    }

    /**
     * Shows the session-closing dialog unless one from an earlier call is still showing. Its Ok
     * button clears the tables through deleteDataFromAllTables, opens LoginActivity and finishes
     * this activity, so the driver has to log in again; no other button is offered.
     */
    private void closeActivity( String Msg){
        if(alert == null || (!alert.isShowing())) {

            builder = new AlertDialog.Builder(DriverBaseActivity.this,R.style.AppCompatAlertDialogStyle);
            builder.setTitle("Driver App");
            builder.setMessage(Msg);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DriverDataBase dataBase = new DriverDataBase(DriverBaseActivity.this);
                    dataBase.openDatabase();
                    dataBase.deleteDataFromAllTables();
                    dataBase.closeDatabase();

                    Intent intentClosed = new Intent(DriverBaseActivity.this, LoginActivity.class);
                    startActivity(intentClosed);
                    finish();
                }
            });
            alert = builder.create();
            alert.show();
        }
    }
    /**
     * Hides the progress bar before the activity is torn down and drops the reference to it.
     */
    @Override
    protected void onDestroy() {

        if(progressBar != null){
            progressBar.hideProgress();
            progressBar = null;
        }
        super.onDestroy();
    }

}
