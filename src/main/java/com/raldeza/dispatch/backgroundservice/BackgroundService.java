/*
 * Pulls changed dispatch data from the server in the background and merges it into the local
 * database whenever the service is started and a network is connected. onStartCommand saves the
 * notification extras in fields and starts a worker thread, which checks connectivity and calls
 * refreshAllData; the RefreshData callback then saves the first result on an AsyncTask.
 * saveDataInDataBase handles storms, events, driver routes, jobs with their salt lists, cases and
 * comment messages in turn. For each record it checks whether the id is already stored, then
 * whether a stored row matches on every compared column, updates only the rows that differ, and
 * collects new rows into one insert per table. Afterwards it may post a case notification,
 * broadcasts which lists changed, and the callback stores the new sync timestamp that the next
 * refresh request sends.
 */
package com.raldeza.dispatch.backgroundservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.factory.InstanceFactory;
import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.interfaces.SnowingInfoResponseCallBack;
import com.raldeza.dispatch.pojomodels.Cases;
import com.raldeza.dispatch.pojomodels.CommentMessage;
import com.raldeza.dispatch.pojomodels.DriversRouteList;
import com.raldeza.dispatch.pojomodels.Events;
import com.raldeza.dispatch.pojomodels.GetError;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.raldeza.dispatch.pojomodels.RefreshRequest;
import com.raldeza.dispatch.pojomodels.SaltlistPojo;
import com.raldeza.dispatch.pojomodels.SnowingInfo;
import com.raldeza.dispatch.pojomodels.Storms;

import java.util.ArrayList;
import java.util.List;

