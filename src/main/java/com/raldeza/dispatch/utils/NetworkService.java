/*
 * Runs as an Android service that, when started while a network connection is up, pushes locally
 * stored driver work to the server on a new background thread. Each upload step reads rows whose
 * upload flag column is 0 from DriverDataBase, turns them into request objects carrying the stored
 * auth token, and hands each one to SecurityService with a URL built from the base_url resource
 * plus that step's endpoint resource. Each request gets its own callback object, an inner class.
 * On success the callback takes the id from the first response element and sets the matching row's
 * flag to 1, so later passes skip that row. An error code of 100 from any request broadcasts the
 * server's message and stops the service. The shared resource field is assigned on the worker
 * thread before the first step, and every step reads its URLs from it.
 */
package com.raldeza.dispatch.utils;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.raldeza.dispatch.R;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.factory.InstanceFactory;
import com.raldeza.dispatch.interfaces.SaveAtSaltPileResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveCaseImagesResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveCaseMessageResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveDriverNoteResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveImageResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveJobInfoResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveJobSaltBagsResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveOnMyWayResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveSaltTempInfoResponseCallBack;
import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.interfaces.UpdateApprovePayResponseCallBack;
import com.raldeza.dispatch.interfaces.UpdateCaseStatusResponseCallBack;
import com.raldeza.dispatch.interfaces.UpdateDriverTaskPercentResponseCallBack;
import com.raldeza.dispatch.pojomodels.ApprovedPay;
import com.raldeza.dispatch.pojomodels.AtSaltPile;
import com.raldeza.dispatch.pojomodels.CaseUpdate;
import com.raldeza.dispatch.pojomodels.Cases;
import com.raldeza.dispatch.pojomodels.CommentMessage;
import com.raldeza.dispatch.pojomodels.GetError;
import com.raldeza.dispatch.pojomodels.ImagesPojo;
import com.raldeza.dispatch.pojomodels.JobInfo;
import com.raldeza.dispatch.pojomodels.OnMyWay;
import com.raldeza.dispatch.pojomodels.SaveAtSaltPileRespomse;
import com.raldeza.dispatch.pojomodels.SaveDriverNoteResponse;
import com.raldeza.dispatch.pojomodels.SaveImageInfo;
import com.raldeza.dispatch.pojomodels.SaveJobInfo;
import com.raldeza.dispatch.pojomodels.SaveJobSaltBagsResponse;
import com.raldeza.dispatch.pojomodels.SaveMaterialPojo;
import com.raldeza.dispatch.pojomodels.SaveOnMyInfoResponse;
import com.raldeza.dispatch.pojomodels.SendNote;
import com.raldeza.dispatch.pojomodels.SendSaltList;
import com.raldeza.dispatch.pojomodels.UpdateDriverTaskPercentPojo;

import java.util.ArrayList;
import java.util.List;

public class NetworkService extends Service {
    /**
     * Assigned at the start of the upload thread. Each send step reads base_url and its endpoint
     * string from this field, so calling a step before uploadData's thread assigns it would
     * dereference null.
     */
    private Resources resource;

    @Override
    public void onCreate() {
        // Logs under the same "Alarm" tag as onDestroy, so the service's start and end can be
        // matched in the log.
        Log.d("Alarm", "NetworkService on create..");
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no component can bind. The service is driven only through start
        // requests that arrive in onStartCommand.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When offline the pass is skipped entirely. The rows keep their 0 flags and are sent by
        // the next start that finds a connection, so nothing is lost by skipping.
        if (isNetworkAvailable()) {
            uploadData();
        }
        // START_STICKY asks the system to recreate the service after it is killed. A recreated
        // service may receive a null intent, which is harmless here because the intent is never
        // read.
        return Service.START_STICKY;
    }

    private void uploadData() {
        // The work runs off the thread that calls onStartCommand because it does database queries
        // and Base64-encodes photos. Every step method is synchronized on the service instance.
        // When two start requests overlap, their two threads can interleave step by step, but they
        // never run step bodies at the same moment.
        new Thread(new Runnable() {
            public void run() {
                // getResources is read here, inside the thread, before any step runs, because
                // every step builds its URL from this field.
                resource = getResources();
                // Apart from the ETA and status pair, each step reads and clears its own flag
                // column. Their relative order therefore only decides which kind of data is sent
                // first in a pass.
                saveJobInfo();
                saveSaltBagToServer();
                SendImagesToServer();
                saveOnMyWayToServer();
                saveAtSaltPlieToServer();
                SaveMaterialOnServer();
                saveDriverPercentOnServer();
                saveDriverNoteToServer();
                // The ETA step reads the pending cases first: the status acknowledgement clears
                // the flag both steps read, so coming second it could find nothing to send.
                saveCaseETATimeOnServer();
                saveCaseStatusOnServer();
                saveCommentsMsg();
                SaveCaseImages();
                saveApprovedPay();
            }
        }).start();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // Returns false both when there is no active network (a null NetworkInfo) and when a
        // network exists but is not connected yet, for example while it is still connecting.
        return (netInfo != null && netInfo.isConnected());
    }

    @Override
    public void onDestroy() {
        Log.d("Alarm", "destory network service");
        super.onDestroy();
    }

    /**
     * Collects job photos still to be sent: rows of the images table with images_status 0 and
     * check type 'jobsdata'. Case photos live in the same table under 'singleCasedata' and are
     * read by getCaseImagsFromDataBase, and both kinds are cleared through images_status. Returns
     * an empty list when the query yields no rows or a null cursor.
     */
    private ArrayList<ImagesPojo> getImagsFromDataBase() {
        ArrayList<ImagesPojo> imagesPojosList = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(this);
        driverDataBase.openDatabase();
        String sql_query = "Select * from  images  where images_status = 0 and images_check_type = 'jobsdata'";

        Cursor cursor = driverDataBase.getData(sql_query);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        int imageJobId = cursor.getInt(cursor.getColumnIndex("images_jobId"));
                        int imageRouteId = cursor.getInt(cursor.getColumnIndex("images_routeId"));
                        byte[] imageByte = cursor.getBlob(cursor.getColumnIndex("images_photo"));
                        // Encodes the blob so the photo can travel as a string field. DEFAULT mode
                        // grows the data by 4/3 and inserts a line break every 76 output
                        // characters. A 300,000-byte photo becomes 400,000 characters plus about
                        // 5,263 newlines.
                        String encodeImage = Base64.encodeToString(imageByte, android.util.Base64.DEFAULT);
                        String imageDateTime = cursor.getString(cursor.getColumnIndex("images_time"));
                        double imageLat = cursor.getDouble(cursor.getColumnIndex("images_Lat"));
                        double imageLong = cursor.getDouble(cursor.getColumnIndex("images_Long"));
                        String imageType = cursor.getString(cursor.getColumnIndex("images_type"));
                        int imageId = cursor.getInt(cursor.getColumnIndex("images_id"));

                        ImagesPojo imagesPojo = new ImagesPojo();

                        // images_id goes into the request so that SaveImageData can clear exactly
                        // this row from the id the server echoes back.
                        imagesPojo.setId(imageId);
                        imagesPojo.setImage(encodeImage);
                        // The row's route id is sent as the pojo's job id, and on the next line
                        // the row's job id is sent as its task id. Any change to these columns
                        // must keep that mapping.
                        imagesPojo.setJobId(imageRouteId);
                        imagesPojo.setTaskId(imageJobId);
                        imagesPojo.setImageTime(imageDateTime);
                        imagesPojo.setLat(imageLat);
                        imagesPojo.setLong(imageLong);
                        imagesPojo.setImageType(imageType);
                        // Each call opens a second DriverDataBase and queries the login table
                        // while this cursor is still open. A pass over N image rows therefore
                        // performs N extra token lookups.
                        imagesPojo.setToken(getAuthTokenFromDatabase());
                        imagesPojosList.add(imagesPojo);
                    }
                    while (cursor.moveToNext());

                }
            }
            cursor.close();
        }

        // Closed only after the cursor has been closed and every row copied into pojos, so the
        // returned list does not depend on the database staying open.
        driverDataBase.closeDatabase();
        return imagesPojosList;
    }

    /**
     * Walks every row of the login table and keeps the token from the last row visited. The result
     * is null when the table is empty or the cursor is null, and that null is placed into every
     * request built in the pass.
     */
    protected String getAuthTokenFromDatabase() {
        String authtoken = null;
        String sql;
        DriverDataBase database = new DriverDataBase(this);
        database.openDatabase();
        sql = "Select auth_token from  login ";
        Cursor mCursor = database.getData(sql);
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    do {
                        authtoken = mCursor.getString(mCursor.getColumnIndex("auth_token"));
                    } while (mCursor.moveToNext());
                    mCursor.close();
                }
            }
        }
        database.closeDatabase();
        return authtoken;
    }

    /**
     * Sends one request per pending job photo, each with a fresh SaveImageData callback. The
     * trailing false is passed unchanged to every SecurityService call in this class, and its
     * meaning is defined by SecurityService.
     */
    private synchronized void SendImagesToServer() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String base_url = resource.getString(R.string.base_url);
        String saveImages = resource.getString(R.string.SaveJobImages);

        String url = base_url + saveImages;
        ArrayList<ImagesPojo> imagesFromDataBase = getImagsFromDataBase();
        // getImagsFromDataBase always returns a list, so an empty result simply skips the loop and
        // no request is made.
        if (imagesFromDataBase != null) {
            if (imagesFromDataBase.size() > 0) {
                for (ImagesPojo image : imagesFromDataBase) {
                    security.saveImage(this, new SaveImageData(), image, url, false);
                }
            }
        }

    }

    /**
     * Called from every callback's onError when the server answers with error code 100. Whatever
     * receives the broadcast decides what to do with the message.
     */
    private void closedactivity(String Msg) {
        // The broadcast carries the action "com.raldeza.dispatch" with the server's text under
        // the "error_msg" extra.
        Intent intent = new Intent("com.raldeza.dispatch");
        intent.putExtra("error_msg", Msg);
        sendBroadcast(intent);
        // stopSelf ends the service but does not interrupt the upload thread already running.
        // Steps left in the current pass still execute.
        stopSelf();
    }

    /**
     * Builds job requests from jobs rows with job_status_id 0. SaveJobInfoData later sets that
     * column to 1 for the id the server returns.
     */
    private ArrayList<JobInfo> getJobsFromDatabase() {
        ArrayList<JobInfo> jobsArrayList = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(this);
        driverDataBase.openDatabase();
        String sql_query = "Select * from  jobs  where job_status_id = 0";
        Cursor cursor = driverDataBase.getData(sql_query);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        JobInfo jobInfo = new JobInfo();
                        int plowInt = cursor.getInt(cursor.getColumnIndex("job_plow"));
                        int plowShowInt = cursor.getInt(cursor.getColumnIndex("job_show_plow"));
                        boolean plow = false;
                        // A show flag of 1 forces the task to false whatever its value column
                        // holds; otherwise the task is true only when its value is 1. Example:
                        // show 1 and plow 1 give false, show 0 and plow 1 give true, show 0 and
                        // plow 0 give false. The same rule is applied to shovel, salt and sidewalk
                        // salting below.
                        if (plowShowInt == 1) {
                            plow = false;
                        } else if (plowInt == 1) {
                            plow = true;
                        }
                        jobInfo.setPlow(plow);

                        int shovelInt = cursor.getInt(cursor.getColumnIndex("job_shovel"));
                        int shovelShowInt = cursor.getInt(cursor.getColumnIndex("job_show_shovel"));
                        boolean shovel = false;
                        if (shovelShowInt == 1) {
                            shovel = false;
                        } else if (shovelInt == 1) {
                            shovel = true;
                        }
                        jobInfo.setShovel(shovel);

                        int saltInt = cursor.getInt(cursor.getColumnIndex("job_salt"));
                        int saltShowInt = cursor.getInt(cursor.getColumnIndex("job_show_salt"));
                        boolean salt = false;
                        if (saltShowInt == 1) {
                            salt = false;
                        } else if (saltInt == 1) {
                            salt = true;
                        }
                        jobInfo.setSalt(salt);

                        int sideWalkSaltInt = cursor.getInt(cursor.getColumnIndex("job_sidewalk_salting"));
                        int sideWalkShowInt = cursor.getInt(cursor.getColumnIndex("job_show_sidewalksalt"));
                        boolean sideWalk = false;
                        if (sideWalkShowInt == 1) {
                            sideWalk = false;
                        } else if (sideWalkSaltInt == 1) {
                            sideWalk = true;
                        }
                        jobInfo.setSideWalkSalt(sideWalk);

                        // job_check maps 1 to true and any other value, including 0 or an
                        // unexpected 2, to false.
                        int jobCheck = cursor.getInt(cursor.getColumnIndex("job_check"));
                        boolean check = false;
                        if (jobCheck == 1) {
                            check = true;
                        }
                        jobInfo.setCheck(check);

                        double parkInches = cursor.getDouble(cursor.getColumnIndex("job_parking_inches"));
                        jobInfo.setParkingInches(parkInches);
                        double sideWalkInches = cursor.getDouble(cursor.getColumnIndex("job_sidewalk_inches"));
                        jobInfo.setSideWalkInches(sideWalkInches);
                        // The brine selection is passed on as the raw integer from the column,
                        // unlike the task flags above, which are turned into booleans.
                        int isBrine = cursor.getInt(cursor.getColumnIndex("job_isbrine_selected"));
                        jobInfo.setIsBrine(isBrine);
                        String timeIn = cursor.getString(cursor.getColumnIndex("job_time_in"));
                        jobInfo.setTimeIn(timeIn);
                        String timeOut = cursor.getString(cursor.getColumnIndex("job_time_out"));
                        jobInfo.setTimeOut(timeOut);

                        jobInfo.setToken(getAuthTokenFromDatabase());
                        // job_id becomes the request id, and SaveJobInfoData matches the echoed id
                        // back against job_id.
                        int jobId = cursor.getInt(cursor.getColumnIndex("job_id"));
                        jobInfo.setId(jobId);

                        jobsArrayList.add(jobInfo);
                    }
                    while (cursor.moveToNext());
                    cursor.close();
                }
            }
        }
        driverDataBase.closeDatabase();
        return jobsArrayList;
    }

    /**
     * Uploads every pending job with the SaveJobInfo endpoint. Each request has its own callback,
     * so a failed job keeps job_status_id 0 and is sent again on a later pass.
     */
    private synchronized void saveJobInfo() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String base_url = resource.getString(R.string.base_url);
        String saveJobInfo = resource.getString(R.string.SaveJobInfo);

        String url = base_url + saveJobInfo;
        ArrayList<JobInfo> jobsFromDatabase = getJobsFromDatabase();
        if (jobsFromDatabase != null) {
            if (jobsFromDatabase.size() > 0) {
                for (JobInfo jobInfo : jobsFromDatabase) {
                    security.saveJobInfo(this, new SaveJobInfoData(), jobInfo, url, false);
                }
            }

        }
    }

    /**
     * Reads routes whose on-my-way event is unsent (driver_route_omw_status 0).
     * driver_route_list_table also holds the salt-pile, material and approved-pay flags, each read
     * by its own getter and cleared by its own callback. One route row can be pending for one
     * upload and finished for another.
     */
    private ArrayList<OnMyWay> getOnMyWay() {
        ArrayList<OnMyWay> onMyWayArrayList = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(this);
        driverDataBase.openDatabase();
        String sql_query = "Select * from  driver_route_list_table  where driver_route_omw_status = 0";
        Cursor cursor = driverDataBase.getData(sql_query);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        OnMyWay onMyWay = new OnMyWay();
                        String onMyWayDate = cursor.getString(cursor.getColumnIndex("driver_route_omw_date"));
                        onMyWay.setDate(onMyWayDate);
                        double onMyWayLat = cursor.getDouble(cursor.getColumnIndex("driver_route_lat"));
                        onMyWay.setLat(onMyWayLat);
                        double onMyWayLong = cursor.getDouble(cursor.getColumnIndex("driver_route_long"));
                        onMyWay.setLong(onMyWayLong);
                        // driver_route_id is the key that saveOnMyWayData uses to set the omw flag
                        // once the server echoes it back.
                        int routeId = cursor.getInt(cursor.getColumnIndex("driver_route_id"));
                        onMyWay.setRoutId(routeId);
                        onMyWay.setToken(getAuthTokenFromDatabase());
                        onMyWayArrayList.add(onMyWay);
                    }
                    while (cursor.moveToNext());
                    cursor.close();
                }
            }
        }
        driverDataBase.closeDatabase();
        return onMyWayArrayList;
    }

    /**
     * Posts each pending on-my-way event to the SaveOnMyWay endpoint, with saveOnMyWayData
     * clearing the flag on success.
     */
    private synchronized void saveOnMyWayToServer() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String base_url = resource.getString(R.string.base_url);
        String saveOnMyWay = resource.getString(R.string.SaveOnMyWay);

        String url = base_url + saveOnMyWay;
        ArrayList<OnMyWay> onMyWayList = getOnMyWay();
        if (onMyWayList != null) {
            if (onMyWayList.size() > 0) {
                for (OnMyWay onMyWay : onMyWayList) {
                    security.SaveOnMyWay(this, new saveOnMyWayData(), onMyWay, url, false);
                }
            }

        }
    }

    /**
     * Reads routes whose arrival at the salt pile is unsent (driver_route_sp_status 0). Only the
     * date, the route id and the token are sent.
     */
    private ArrayList<AtSaltPile> getAtSaltPile() {
        ArrayList<AtSaltPile> atSaltPileArrayList = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(this);
        driverDataBase.openDatabase();
        String sql_query = "Select * from  driver_route_list_table  where driver_route_sp_status = 0";
        Cursor cursor = driverDataBase.getData(sql_query);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        AtSaltPile atSaltPile = new AtSaltPile();
                        String atSaltDate = cursor.getString(cursor.getColumnIndex("driver_route_sp_date"));
                        atSaltPile.setDate(atSaltDate);
                        int routeId = cursor.getInt(cursor.getColumnIndex("driver_route_id"));
                        atSaltPile.setRoutId(routeId);
                        atSaltPile.setToken(getAuthTokenFromDatabase());
                        atSaltPileArrayList.add(atSaltPile);
                    }
                    while (cursor.moveToNext());
                    cursor.close();
                }
            }
        }
        driverDataBase.closeDatabase();
        return atSaltPileArrayList;
    }

    /**
     * Posts salt-pile arrivals to the SaveAtSaltPile endpoint, and the saveAtSaltPile callback
     * sets driver_route_sp_status for the returned route.
     */
    private synchronized void saveAtSaltPlieToServer() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String base_url = resource.getString(R.string.base_url);
        String saveAtSaltPile = resource.getString(R.string.SaveAtSaltPile);

        String url = base_url + saveAtSaltPile;
        ArrayList<AtSaltPile> atSaltPileList = getAtSaltPile();
        if (atSaltPileList != null) {
            if (atSaltPileList.size() > 0) {
                for (AtSaltPile atSaltPile : atSaltPileList) {
                    security.SaveAtSaltPile(this, new saveAtSaltPile(), atSaltPile, url, false);
                }
            }

        }
    }

    /**
     * Reads routes whose material figures are unsent (driver_route_save_status 0). Salt and brine
     * amounts are read as doubles, temperature as an int and brine type as a string, then sent
     * together with the route's current date.
     */
    private ArrayList<SaveMaterialPojo> getSaveMetrialData() {
        ArrayList<SaveMaterialPojo> saveMaterialPojoArrayList = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(this);
        driverDataBase.openDatabase();
        String sql_query = "Select * from  driver_route_list_table  where driver_route_save_status = 0";
        Cursor cursor = driverDataBase.getData(sql_query);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        SaveMaterialPojo saveMaterialPojo = new SaveMaterialPojo();
                        String currentDate = cursor.getString(cursor.getColumnIndex("driver_route_current_date"));
                        saveMaterialPojo.setDate(currentDate);
                        int routeId = cursor.getInt(cursor.getColumnIndex("driver_route_id"));
                        saveMaterialPojo.setRoutId(routeId);
                        saveMaterialPojo.setToken(getAuthTokenFromDatabase());
                        double salt = cursor.getDouble(cursor.getColumnIndex("driver_route_salt"));
                        saveMaterialPojo.setSalt(salt);
                        int temp = cursor.getInt(cursor.getColumnIndex("driver_route_temp"));
                        saveMaterialPojo.setTemp(temp);
                        double brine = cursor.getDouble(cursor.getColumnIndex("driver_route_brine_used"));
                        saveMaterialPojo.setBrine(brine);
                        String brineUsed = cursor.getString(cursor.getColumnIndex("driver_route_brine_type"));
                        saveMaterialPojo.setBrineType(brineUsed);
                        saveMaterialPojoArrayList.add(saveMaterialPojo);
                    }
                    while (cursor.moveToNext());
                    cursor.close();
                }
            }
        }
        driverDataBase.closeDatabase();
        return saveMaterialPojoArrayList;
    }

    /**
     * Sends material and temperature data to the SaveSaltTempInfo endpoint. SaveSaltTempInfoData
     * sets driver_route_save_status to 1 for the echoed route id.
     */
    private synchronized void SaveMaterialOnServer() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String base_url = resource.getString(R.string.base_url);
        String saveSaltTempInfo = resource.getString(R.string.SaveSaltTempInfo);

        String url = base_url + saveSaltTempInfo;
        ArrayList<SaveMaterialPojo> saveMetrialData = getSaveMetrialData();
        if (saveMetrialData != null) {
            if (saveMetrialData.size() > 0) {
                for (SaveMaterialPojo saveMaterial : saveMetrialData) {
                    security.SaveSaltTempInfo(this, new SaveSaltTempInfoData(), saveMaterial, url, false);
                }
            }

        }
    }

    /**
     * Reads jobs whose completion percentages are unsent (job_pec_upload_status 0). The four
     * percentages are read as strings and passed through unchanged, so their format is whatever
     * the screens stored.
     */
    private ArrayList<UpdateDriverTaskPercentPojo> getSavePercentData() {
        ArrayList<UpdateDriverTaskPercentPojo> updateDriverTaskPercentPojos = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(this);
        driverDataBase.openDatabase();
        String sql_query = "Select * from  jobs  where job_pec_upload_status = 0";
        Cursor cursor = driverDataBase.getData(sql_query);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        UpdateDriverTaskPercentPojo percentData = new UpdateDriverTaskPercentPojo();
                        String plow = cursor.getString(cursor.getColumnIndex("job_plow_perc"));
                        percentData.setPlowPct(plow);
                        int jodId = cursor.getInt(cursor.getColumnIndex("job_id"));
                        percentData.setTaskId(jodId);
                        percentData.setToken(getAuthTokenFromDatabase());
                        String shovel = cursor.getString(cursor.getColumnIndex("job_shovel_perc"));
                        percentData.setShovelPct(shovel);
                        String salt = cursor.getString(cursor.getColumnIndex("job_salt_perc"));
                        percentData.setSaltPct(salt);
                        String swSalt = cursor.getString(cursor.getColumnIndex("job_swsalt_perc"));
                        percentData.setSwSaltPct(swSalt);
                        updateDriverTaskPercentPojos.add(percentData);
                    }
                    while (cursor.moveToNext());
                    cursor.close();
                }
            }
        }
        driverDataBase.closeDatabase();
        return updateDriverTaskPercentPojos;
    }

    /**
     * Posts percentages to the UpdateDriverTaskPercent endpoint, and updateDriverTaskPercentData
     * sets job_pec_upload_status for the returned job id.
     */
    private synchronized void saveDriverPercentOnServer() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String base_url = resource.getString(R.string.base_url);
        String savePercent = resource.getString(R.string.UpdateDriverTaskPercent);

        String url = base_url + savePercent;
        ArrayList<UpdateDriverTaskPercentPojo> savePercentData = getSavePercentData();
        if (savePercentData != null) {
            if (savePercentData.size() > 0) {
                for (UpdateDriverTaskPercentPojo upDatePercent : savePercentData) {
                    security.UpdateDriverTaskPercent(this, new updateDriverTaskPercentData(), upDatePercent, url, false);
                }
            }

        }
    }

    /**
     * Reads jobs whose driver note is unsent (job_driver_note_status 0). The note text is sent as
     * stored, together with the job id as task id.
     */
    private ArrayList<SendNote> getDriverNote() {
        ArrayList<SendNote> sendNoteArrayList = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(this);
        driverDataBase.openDatabase();
        String sql_query = "Select * from  jobs  where job_driver_note_status = 0";
        Cursor cursor = driverDataBase.getData(sql_query);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        SendNote DriverNote = new SendNote();
                        String note = cursor.getString(cursor.getColumnIndex("job_driver_note"));
                        DriverNote.setNote(note);
                        int jodId = cursor.getInt(cursor.getColumnIndex("job_id"));
                        DriverNote.setTaskId(jodId);
                        DriverNote.setToken(getAuthTokenFromDatabase());
                        sendNoteArrayList.add(DriverNote);
                    }
                    while (cursor.moveToNext());
                    cursor.close();
                }
            }
        }
        driverDataBase.closeDatabase();
        return sendNoteArrayList;
    }

    /**
     * Posts notes to the SaveDriverNote endpoint, and SaveDriverNoteData sets
     * job_driver_note_status for the returned job id.
     */
    private synchronized void saveDriverNoteToServer() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String base_url = resource.getString(R.string.base_url);
        String saveDriverNote = resource.getString(R.string.SaveDriverNote);

        String url = base_url + saveDriverNote;
        ArrayList<SendNote> driverNote = getDriverNote();
        if (driverNote != null) {
            if (driverNote.size() > 0) {
                for (SendNote sendNote : driverNote) {
                    security.SaveDriverNote(this, new SaveDriverNoteData(), sendNote, url, false);
                }
            }

        }
    }

    /**
     * Reads salt-bag entries with saltlist_status 0. On a fresh cursor the position starts before
     * the first row, so moveToNext lands on row 0 just as moveToFirst does, and the loop visits
     * every row.
     */
    private ArrayList<SendSaltList> getSaltBag() {
        ArrayList<SendSaltList> saltList = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(this);
        driverDataBase.openDatabase();
        String sql_query = "Select * from  saltlist  where saltlist_status = 0";
        Cursor cursor = driverDataBase.getData(sql_query);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    do {
                        SendSaltList salt = new SendSaltList();
                        int saltId = cursor.getInt(cursor.getColumnIndex("saltlist_id"));
                        // saltlist_id goes out as the product id and saltlist_job_id as the task
                        // id. The callback needs both back to find the row, because it matches on
                        // the pair.
                        salt.setPrId(saltId);
                        int quantity = cursor.getInt(cursor.getColumnIndex("saltlist_quantity"));
                        salt.setQuantity(quantity);
                        int jodId = cursor.getInt(cursor.getColumnIndex("saltlist_job_id"));
                        salt.setNullableTaskId(jodId);
                        salt.setToken(getAuthTokenFromDatabase());
                        saltList.add(salt);
                    }
                    while (cursor.moveToNext());
                    cursor.close();
                }
            }
        }
        driverDataBase.closeDatabase();
        return saltList;
    }

    /**
     * Posts salt-bag quantities to the SaveJobSaltBags endpoint, with saveSaltBagData clearing
     * saltlist_status for the job and item pair the server echoes.
     */
    private synchronized void saveSaltBagToServer() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String base_url = resource.getString(R.string.base_url);
        String saveJobSaltBags = resource.getString(R.string.SaveJobSaltBags);

        String url = base_url + saveJobSaltBags;
        ArrayList<SendSaltList> saltBag = getSaltBag();
        if (saltBag != null) {
            if (saltBag.size() > 0) {
                for (SendSaltList saltList : saltBag) {
                    security.SaveJobSaltBags(this, new saveSaltBagData(), saltList, url, false);
                }
            }

        }
    }

    /**
     * Reads cases whose status change is unsent (case_updated_status 0) and sends only the case
     * id, the status string and the token.
     */
    private ArrayList<Cases> getCaseStatus() {
        ArrayList<Cases> caseStatus = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(this);
        driverDataBase.openDatabase();
        String sql_query = "Select * from  cases  where case_updated_status = 0";
        Cursor cursor = driverDataBase.getData(sql_query);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    do {
                        Cases cases = new Cases();
                        int caseId = cursor.getInt(cursor.getColumnIndex("case_id"));
                        cases.setCaseId(caseId);
                        String status = cursor.getString(cursor.getColumnIndex("case_status"));
                        cases.setStatus(status);
                        cases.setToken(getAuthTokenFromDatabase());
                        caseStatus.add(cases);
                    }
                    while (cursor.moveToNext());
                    cursor.close();
                }
            }
        }
        driverDataBase.closeDatabase();
        return caseStatus;
    }

    /**
     * Posts case statuses to the UpdateCaseStatus endpoint. UpdateCaseStatusData sets
     * case_updated_status to 1 for the returned case id.
     */
    private synchronized void saveCaseStatusOnServer() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String base_url = resource.getString(R.string.base_url);
        String updateCaseStatus = resource.getString(R.string.UpdateCaseStatus);

        String url = base_url + updateCaseStatus;
        ArrayList<Cases> caseStatus = getCaseStatus();
        if (caseStatus != null) {
            if (caseStatus.size() > 0) {
                for (Cases cases : caseStatus) {
                    security.UpdateCaseStatus(this, new UpdateCaseStatusData(), cases, url, false);
                }
            }

        }
    }

    /**
     * Uses the same filter as getCaseStatus, case_updated_status 0, and adds the eta_time column
     * as minutes. The ETA upload therefore depends on the same flag as the status upload.
     */
    private ArrayList<Cases> getCaseETATimeStatus() {
        ArrayList<Cases> caseStatus = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(this);
        driverDataBase.openDatabase();
        String sql_query = "Select * from  cases  where case_updated_status = 0";
        Cursor cursor = driverDataBase.getData(sql_query);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    do {
                        Cases cases = new Cases();
                        int caseId = cursor.getInt(cursor.getColumnIndex("case_id"));
                        cases.setCaseId(caseId);
                        int etaTime = cursor.getInt(cursor.getColumnIndex("eta_time"));
                        cases.setEtaTimeInMins(etaTime);
                        String status = cursor.getString(cursor.getColumnIndex("case_status"));
                        cases.setStatus(status);
                        cases.setToken(getAuthTokenFromDatabase());
                        caseStatus.add(cases);
                    }
                    while (cursor.moveToNext());
                    cursor.close();
                }
            }
        }
        driverDataBase.closeDatabase();
        return caseStatus;
    }

    /**
     * Posts ETA minutes to the UpdateCaseETAStatus endpoint. It reuses UpdateCaseStatusData, so a
     * successful ETA upload also sets case_updated_status to 1 for that case.
     */
    private synchronized void saveCaseETATimeOnServer() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String base_url = resource.getString(R.string.base_url);
        String updateCaseETAStatus = resource.getString(R.string.UpdateCaseETAStatus);

        String url = base_url + updateCaseETAStatus;
        ArrayList<Cases> caseETAStatus = getCaseETATimeStatus();
        if (caseETAStatus != null) {
            if (caseETAStatus.size() > 0) {
                for (Cases cases : caseETAStatus) {
                    security.UpdateCaseETAStatus(this, new UpdateCaseStatusData(), cases, url, false);
                }
            }

        }
    }

    /**
     * Reads unsent case comments (uploadstatus 0). message_id is included so that
     * SaveCaseMessageData can mark the exact comment row once the server echoes that id.
     */
    private ArrayList<CommentMessage> getCommentsMessages() {
        ArrayList<CommentMessage> commentMessageArrayList = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(this);
        driverDataBase.openDatabase();
        String sql_query = "Select * from comments_table where uploadstatus = 0";
        Cursor cursor = driverDataBase.getData(sql_query);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    do {
                        CommentMessage commentMessage = new CommentMessage();
                        int caseId = cursor.getInt(cursor.getColumnIndex("comment_case_id"));
                        commentMessage.setCaseId(caseId);
                        String text = cursor.getString(cursor.getColumnIndex("text_msg"));
                        commentMessage.setText(text);
                        // The comments_time column is sent as the message type, and comment_date
                        // is sent as the message date.
                        String type = cursor.getString(cursor.getColumnIndex("comments_time"));
                        commentMessage.setType(type);
                        String date = cursor.getString(cursor.getColumnIndex("comment_date"));
                        commentMessage.setMDate(date);
                        int messageId = cursor.getInt(cursor.getColumnIndex("message_id"));
                        commentMessage.setMessageId(messageId);
                        int notiflag = cursor.getInt(cursor.getColumnIndex("comment_send_Notification"));
                        // Only a stored 1 requests a notification; 0 or any other value sends
                        // false.
                        boolean isSendNotification = notiflag == 1;
                        commentMessage.setSendNotification(isSendNotification);
                        String commentCase = cursor.getString(cursor.getColumnIndex("comment_case_location"));
                        commentMessage.setLocation(commentCase);
                        commentMessage.setToken(getAuthTokenFromDatabase());
                        commentMessageArrayList.add(commentMessage);
                    }
                    while (cursor.moveToNext());
                    cursor.close();
                }
            }
        }
        driverDataBase.closeDatabase();
        return commentMessageArrayList;
    }

    /**
     * Posts comments to the SaveCaseMessage endpoint, with one SaveCaseMessageData callback per
     * comment.
     */
    private synchronized void saveCommentsMsg() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String base_url = resource.getString(R.string.base_url);
        String msg = resource.getString(R.string.SaveCaseMessage);

        String url = base_url + msg;
        ArrayList<CommentMessage> message = getCommentsMessages();
        if (message != null) {
            if (message.size() > 0) {
                for (CommentMessage commentMessage : message) {
                    security.SaveCaseMessage(this, new SaveCaseMessageData(), commentMessage, url, false);
                }
            }

        }
    }

    /**
     * Collects case photos: images rows with images_status 0 and check type 'singleCasedata'.
     * Unlike job photos, only the case id is set here, with no job or task id.
     */
    private ArrayList<ImagesPojo> getCaseImagsFromDataBase() {
        ArrayList<ImagesPojo> imagesPojosList = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(this);
        driverDataBase.openDatabase();
        String sql_query = "Select * from  images  where images_status = 0 and images_check_type = 'singleCasedata'";

        Cursor cursor = driverDataBase.getData(sql_query);
        cursor.getCount();

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        int imageCaseId = cursor.getInt(cursor.getColumnIndex("images_case_Id"));
                        byte[] imageByte = cursor.getBlob(cursor.getColumnIndex("images_photo"));
                        // The same Base64 DEFAULT encoding as job photos, so the same 4/3 growth
                        // and 76-character line breaks apply.
                        String encodeImage = Base64.encodeToString(imageByte, android.util.Base64.DEFAULT);
                        String imageDateTime = cursor.getString(cursor.getColumnIndex("images_time"));
                        double imageLat = cursor.getDouble(cursor.getColumnIndex("images_Lat"));
                        double imageLong = cursor.getDouble(cursor.getColumnIndex("images_Long"));
                        String imageType = cursor.getString(cursor.getColumnIndex("images_type"));
                        int imageId = cursor.getInt(cursor.getColumnIndex("images_id"));

                        ImagesPojo imagesPojo = new ImagesPojo();

                        imagesPojo.setId(imageId);
                        imagesPojo.setImage(encodeImage);
                        imagesPojo.setCaseId(imageCaseId);
                        imagesPojo.setImageTime(imageDateTime);
                        imagesPojo.setLat(imageLat);
                        imagesPojo.setLong(imageLong);
                        imagesPojo.setImageType(imageType);
                        imagesPojo.setToken(getAuthTokenFromDatabase());
                        imagesPojosList.add(imagesPojo);
                    }
                    while (cursor.moveToNext());
                    cursor.close();

                }
            }
        }

        driverDataBase.closeDatabase();
        return imagesPojosList;
    }

    /**
     * Posts case photos to the SaveCaseImages endpoint. SaveCaseImagesData clears images_status by
     * images_id, the same flag that job photos use.
     */
    private synchronized void SaveCaseImages() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String base_url = resource.getString(R.string.base_url);
        String saveImages = resource.getString(R.string.SaveCaseImages);

        String url = base_url + saveImages;
        ArrayList<ImagesPojo> imagesPojoArrayList = getCaseImagsFromDataBase();
        if (imagesPojoArrayList != null) {
            if (imagesPojoArrayList.size() > 0) {
                for (ImagesPojo image : imagesPojoArrayList) {
                    security.SaveCaseImages(this, new SaveCaseImagesData(), image, url, false);
                }
            }

        }
    }

    /**
     * Reads routes whose pay approval is unsent (driver_route_approved_pay_status 0). A stored
     * approval of 1 becomes true and any other value false.
     */
    private ArrayList<ApprovedPay> getPayAproved() {
        ArrayList<ApprovedPay> approvedPayArrayList = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(this);
        driverDataBase.openDatabase();
        String sql_query = "Select * from  driver_route_list_table  where driver_route_approved_pay_status = 0";
        Cursor cursor = driverDataBase.getData(sql_query);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        ApprovedPay approvedPay = new ApprovedPay();
                        int approvedFlag = cursor.getInt(cursor.getColumnIndex("driver_route_approved_pay"));
                        boolean isApproved = approvedFlag == 1;
                        approvedPay.setStatus(isApproved);
                        int routeId = cursor.getInt(cursor.getColumnIndex("driver_route_id"));
                        approvedPay.setRoutId(routeId);
                        approvedPay.setToken(getAuthTokenFromDatabase());
                        approvedPayArrayList.add(approvedPay);
                    }
                    while (cursor.moveToNext());
                    cursor.close();
                }
            }
        }
        driverDataBase.closeDatabase();
        return approvedPayArrayList;
    }

    /**
     * Posts approvals to the UpdateApprovePay endpoint, with UpdateApprovePayData clearing the
     * pending flag for the returned route id.
     */
    private synchronized void saveApprovedPay() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String base_url = resource.getString(R.string.base_url);
        String updateApprovePay = resource.getString(R.string.UpdateApprovePay);

        String url = base_url + updateApprovePay;
        ArrayList<ApprovedPay> approvedPayArrayList = getPayAproved();
        if (approvedPayArrayList != null) {
            if (approvedPayArrayList.size() > 0) {
                for (ApprovedPay approvedPay : approvedPayArrayList) {
                    security.UpdateApprovePay(this, new UpdateApprovePayData(), approvedPay, url, false);
                }
            }

        }
    }

    /**
     * Handles the reply to one on-my-way request. Only the first element of the result is used,
     * and its id is taken as driver_route_id. A null or empty result leaves the row at 0, so it is
     * sent again on a later pass.
     */
    class saveOnMyWayData implements SaveOnMyWayResponseCallBack {
        @Override
        public void onSuccess(List<SaveOnMyInfoResponse> result) {
            if (result != null) {
                if (result.size() > 0) {
                    SaveOnMyInfoResponse saveOnMyInfoResponse = result.get(0);
                    saveOnMyInfoResponse.getId();

                    DriverDataBase driverDataBase = new DriverDataBase(NetworkService.this);
                    driverDataBase.openDatabase();
                    ContentValues contentValues = new ContentValues();
                    // Setting the flag to 1 takes this route out of getOnMyWay's query. Only the
                    // omw column changes, so the route's other pending uploads are untouched.
                    contentValues.put("driver_route_omw_status", 1);
                    String[] args = {String.valueOf(saveOnMyInfoResponse.getId())};
                    driverDataBase.updateData(contentValues, " driver_route_list_table ", "driver_route_id =?", args);
                    driverDataBase.closeDatabase();

                    Log.d("JobData", "" + saveOnMyInfoResponse);
                }
            }


        }

        @Override
        public void onError(GetError error) {
            // Code 100 is the only error handled. Other codes and any exception leave the flag at
            // 0, so the item is retried on the next pass that finds a network. The same applies to
            // every callback below.
            if(error.getErrorCode()==100){
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception exception) {

        }
    }

    /**
     * Handles the reply to a salt-pile request. It sets driver_route_sp_status to 1 for the route
     * id in the first result element, and ignores the rest of the list and an empty reply.
     */
    class saveAtSaltPile implements SaveAtSaltPileResponseCallBack {
        @Override
        public void onSuccess(List<SaveAtSaltPileRespomse> result) {
            if (result != null) {
                if (result.size() > 0) {
                    SaveAtSaltPileRespomse response = result.get(0);
                    response.getId();

                    DriverDataBase driverDataBase = new DriverDataBase(NetworkService.this);
                    driverDataBase.openDatabase();
                    driverDataBase.openDatabase();
                    ContentValues contentValues = new ContentValues();
                    // Only the salt-pile column is changed, so on-my-way, material and pay uploads
                    // for the same route keep their own state.
                    contentValues.put("driver_route_sp_status", 1);
                    String[] args = {String.valueOf(response.getId())};
                    driverDataBase.updateData(contentValues, " driver_route_list_table ", "driver_route_id =?", args);
                    driverDataBase.closeDatabase();

                    Log.d("JobData", "" + response);
                }
            }


        }

        @Override
        public void onError(GetError error) {
            if(error.getErrorCode()==100){
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception exception) {

        }
    }

    /**
     * Handles the material and temperature reply using the salt-pile response type. It marks
     * driver_route_save_status for the route id in the first element.
     */
    class SaveSaltTempInfoData implements SaveSaltTempInfoResponseCallBack {

        @Override
        public void onSuccess(List<SaveAtSaltPileRespomse> result) {
            if (result != null) {
                if (result.size() > 0) {
                    SaveAtSaltPileRespomse response = result.get(0);
                    response.getId();

                    DriverDataBase driverDataBase = new DriverDataBase(NetworkService.this);
                    driverDataBase.openDatabase();
                    driverDataBase.openDatabase();
                    ContentValues contentValues = new ContentValues();
                    // After this update getSaveMetrialData no longer returns the route, so its
                    // material figures are not posted again.
                    contentValues.put("driver_route_save_status", 1);
                    String[] args = {String.valueOf(response.getId())};
                    driverDataBase.updateData(contentValues, " driver_route_list_table ", "driver_route_id =?", args);
                    driverDataBase.closeDatabase();

                    Log.d("JobData", "" + response);
                }
            }


        }

        @Override
        public void onError(GetError error) {
            if(error.getErrorCode()==100){
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception exception) {

        }
    }

    /**
     * Handles the percentage reply. The echoed id is matched against job_id, and only
     * job_pec_upload_status changes, so the job's other uploads keep their own flags.
     */
    class updateDriverTaskPercentData implements UpdateDriverTaskPercentResponseCallBack {

        @Override
        public void onSuccess(List<SaveAtSaltPileRespomse> result) {
            if (result != null) {
                if (result.size() > 0) {
                    SaveAtSaltPileRespomse response = result.get(0);
                    response.getId();

                    DriverDataBase driverDataBase = new DriverDataBase(NetworkService.this);
                    driverDataBase.openDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("job_pec_upload_status", 1);
                    String[] args = {String.valueOf(response.getId())};
                    driverDataBase.updateData(contentValues, " jobs ", "job_id =?", args);
                    driverDataBase.closeDatabase();

                    Log.d("JobData", "" + response);
                }
            }


        }

        @Override
        public void onError(GetError error) {
            if(error.getErrorCode()==100){
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception exception) {

        }
    }

    /**
     * Handles the note reply. The id comes from getNullableId and is matched against job_id to set
     * job_driver_note_status.
     */
    class SaveDriverNoteData implements SaveDriverNoteResponseCallBack {
        @Override
        public void onSuccess(List<SaveDriverNoteResponse> result) {

            if (result != null) {
                if (result.size() > 0) {
                    SaveDriverNoteResponse response = result.get(0);
                    response.getNullableId();

                    DriverDataBase driverDataBase = new DriverDataBase(NetworkService.this);
                    driverDataBase.openDatabase();
                    driverDataBase.openDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("job_driver_note_status", 1);
                    String[] args = {String.valueOf(response.getNullableId())};
                    driverDataBase.updateData(contentValues, " jobs ", "job_id =?", args);
                    driverDataBase.closeDatabase();

                    Log.d("JobData", "" + response);
                }
            }

        }

        @Override
        public void onError(GetError error) {
            if(error.getErrorCode()==100){
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception exception) {

        }
    }

    /**
     * Handles the job info reply by setting job_status_id to 1 for the returned job, which removes
     * it from getJobsFromDatabase's next query.
     */
    class SaveJobInfoData implements SaveJobInfoResponseCallBack {
        @Override
        public void onSuccess(List<SaveJobInfo> result) {
            if (result != null) {
                if (result.size() > 0) {
                    SaveJobInfo saveJobInfo = result.get(0);
                    saveJobInfo.getId();

                    DriverDataBase driverDataBase = new DriverDataBase(NetworkService.this);
                    driverDataBase.openDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("job_status_id", 1);
                    String[] args = {String.valueOf(saveJobInfo.getId())};
                    driverDataBase.updateData(contentValues, " jobs ", "job_id =?", args);
                    driverDataBase.closeDatabase();

                    Log.d("JobData", "" + saveJobInfo);
                }
            }


        }

        @Override
        public void onError(GetError error) {
            if(error.getErrorCode()==100){
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception exception) {

        }
    }

    /**
     * Handles the reply for a job photo. The returned id is matched against images_id, so a photo
     * stays pending until its own id comes back.
     */
    class SaveImageData implements SaveImageResponseCallBack {
        @Override
        public void onSuccess(List<SaveImageInfo> result) {
            if (result != null) {
                if (result.size() > 0) {
                    SaveImageInfo saveImageInfo = result.get(0);
                    DriverDataBase driverDataBase = new DriverDataBase(NetworkService.this);
                    driverDataBase.openDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("images_status", 1);
                    String[] args = {String.valueOf(saveImageInfo.getId())};
                    driverDataBase.updateData(contentValues, " images ", "images_id =?", args);
                    driverDataBase.closeDatabase();


                }
            }


        }

        @Override
        public void onError(GetError error) {
            if(error.getErrorCode()==100){
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception exception) {

        }
    }

    /**
     * Handles the salt-bag reply. The argument order follows the placeholders: the echoed job id
     * binds to saltlist_job_id and the item id to saltlist_id. Example: job 12 with item 5 marks
     * only the row with job 12 and id 5, and other bags of job 12 stay pending.
     */
    class saveSaltBagData implements SaveJobSaltBagsResponseCallBack {
        @Override
        public void onSuccess(List<SaveJobSaltBagsResponse> result) {
            if (result != null) {
                if (result.size() > 0) {
                    SaveJobSaltBagsResponse response = result.get(0);
                    response.getNullableId();
                    response.getNullableItemId();

                    DriverDataBase driverDataBase = new DriverDataBase(NetworkService.this);
                    driverDataBase.openDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("saltlist_status", 1);
                    String[] args = {String.valueOf(response.getNullableId()),String.valueOf(response.getNullableItemId())};
                    driverDataBase.updateData(contentValues, " saltlist ", "saltlist_job_id =? and saltlist_id =? ", args);
                    driverDataBase.closeDatabase();

                    Log.d("JobData", "" + response);
                }
            }


        }

        @Override
        public void onError(GetError error) {
            if(error.getErrorCode()==100){
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception exception) {

        }
    }

    /**
     * Serves both the status upload and the ETA upload. Either acknowledgement sets
     * case_updated_status to 1 for the returned case id.
     */
    class UpdateCaseStatusData implements UpdateCaseStatusResponseCallBack {
        @Override
        public void onSuccess(List<CaseUpdate> result) {
            if (result != null) {
                if (result.size() > 0) {
                    CaseUpdate caseUpdate = result.get(0);
                    caseUpdate.getId();

                    DriverDataBase driverDataBase = new DriverDataBase(NetworkService.this);
                    driverDataBase.openDatabase();
                    ContentValues contentValues = new ContentValues();
                    // Once this flag is 1, neither getCaseStatus nor getCaseETATimeStatus selects
                    // the case again.
                    contentValues.put("case_updated_status", 1);
                    String[] args = {String.valueOf(caseUpdate.getId())};
                    driverDataBase.updateData(contentValues, " cases ", "case_id =?", args);
                    driverDataBase.closeDatabase();

                    Log.d("JobData", "" + caseUpdate);
                }
            }


        }

        @Override
        public void onError(GetError error) {
            if(error.getErrorCode()==100){
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception exception) {

        }
    }

    /**
     * Handles the comment reply. The echoed id is matched against message_id, not the case id, so
     * each comment on a case is cleared on its own.
     */
    class SaveCaseMessageData implements SaveCaseMessageResponseCallBack {

        @Override
        public void onSuccess(List<SaveAtSaltPileRespomse> result) {
            if (result != null) {
                if (result.size() > 0) {
                    SaveAtSaltPileRespomse response = result.get(0);
                    response.getId();

                    DriverDataBase driverDataBase = new DriverDataBase(NetworkService.this);
                    driverDataBase.openDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("uploadstatus", 1);
                    String[] args = {String.valueOf(response.getId())};
                    driverDataBase.updateData(contentValues, "comments_table", "message_id =?", args);
                    driverDataBase.closeDatabase();

                    Log.d("JobData", "" + response);
                }
            }


        }

        @Override
        public void onError(GetError error) {
            if(error.getErrorCode()==100){
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception exception) {

        }
    }

    /**
     * Handles the reply for a case photo with the same images_status update as SaveImageData. Job
     * photos and case photos therefore share one pending flag, told apart only by check type.
     */
    class SaveCaseImagesData implements SaveCaseImagesResponseCallBack {
        @Override
        public void onSuccess(List<SaveImageInfo> result) {
            if (result != null) {
                if (result.size() > 0) {
                    SaveImageInfo saveImageInfo = result.get(0);
                    DriverDataBase driverDataBase = new DriverDataBase(NetworkService.this);
                    driverDataBase.openDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("images_status", 1);
                    String[] args = {String.valueOf(saveImageInfo.getId())};
                    driverDataBase.updateData(contentValues, " images ", "images_id =?", args);
                    driverDataBase.closeDatabase();

                }
            }


        }

        @Override
        public void onError(GetError error) {
            if(error.getErrorCode()==100){
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception exception) {

        }
    }

    /**
     * Handles the pay approval reply. It sets driver_route_approved_pay_status to 1 for the route
     * id in the first element, and a null or empty result leaves the route pending.
     */
    class UpdateApprovePayData implements UpdateApprovePayResponseCallBack {
        @Override
        public void onSuccess(List<SaveOnMyInfoResponse> result) {
            if (result != null && result.size() > 0) {
                SaveOnMyInfoResponse response = result.get(0);
                response.getId();

                DriverDataBase driverDataBase = new DriverDataBase(NetworkService.this);
                driverDataBase.openDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("driver_route_approved_pay_status", 1);
                String[] args = {String.valueOf(response.getId())};
                driverDataBase.updateData(contentValues, " driver_route_list_table ", "driver_route_id =?", args);
                driverDataBase.closeDatabase();

                Log.d("JobData", "" + response);
            }


        }

        @Override
        public void onError(GetError error) {
            if(error.getErrorCode()==100){
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception exception) {

        }
    }
}