public class BackgroundService extends Service {
    /**
     * Notification extras copied from the most recent start intent; saveDataInDataBase reads them
     * later, on the AsyncTask, to decide whether to post a case notification and what it contains.
     */
    int notificationId;
    int caseId;
    SnowingInfo snowingInfo;
    String notificationMessage;
    String notificationType;
    /**
     * Set in onCreate, which runs before any onStartCommand, so refreshAllData can read the base
     * URL and endpoint strings from it.
     */
    Resources resource;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("Alarm", "BackgroundService on create..");
        // Cached here because the worker thread started in onStartCommand needs the resources to
        // build the request URL.
        resource = getResources();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system recreates this sticky service. The fields then keep
        // their earlier values, or zero and null in a fresh instance, so no case notification is
        // posted.
        if(intent!=null) {
            notificationType = intent.getStringExtra("notificationType");
            notificationMessage = intent.getStringExtra("noti_message");
            notificationId=intent.getIntExtra("notificationId",0);
            caseId=intent.getIntExtra("case_id",0);
        }
        // Connectivity check and request run off the main thread. With no network the service
        // stops itself and sends no request, so nothing is saved and the sync timestamp stays as
        // it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isNetworkAvailable()) {
                    refreshAllData();
                } else {
                    stopSelf();
                }
            }
        }).start();
        // START_STICKY asks the system to recreate the service if it is killed, which is why a
        // null intent has to be handled above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d("Alarm", "destory Background service");
        super.onDestroy();
    }

    /**
     * Reports true only when a default network exists and is connected; getActiveNetworkInfo
     * returns null when there is no active network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Each database read below opens and closes its own DriverDataBase. On a first run the
     * time_stmp table may have no rows, and then the request carries a null last refreshed time.
     */
    private void refreshAllData() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String url = resource.getString(R.string.base_url) + resource.getString(R.string.GetSnowingInfoBGRefresh);
        String lastRefreshedTime = getLastRefreshedTime();
        RefreshRequest refreshRequest = new RefreshRequest(getAuthTokenFromDatabase(), lastRefreshedTime);
        // The RefreshData instance receives the outcome; on success its save runs on an AsyncTask,
        // not on this worker thread.
        security.SnowingInfoBGRefresh(this, new RefreshData(), refreshRequest, url, false);

    }

    /**
     * Receives the server's answer to the refresh request and turns it into database writes, an
     * error broadcast or nothing.
     */
    private class RefreshData implements SnowingInfoResponseCallBack {
        @Override
        public void onSuccess(List<SnowingInfo> result) {
            // Only the first SnowingInfo in the list is saved; a null or empty list leaves the
            // database and the sync timestamp untouched.
            if (result != null && result.size() > 0) {
                final SnowingInfo snowingInfo = result.get(0);
                // Both writes use one open connection, and the finally block closes it even if the
                // save throws. The timestamp is written only after saveDataInDataBase returns, so
                // if the save throws the old timestamp stays and the next refresh asks again from
                // the same point.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        DriverDataBase dataBase = new DriverDataBase(BackgroundService.this);
                        dataBase.openDatabase();
                        try {
                            saveDataInDataBase(dataBase, snowingInfo);
                            updateTimeStmp(dataBase, snowingInfo.getSynchronizationTimeStamp());
                        } finally {
                            dataBase.closeDatabase();
                        }
                        return null;
                    }
                }.execute();
            }
        }

        @Override
        public void onException(Exception response) {

        }

        @Override
        public void onError(GetError getError) {
            // Only error code 100 is acted on. Its message goes out in a broadcast with the action
            // "com.raldeza.dispatch" and the service stops; any other code leaves the service
            // running and changes nothing.
            if (getError.getErrorCode() == 100) {
                Intent intent = new Intent("com.raldeza.dispatch");
                intent.putExtra("error_msg", getError.getErrorMessage());
                sendBroadcast(intent);
                stopSelf();
            }
        }
    }

    /**
     * One intent collects a flag for each kind of list that came back non-empty, and it is sent
     * once at the end so receivers reload only those lists. Driver routes set no flag, and cases
     * set both refreshJobs and refreshCases.
     */
    private void saveDataInDataBase(DriverDataBase dataBase, SnowingInfo response) {
        Log.d("Mystery", "In saveDataInDataBase background service..");
        List<ContentValues> valuesList;
        Intent intentBroadCast = new Intent("REGISTER_MESSSAGE");
        ArrayList<Storms> storms = response.getStorms();
        ArrayList<Events> eventsArrayList = response.getEvents();
        ArrayList<DriversRouteList> driversRouteLists = response.getDriversRouteList();
        ArrayList<Jobs> jobsArrayList = response.getJobs();
        ArrayList<Cases> casesArrayList = response.getCases();
        ArrayList<CommentMessage> commentMessageArrayList = response.getMessages();


        // A storm whose id is not stored yet is queued for insert. A stored storm is updated only
        // when its status or name differs, so a repeated sync with the same data writes nothing.
        if (storms != null && storms.size() > 0) {
            Log.d("Mystery", "Storm size is greate than 0");
            intentBroadCast.putExtra("refreshStorms", true);
            valuesList = new ArrayList<>();
            for (Storms storm : storms) {
                if (checkStormThere(storm.getId(), dataBase)) {
                    if (!stormExists(storm, dataBase)) {
                        updateStorms(storm, dataBase);
                    }
                } else {
                    valuesList.add(getStormsContentValues(storm));
                }

            }
            if (valuesList.size() > 0) {
                // All new storms go in through a single insertData call after the loop rather than
                // one call per storm.
                dataBase.insertData(valuesList, " stroms ");
            }
        }

        if (eventsArrayList != null && eventsArrayList.size() > 0) {
            intentBroadCast.putExtra("refreshEvents", true);
            List<ContentValues> eventValuesList = new ArrayList<>();
            for (Events events : eventsArrayList) {
                if (checkEventThere(events.getId(), dataBase)) {
                    if (!eventExists(events, dataBase)) {
                        updateEvent(events, dataBase);
                    }
                } else {
                    eventValuesList.add(getEventsContentValues(events));
                }

            }
            if (eventValuesList.size() > 0) {
                dataBase.insertData(eventValuesList, " events ");
            }
        }

        // Routes follow the same check, compare, update or queue pattern, but they add no refresh
        // flag to the broadcast.
        if (driversRouteLists != null && driversRouteLists.size() > 0) {
            List<ContentValues> routValues = new ArrayList<>();
            for (DriversRouteList driverRoute : driversRouteLists) {
                if (checkRoutThere(driverRoute.getId(), dataBase)) {
                    // driverRouteExists also requires driver_route_save_status = 1. A stored route
                    // with any other save status is therefore updated even when its salt, temp and
                    // brine already match.
                    if (!driverRouteExists(driverRoute, dataBase)) {
                        updateRoutes(driverRoute, dataBase);
                    }
                } else {
                    routValues.add(getDriverRouteContentValues(driverRoute));
                }
            }
            if (routValues.size() > 0) {
                dataBase.insertData(routValues, " driver_route_list_table ");
            }
        }

        // Jobs and their salt lists are collected in two separate batches. The job rows are
        // inserted before the salt rows that refer to them.
        if (jobsArrayList != null && jobsArrayList.size() > 0) {
            intentBroadCast.putExtra("refreshJobs", true);
            List<ContentValues> jobsValues = new ArrayList<>();
            List<ContentValues> saltValues = new ArrayList<>();
            for (Jobs job : jobsArrayList) {

                // For a job that is already stored, every salt entry in the update is first
                // deleted by job id and salt id, then queued again. A re-sent entry therefore
                // replaces its row instead of duplicating it, and this happens even when the job
                // row itself did not change.
                if (checkJobThere(job.getId(), dataBase)) {
                    if (!jobExists(job, dataBase)) {
                        updateJobs(job, dataBase);
                    }
                    ArrayList<SaltlistPojo> saltlistPojoArrayList = job.getSaltList();
                    if (saltlistPojoArrayList != null && saltlistPojoArrayList.size() > 0) {
                        for (SaltlistPojo saltlistPojo : job.getSaltList()) {
                            deleteSaltBags(dataBase, saltlistPojo);
                            // The salt row takes its route id from the job, because
                            // getSaltContentValues has no route id of its own.
                            saltValues.add(getSaltContentValues(saltlistPojo, job.getRouteListId()));
                        }
                    }
                } else {
                    // A new job has no salt rows yet, so its entries are queued without deleting
                    // anything first.
                    jobsValues.add(getJobContentValues(job, "JOB_INSERT"));
                    ArrayList<SaltlistPojo> saltlistPojoArrayList = job.getSaltList();
                    if (saltlistPojoArrayList != null && saltlistPojoArrayList.size() > 0) {
                        for (SaltlistPojo saltlistPojo : job.getSaltList()) {
                            saltValues.add(getSaltContentValues(saltlistPojo, job.getRouteListId()));
                        }
                    }
                }
            }
            if (jobsValues.size() > 0) {
                dataBase.insertData(jobsValues, " jobs ");
            }
            if (saltValues.size() > 0) {
                dataBase.insertData(saltValues, " saltlist ");
            }
        }

        // Cases set refreshJobs as well, so job screens reload along with case screens.
        if (casesArrayList != null && casesArrayList.size() > 0) {
            intentBroadCast.putExtra("refreshJobs", true);
            intentBroadCast.putExtra("refreshCases", true);
            List<ContentValues> caseValues = new ArrayList<>();
            for (Cases cases : casesArrayList) {

                if (checkCaseThere(cases.getCaseId(), dataBase)) {
                    // caseExists compares the ids and most text columns. A null description adds
                    // no clause, so in that case any stored description counts as a match.
                    if (!caseExists(cases, dataBase)) {
                        updateCases(cases, dataBase);

                    }
                } else {
                    caseValues.add(getCasesContentValues(cases, "insert"));
                }
            }
            if (caseValues.size() > 0) {
                dataBase.insertData(caseValues, " cases ");
            }
        }

        // Messages are only ever inserted, never updated. A message is skipped when a stored
        // comment has the same comment_date.
        if (commentMessageArrayList != null && commentMessageArrayList.size() > 0) {
            intentBroadCast.putExtra("refreshMessages", true);
            List<ContentValues> messageValues = new ArrayList<>();
            for (CommentMessage commentMessage : commentMessageArrayList) {
                // The check reads only rows already in the database. Two new messages with the
                // same date in one response are therefore both inserted, while on a later sync
                // either one with that date is skipped.
                if (!messageExists(commentMessage, dataBase)) {
                    messageValues.add(getCommentsMeassegesContentValues(commentMessage));
                }
            }
            if (messageValues.size() > 0) {
                dataBase.insertData(messageValues, "comments_table");
            }
        }
        // A notification is posted only when the start intent's type was "Case", compared without
        // regard to case. The extras passed through let HomeActivity open that case.
        if(notificationType!=null&&notificationType.equalsIgnoreCase("Case")){
            Intent notificationIntent = new Intent(this, HomeActivity.class);
            notificationIntent.putExtra("case_id",caseId);
            notificationIntent.putExtra("notificationType","Case");
            notificationIntent.putExtra("noti_message",notificationMessage);
            notificationIntent.putExtra("notificationId",notificationId);
            // The notification id serves as the request code, and FLAG_UPDATE_CURRENT lets a later
            // notification with the same id replace the extras of the earlier pending intent.
            PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(),notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            sendJobsNotification(notificationMessage,"Driver App",notificationId,pIntent);
        }

        // Sent even when every list was empty; in that case the intent carries no refresh flags.
        sendBroadcast(intentBroadCast);
    }

    /**
     * Builds a notification with the given title and text, the default sound and a green accent.
     * Tapping it fires pIntent and dismisses it, and posting again with the same id replaces the
     * earlier notification.
     */
    void sendJobsNotification(String message,String app_name,int notificationID,PendingIntent pIntent) {
        Notification notification;
        int buttonColor=getResources().getColor(R.color.button_green);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notification = new NotificationCompat.Builder(BackgroundService.this)
                .setContentTitle(app_name)
                .setSmallIcon(getNotificationIcon())
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setContentIntent(pIntent)
                .setColor(buttonColor)
                .build();
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationID, notification);
    }

    private int getNotificationIcon() {
        // Lollipop and later get notification_icon; earlier releases get notification_icon1.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.notification_icon : R.mipmap.notification_icon1;
    }

    /**
     * Removes the one salt row that matches both the job id and the salt entry id, so other
     * entries of the same job stay.
     */
    private void deleteSaltBags(DriverDataBase dataBase, SaltlistPojo saltlistPojo) {
        String[] parameters = {String.valueOf(saltlistPojo.getJobId()), String.valueOf(saltlistPojo.getId())};
        dataBase.deleteData(" saltlist ", "saltlist_job_id =? and saltlist_id =? ", parameters);
    }

    /**
     * Updates only status and name, the two columns stormExists compares besides the id, and sets
     * strom_newly_added back to 1. The stored date is left as it is.
     */
    private void updateStorms(Storms storms, DriverDataBase dataBase) {
        ContentValues values = new ContentValues();
        values.put("strom_status", storms.getStatus());
        values.put("strom_newly_added", 1);
        values.put("strom_name", storms.getStormName());
        String[] parameters = {String.valueOf(storms.getId())};
        dataBase.updateData(values, " stroms ", "strom_id =?", parameters);
    }

    /**
     * Full insert row for a new storm, marked newly added with 1.
     */
    public ContentValues getStormsContentValues(Storms storms) {
        ContentValues stormsValues = new ContentValues();
        stormsValues.put("strom_id", storms.getId());
        stormsValues.put("strom_name", storms.getStormName());
        stormsValues.put("strom_status", storms.getStatus());
        stormsValues.put("strom_date", storms.getMobileDate());
        stormsValues.put("strom_newly_added", 1);
        return stormsValues;
    }

    /**
     * Reads every row of the login table and keeps the last token seen; returns null when the
     * table has no rows.
     */
    protected String getAuthTokenFromDatabase() {

        String authtoken = null;
        Cursor mCursor = null;
        DriverDataBase database = new DriverDataBase(this);
        database.openDatabase();

        mCursor = database.getData("Select auth_token from  login ");

        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                do {
                    authtoken = mCursor.getString(mCursor.getColumnIndex("auth_token"));
                } while (mCursor.moveToNext());

                mCursor.close();
            }
        }
        database.closeDatabase();
        return authtoken;
    }

    /**
     * Reads the sync_time stored by updateTimeStmp, keeping the last row if there are several.
     * Returns null when none is stored, so the first request has no starting time.
     */
    protected String getLastRefreshedTime() {

        String time_stmp = null;
        Cursor mCursor = null;
        DriverDataBase database = new DriverDataBase(this);
        database.openDatabase();

        mCursor = database.getData("Select sync_time from  time_stmp ");

        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                do {
                    time_stmp = mCursor.getString(mCursor.getColumnIndex("sync_time"));
                } while (mCursor.moveToNext());

                mCursor.close();
            }
        }
        database.closeDatabase();
        return time_stmp;
    }

    /**
     * The id is an int, so placing it straight into the SQL text gives a plain numeric comparison.
     */
    protected boolean checkStormThere(int stromId, DriverDataBase database) {
        boolean isThere = false;
        Cursor mCursor = null;
        mCursor = database.getData("Select strom_id from  stroms  where strom_id = " + stromId);

        if (mCursor != null && mCursor.getCount() > 0) {
            isThere = true;
            mCursor.close();
        }
        return isThere;
    }

    protected boolean checkEventThere(int evntId, DriverDataBase database) {
        boolean isThere = false;
        Cursor mCursor = null;
        mCursor = database.getData("Select event_id from  events  where event_id = " + evntId);

        if (mCursor != null && mCursor.getCount() > 0) {
            isThere = true;
            mCursor.close();
        }
        return isThere;
    }

    /**
     * Only status and the newly added flag change. This matches eventExists, which compares only
     * id and status, so an event whose name or date changed on the server is not rewritten.
     */
    private void updateEvent(Events events, DriverDataBase dataBase) {

        ContentValues values = new ContentValues();

        values.put("event_status", events.getStatus());
        values.put("event_newly_added", 1);
        String[] parameters = {String.valueOf(events.getId())};

        dataBase.updateData(values, " events ", "event_id =?", parameters);
    }

    /**
     * Unlike the other id checks, this one closes the cursor whether or not a row was found.
     */
    protected boolean checkJobThere(int jobId, DriverDataBase database) {
        boolean isThere = false;
        Cursor mCursor = null;
        mCursor = database.getData("Select job_id from  jobs  where job_id = " + jobId);

        if (mCursor != null && mCursor.getCount() > 0) {
            isThere = true;
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return isThere;
    }

    /**
     * Uses the JOB_UPDATE branch of getJobContentValues, which writes only the columns jobExists
     * compares plus job_new_added, and matches the row by job id.
     */
    private void updateJobs(Jobs jobs, DriverDataBase dataBase) {
        ContentValues values = getJobContentValues(jobs, "JOB_UPDATE");

        String[] parameters = {String.valueOf(jobs.getId())};
        dataBase.updateData(values, " jobs ", "job_id =?", parameters);
        Log.d("Jobs", "Jobs is updated in data Base");
    }

    @NonNull
    public ContentValues getJobContentValues(Jobs jobs, String jobInsert) {
        ContentValues values = new ContentValues();

        String status = jobs.getStatus();

        String address = jobs.getAddress();
        String subsDriverName = jobs.getSubstitutionForDriverName();
        String subDriver = jobs.getSubstitutedByDriverName();
        String helpBy = jobs.getHelpForDriverName();
        if (jobInsert.equalsIgnoreCase("JOB_INSERT")) {
            values.put("job_status", status);
            // New jobs always start with job_status_id 1, whatever the server's status text.
            values.put("job_status_id", 1);
            values.put("job_address", address);
            values.put("job_driver_name", jobs.getDriverName());
            values.put("job_route_id", jobs.getRouteListId());
            values.put("job_help_driver_id", jobs.getHelpForDriverId());
            values.put("job_help_for", helpBy);
            values.put("job_help_by_driver_name", jobs.getHelpByDriverName());
            values.put("job_substitution_for_driver_id", jobs.getSubstitutionForDriverId());
            values.put("job_substitution_for_driver_name", subsDriverName);
            values.put("job_substitution_by_driver_id", jobs.getSubstitutedByDriverId());
            values.put("job_substitution_by_driver_name", subDriver);
            int plow = jobs.isPlow() ? 1 : 0;
            int shovel = jobs.isShovel() ? 1 : 0;
            int salt = jobs.isSalt() ? 1 : 0;
            int sideWalkSalt = jobs.isSideWalkSalt() ? 1 : 0;
            int check = jobs.isCheck() ? 1 : 0;
            int superVisitor = jobs.isSupervivisorVisited() ? 1 : 0;
            // The show flags are stored inverted: a job where isShowPlow() is true stores 0, and
            // false stores 1. The task flags above store true as 1.
            int showPlow = jobs.isShowPlow() ? 0 : 1;
            int showSalt = jobs.isShowSalt() ? 0 : 1;
            int showShovel = jobs.isShowShovel() ? 0 : 1;
            int showSideWalkSalt = jobs.isShowSideWalkSalt() ? 0 : 1;

            values.put("job_show_plow", showPlow);
            values.put("job_show_salt", showSalt);
            values.put("job_show_shovel", showShovel);
            values.put("job_show_sidewalksalt", showSideWalkSalt);

            values.put("job_plow", plow);
            values.put("job_shovel", shovel);
            values.put("job_salt", salt);
            values.put("job_sidewalk_salting", sideWalkSalt);
            values.put("job_check", check);
            values.put("job_supervisor_visited", superVisitor);
            values.put("job_parking_inches", jobs.getParkingInches());
            values.put("job_sidewalk_inches", jobs.getSidewalkInches());
            values.put("job_time_in", jobs.getTimeIn());
            values.put("job_time_out", jobs.getTimeOut());
            values.put("job_version", jobs.getVersion());
            values.put("job_driver_id", jobs.getDriverId());
            values.put("job_latitude", jobs.getLatitude());
            values.put("job_longitude", jobs.getLongitude());
            values.put("job_estimated_plow_time", jobs.getEstPlow());
            values.put("job_estimated_shovel_time", jobs.getEstShovel());
            values.put("job_estimated_salt_time", jobs.getEstSalt());
            values.put("job_description", jobs.getJobDescription());
            values.put("job_location_type", jobs.getLocationType());
            values.put("job_service_level", jobs.getServiceLevel());
            values.put("job_plow_perc", jobs.getPlowPercent());
            values.put("job_shovel_perc", jobs.getShovelPercent());
            values.put("job_salt_perc", jobs.getSaltPercent());
            values.put("job_swsalt_perc", jobs.getSWSaltPercent());
            values.put("job_driver_note", jobs.getDriverNote());
            values.put("job_supervisor_note", jobs.getSupervisorNote());
            values.put("job_approve_for_pay_status", jobs.getPayApproved());
            values.put("job_site_map", jobs.getSiteMap());
            values.put("job_id", jobs.getId());
            values.put("job_new_added", 1);
            values.put("job_name", jobs.getName());

            // The internal id is the number between the 5-character prefix and the first ']' of the job name
            String name = jobs.getName();
            // For example, a name whose first ']' is at index 9 yields the characters at indexes 5
            // to 8, say "0042", which is stored as 42.
            int index = name.indexOf("]");
            try {
                String newName = name.substring(5, index);

                values.put("job_internal_id", Integer.parseInt(newName));
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                // A name with no ']' after the prefix or no number in that slice gives no internal
                // id; the job is stored without one and the save pass goes on.
            }
            // Trimmed when present. The put below replaces the untrimmed description written
            // earlier in this branch, so the row keeps the trimmed text.
            String desc = jobs.getJobDescription();
            if (desc != null) {
                desc = jobs.getJobDescription().trim();
            }
            values.put("job_description", desc);
            values.put("job_driver_note_status", jobs.getDriverNote());
        } else {
            // Booleans are stored as 1 and 0 here too, so the values jobExists compares against
            // are in the same form.
            int plow = jobs.isPlow() ? 1 : 0;
            int shovel = jobs.isShovel() ? 1 : 0;
            int salt = jobs.isSalt() ? 1 : 0;
            int sideWalkplowSalt = jobs.isSideWalkSalt() ? 1 : 0;
            int check = jobs.isCheck() ? 1 : 0;
            values.put("job_parking_inches", jobs.getParkingInches());
            values.put("job_sidewalk_inches", jobs.getSidewalkInches());
            values.put("job_time_in", jobs.getTimeIn());
            values.put("job_time_out", jobs.getTimeOut());
            values.put("job_plow", plow);
            values.put("job_shovel", shovel);
            values.put("job_salt", salt);
            values.put("job_sidewalk_salting", sideWalkplowSalt);
            values.put("job_check", check);
            values.put("job_status", status);
            values.put("job_driver_note", jobs.getDriverNote());
            values.put("job_address", address);
            values.put("job_new_added", 1);
            values.put("job_substitution_for_driver_name", subsDriverName);
            values.put("job_substitution_by_driver_name", subDriver);
            values.put("job_help_for", helpBy);
                String helpByDriverName = jobs.getHelpByDriverName();
                values.put("job_help_by_driver_name",helpByDriverName);
                Log.d("Jobs","HelpDriver "+helpByDriverName);
        }

        return values;
    }

    // Doubles single quotes so the value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Example: the name O'Neil becomes O''Neil, which SQLite reads back as O'Neil inside the
        // quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * True when a row has this id, status and name. A null name is checked with IS NULL, because
     * an equality test against NULL never matches in SQL.
     */
    private boolean stormExists(Storms storm, DriverDataBase database) {
        boolean isExists = false;
        Cursor cursor = null;
        String sql = "Select * from  stroms  where strom_id = " + storm.getId() +
                " and strom_status = '" + escapeSql(storm.getStatus()) + "'";
        String stormName = storm.getStormName();
        if(stormName!=null){
            sql=sql+" and strom_name = '" + escapeSql(stormName) + "'";
        }else {
            sql=sql+" and strom_name IS NULL ";
        }
        cursor = database.getData(sql);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            isExists = true;
        }
        return isExists;
    }

    /**
     * True when a row has this id and status, so only a status change on the server leads to
     * updateEvent.
     */
    private boolean eventExists(Events event, DriverDataBase database) {
        boolean isExists = false;
        Cursor cursor = null;
        String sql = "Select * from  events  where event_id = " + event.getId() +
                " and event_status = '" + escapeSql(event.getStatus()) + "'"
                ;
        cursor = database.getData(sql);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            isExists = true;
        }
        return isExists;
    }

    /**
     * Matches a stored row on every column the update branch of getJobContentValues writes, except
     * job_new_added. A difference in any of them, including a value changing to or from null,
     * leads to updateJobs.
     */
    private boolean jobExists(Jobs job, DriverDataBase database) {
        boolean isExists = false;
        Cursor cursor = null;

        int plow = job.isPlow() ? 1 : 0;
        int shovel = job.isShovel() ? 1 : 0;
        int salt = job.isSalt() ? 1 : 0;
        int sideWalkSalt = job.isSideWalkSalt() ? 1 : 0;
        int check = job.isCheck() ? 1 : 0;

        // The numeric parts, ids, flags and inch values, go into the SQL text without quotes. The
        // text parts are quoted and escaped.
        String sql = "Select * from  jobs  where job_id = " + job.getId()+
                " and job_status = '" + escapeSql(job.getStatus()) + "'" +
                " and job_plow = " + plow +
                " and job_shovel = " + shovel +
                " and job_salt = " + salt +
                " and job_sidewalk_salting = " + sideWalkSalt +
                " and job_check = " + check +
                " and job_parking_inches = " + job.getParkingInches() +
                " and job_sidewalk_inches = " + job.getSidewalkInches() ;

        String driverNote=job.getDriverNote();
        if(driverNote!=null){
            sql=sql+ " and job_driver_note = '" + escapeSql(driverNote) + "'";
        }else {
            sql=sql+ " and job_driver_note IS NULL ";
        }
        String timeIn=job.getTimeIn();
        if(timeIn!=null){
            sql=sql+" and job_time_in = '"+escapeSql(timeIn)+"'";
        }else {
            sql=sql+" and job_time_in IS NULL ";
        }
        String timeOut=job.getTimeOut();
        if(timeOut!=null){
            sql=sql+" and job_time_out = '"+escapeSql(timeOut)+"'";
        }else {
            sql=sql+" and job_time_out IS NULL ";
        }
        String address=job.getAddress();
        if(address!=null){
            sql=sql+" and job_address = '"+escapeSql(address)+"'";
        }else {
            sql=sql+" and job_address IS NULL ";
        }
        String subDriverName=job.getSubstitutionForDriverName();
        if(subDriverName!=null){
            sql=sql+" and job_substitution_for_driver_name = '"+escapeSql(subDriverName)+"'";
        }else {
            sql=sql+" and job_substitution_for_driver_name IS NULL ";
        }
        String subByDriverName=job.getSubstitutedByDriverName();
        if(subByDriverName!=null){
            sql=sql+" and job_substitution_by_driver_name = '"+escapeSql(subByDriverName)+"'";
        }else {
            sql=sql+" and job_substitution_by_driver_name IS NULL ";
        }
        String helpForName=job.getHelpForDriverName();
        if(helpForName!=null) {
            sql = sql + " and job_help_for = '" + escapeSql(helpForName) + "'";
        }else {
            sql = sql + " and job_help_for IS NULL ";
        }

        Log.d("Job","help by is "+job.getHelpByDriverName());
        String helpByDrvName=job.getHelpByDriverName();
        if(helpByDrvName!=null) {
            sql = sql + " and job_help_by_driver_name = '" + escapeSql(helpByDrvName) + "'";
        }else {
            sql = sql + " and job_help_by_driver_name IS NULL ";
        }


        // A match on all of these conditions means the stored job already equals the server copy,
        // and the caller skips the update.
        cursor = database.getData(sql);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            isExists = true;
        }
        return isExists;
    }

    /**
     * Compares the numeric ids and most text columns of a case with the stored row. Any difference
     * makes saveDataInDataBase call updateCases.
     */
    private boolean caseExists(Cases cases, DriverDataBase database) {
        boolean isExists = false;
        Cursor cursor = null;
        // Case id, event id, job id and job number are numbers placed into the SQL text unquoted.
        String sql = "Select * from  cases  where case_event_id = " + cases.getEventId() +
                " and case_job_id = " + cases.getJobId() +
                " and case_job_number = " + cases.getJobNumber() +
                " and case_id = " + cases.getCaseId();

        String priority=cases.getPriority();
        if(priority!=null) {
            sql = sql + " and cases_Priority = '" + escapeSql(priority) + "'";
        }
        else{
            sql = sql + " and cases_Priority IS NULL ";
        }
        String caseNumber=cases.getCaseNumber();
        if(caseNumber!=null) {
            sql = sql + " and case_number = '" + escapeSql(caseNumber) + "'";
        }else {
            sql = sql + " and case_number IS NULL ";
        }

        String ownerName=cases.getOwner();
        if(ownerName!=null) {
            sql = sql + " and case_owner = '" + escapeSql(ownerName) + "'";
        }else {
            sql = sql + " and case_owner IS NULL ";
        }
        String status=cases.getStatus();
        if(status!=null) {
            sql = sql + " and case_status = '" + escapeSql(cases.getStatus()) + "'";
        }else {
            sql = sql + " and case_status IS NULL ";
        }
        String location=cases.getLocation();
        if(location!=null) {
            sql = sql + " and case_location = '" + escapeSql(location) + "'";
        }else {
            sql = sql + " and case_location IS NULL ";
        }
        String description=cases.getDescription();
        if(description!=null) {
            sql = sql + " and case_description = '" + escapeSql(description) + "'";
        }
        String driverName=cases.getDriver();
        if(driverName!=null) {
            sql = sql + " and case_driver_name = '" + escapeSql(driverName) + "'";
        }else {
            sql = sql + " and case_driver_name IS NULL ";
        }
        String supervisor=cases.getSupervisor();
        if(supervisor!=null) {
            sql = sql + " and case_supervisor_name = '" + escapeSql(supervisor) + "'";
        }else {
            sql = sql + " and case_supervisor_name IS NULL ";
        }
        String address=cases.getAddress();
        if(address!=null) {
            sql = sql + " and case_address = '" + escapeSql(address) + "'";
        }else {
            sql = sql + " and case_address IS NULL ";
        }
        String stromTitle=cases.getStromTitle();
        if(stromTitle!=null) {
            sql = sql + " and case_title = '" + escapeSql(stromTitle) + "'";
        }else {
            sql = sql + " and case_title IS NULL ";
        }
        String type=cases.getType();
        if(type!=null) {
            sql = sql + " and case_type = '" + escapeSql(type) + "'";
        }else {
            sql = sql + " and case_type IS NULL ";
        }
        String date=cases.getCaseDate();
        if(date!=null) {
            sql = sql + " and case_date = '" + escapeSql(date) + "'";
        }else {
            sql = sql + " and case_date IS NULL ";
        }
        String sromName=cases.getStromName();
        if(sromName!=null) {
            sql = sql + " and case_storm_name = '" + escapeSql(sromName) + "'";
        }else {
            sql = sql + " and case_storm_name IS NULL ";
        }
        String eventName=cases.getEventName();
        if(eventName!=null) {
            sql = sql + " and case_event_name = '" + escapeSql(eventName) + "'";
        }else {
            sql = sql + " and case_event_name IS NULL ";
        }


        // The case summary is not compared, so a case whose only change is its summary is not
        // updated.
        cursor = database.getData(sql);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            isExists = true;
        }
        return isExists;
    }

    /**
     * A message counts as stored when any comment has the same comment_date; its id and text are
     * not compared.
     */
    private boolean messageExists(CommentMessage message, DriverDataBase database) {
        boolean isExists = false;
        Cursor cursor = null;
        String sql = "Select * from comments_table where comment_date = '" + escapeSql(message.getMDate()) + "'";
        cursor = database.getData(sql);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            isExists = true;
        }
        return isExists;
    }

    @NonNull
    public ContentValues getSaltContentValues(SaltlistPojo saltList, int routeListId) {
        ContentValues saltValues = new ContentValues();
        saltValues.put("saltlist_id", saltList.getId());
        saltValues.put("saltlist_job_id", saltList.getJobId());
        saltValues.put("saltlist_name", saltList.getName());
        saltValues.put("saltlist_nullable_id", saltList.getNullableId());
        saltValues.put("saltlist_quantity", saltList.getQuantity());
        saltValues.put("saltlist_route_id", routeListId);
        return saltValues;

    }

    /**
     * Writes salt, temp and brine, the values driverRouteExists compares, keyed by
     * driver_route_id.
     */
    private void updateRoutes(DriversRouteList driverRoute, DriverDataBase dataBase) {
        ContentValues drivervalues = new ContentValues();
        drivervalues.put("driver_route_salt", driverRoute.getSalt());
        drivervalues.put("driver_route_temp", driverRoute.getTemp());
        drivervalues.put("driver_route_brine_used", driverRoute.getBrine());
        String[] parameter = {String.valueOf(driverRoute.getId())};
        dataBase.updateData(drivervalues, " driver_route_list_table ", "driver_route_id =?", parameter);
    }

    private boolean driverRouteExists(DriversRouteList driverRoute, DriverDataBase database) {
        boolean isExists = false;
        Cursor cursor = null;
        // Salt, temp and brine are placed into the SQL text unquoted, so they are compared as
        // numbers. The last condition asks for a save status of 1.
        String sql="Select driver_route_id from  driver_route_list_table  where driver_route_id = "
                + driverRoute.getId()+" and driver_route_salt = "+driverRoute.getSalt()+" and driver_route_temp = "
                +driverRoute.getTemp()+" and driver_route_brine_used = "+driverRoute.getBrine() +
                " and driver_route_save_status = "+1;
        cursor = database.getData(sql);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            isExists = true;
        }
        return isExists;
    }

    /**
     * Same id-only test as checkStormThere, run against the route table.
     */
    protected boolean checkRoutThere(int routId, DriverDataBase database) {
        boolean isThere = false;
        Cursor mCursor = null;
        mCursor = database.getData("Select driver_route_id from  driver_route_list_table  where driver_route_id = " + routId);
        if (mCursor != null && mCursor.getCount() > 0) {
            isThere = true;
            mCursor.close();
        }
        return isThere;
    }

    @NonNull
    public ContentValues getDriverRouteContentValues(DriversRouteList driversRouteList) {

        ContentValues routValues = new ContentValues();
        routValues.put("driver_route_id", driversRouteList.getId());
        routValues.put("driver_route_status", driversRouteList.getStatus());
        int isShoveller = driversRouteList.isShovelersActivated() ? 1 : 0;
        int isApprove = driversRouteList.isApprovedPay() ? 1 : 0;
        routValues.put("driver_route_shovelers_activited", isShoveller);

        routValues.put("driver_route_omw_date", driversRouteList.getOMW_Date());
        routValues.put("driver_route_event_id", driversRouteList.getEventId());
        routValues.put("driver_route_sp_date", driversRouteList.getSP_Date());
        routValues.put("driver_route_temp", driversRouteList.getTemp());
        routValues.put("driver_route_salt", driversRouteList.getSalt());
        routValues.put("driver_route_contact", driversRouteList.getContact());
        routValues.put("driver_route_clock_in",driversRouteList.getClockIn());
        routValues.put("driver_route_clock_out",driversRouteList.getClockOut());
        routValues.put("driver_route_approved_pay", isApprove);

        return routValues;
    }

    /**
     * Insert row for a new event, marked newly added with 1; event_stroms_id links it to its
     * storm.
     */
    public ContentValues getEventsContentValues(Events events) {
        ContentValues eventValue = new ContentValues();
        eventValue.put("event_id", events.getId());
        eventValue.put("event_name", events.getEventName());
        eventValue.put("event_status", events.getStatus());
        eventValue.put("event_date", events.getDate());
        eventValue.put("event_stroms_id", events.getStormId());
        eventValue.put("event_invoice_status", events.getInvStatus());
        eventValue.put("event_MobEventName", events.getMobEventName());
        eventValue.put("event_newly_added", 1);
        return eventValue;
    }

    /**
     * True when a stored case has this id. The caller then uses caseExists to decide whether to
     * update it.
     */
    protected boolean checkCaseThere(int caseId, DriverDataBase database) {
        boolean isCase = false;
        Cursor mCursor = null;
        mCursor = database.getData("Select case_id from  cases  where case_id = " + caseId);
        if (mCursor != null && mCursor.getCount() > 0) {
            isCase = true;
            mCursor.close();
        }
        return isCase;
    }

    /**
     * The update values leave out case_id, which serves only as the key in the where clause.
     */
    private void updateCases(Cases cases, DriverDataBase dataBase) {
        ContentValues values = getCasesContentValues(cases, "update");
        String[] parameters = {String.valueOf(cases.getCaseId())};
        dataBase.updateData(values, " cases ", "case_id =?", parameters);
    }

    @NonNull
    public ContentValues getCasesContentValues(Cases cases, String Check) {
        ContentValues values = getCaseContentValues(cases);
        if (Check.equalsIgnoreCase("insert")) {
            values.put("case_id", cases.getCaseId());
        }
        return values;
    }

    @NonNull
    private ContentValues getCaseContentValues(Cases cases) {
        ContentValues values = new ContentValues();
        values.put("case_number", cases.getCaseNumber());
        values.put("case_owner", cases.getOwner());
        values.put("case_status", cases.getStatus());
        values.put("case_location", cases.getLocation());
        values.put("case_description", cases.getDescription());
        values.put("case_driver_name", cases.getDriver());
        values.put("case_supervisor_name", cases.getSupervisor());
        values.put("case_event_id", cases.getEventId());
        values.put("case_job_id", cases.getJobId());
        values.put("case_job_number", cases.getJobNumber());
        values.put("case_address", cases.getAddress());
        values.put("case_title", cases.getStromTitle());
        values.put("case_type", cases.getType());
        values.put("case_date", cases.getCaseDate());
        values.put("case_event_name", cases.getEventName());
        values.put("case_storm_name", cases.getStromName());
        values.put("case_newly_add", 1);
        values.put("case_summary", cases.getCaseSummary());
        values.put("cases_Priority", cases.getPriority());
        return values;
    }

    @NonNull
    public ContentValues getCommentsMeassegesContentValues(CommentMessage message) {
        ContentValues messages = new ContentValues();
        messages.put("message_id", message.getMessageId());
        messages.put("comment_case_id", message.getCaseId());
        messages.put("text_msg", message.getText());
        messages.put("comment_date", message.getMDate());
        messages.put("emp_name", message.getEmpName());
        messages.put("comments_time", message.getType());
        return messages;
    }

    /**
     * Stores the server's synchronization timestamp through the two-argument updateData, which
     * takes no selection. getLastRefreshedTime reads this value to build the next refresh request.
     */
    private void updateTimeStmp(DriverDataBase driverDataBase, String timeStmp) {
        ContentValues values = new ContentValues();
        values.put("sync_time", timeStmp);
        driverDataBase.updateData(values, " time_stmp ");
    }

}
