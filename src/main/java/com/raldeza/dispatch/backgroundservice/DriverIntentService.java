/*
 * Handles incoming push messages for the driver app on the IntentService worker thread and keeps
 * the local tables of storms, events, driver routes, jobs and images in step with them.
 * onHandleIntent passes RECEIVE intents to handleMessage. handleMessage does nothing while no
 * storm row is stored; otherwise it may post a notification that opens HomeActivity, then acts on
 * the message type. By type it starts BackgroundService, deletes rows in cascades, clears a pay
 * flag, or fetches storms, events and routes for an added route from the server and saves them.
 * Table changes are announced with a "REGISTER_MESSSAGE" broadcast whose boolean extras
 * (refreshJobs, refreshEvents, refreshStorms) name what to reload. Helpers that take a
 * DriverDataBase parameter expect it already open, while the others that touch tables open and
 * close their own.
 */
package com.raldeza.dispatch.backgroundservice;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.factory.InstanceFactory;
import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.interfaces.SnowingInfoResponseCallBack;
import com.raldeza.dispatch.pojomodels.DriversRouteList;
import com.raldeza.dispatch.pojomodels.Events;
import com.raldeza.dispatch.pojomodels.GetError;
import com.raldeza.dispatch.pojomodels.RouteAdded;
import com.raldeza.dispatch.pojomodels.SnowingInfo;
import com.raldeza.dispatch.pojomodels.Storms;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Messages are handled one at a time on the IntentService worker thread, and the fields below keep
 * their values from one message to the next.
 */
public class DriverIntentService extends IntentService {
    int notiID= 0;
    /**
     * Source of the notification ids, so each posted notification gets its own slot and its own
     * PendingIntent.
     */
    Random random = new Random();
    /**
     * Created fresh in handleMessage and filled by broadCastResutl. Extras accumulate on it, so a
     * second broadcast during the same message also carries the flags set by the first.
     */
    Intent intentBroadCast;
    /**
     * Hold the type, alert text and id extras of the most recent message. Each branch overwrites
     * only the field it reads.
     */
    private String jobId,type,messageId,message,caseId,payId,eventId,stormId,routeId,jobDeletedId,routId;
    /**
     * Set at the start of every onHandleIntent call and read by routeadded to build the request
     * URL.
     */
    private Resources resource;

    /**
     * Android creates services through this no-argument constructor; the empty string is only the
     * worker thread's name.
     */
    public DriverIntentService() {
        super("");
    }
    public DriverIntentService(String name) {
        super(name);
    }
    /**
     * Runs on the worker thread for each queued intent. A null action skips both branches, and
     * REGISTRATION intents are only logged.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        resource=getResources();
        String action = intent.getAction();
        if (action != null) {
        if (action.equals("com.google.android.c2dm.intent.REGISTRATION")) {
            Log.d("Notification", "in registeration");

        } else if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
            handleMessage(intent);
        }
        }
        // Called whatever the action was, including null, so the wakeful start made by
        // NotificationBroadcastReceiver is completed for every intent.
        NotificationBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Reads the type and alert extras and may post a notification, then acts on the type. The
     * branch chain is order-sensitive because several tests use contains instead of
     * equalsIgnoreCase.
     */
    private synchronized void  handleMessage(final Intent intent){
        // The whole message is dropped while the stroms table is empty, including deletions and
        // route additions.
        if (getmStromsList().size()>0) {
            type = intent.getStringExtra("type");
            message = intent.getStringExtra("alert");
            // The same random value is the notification id and the PendingIntent request code.
            // Distinct request codes keep FLAG_UPDATE_CURRENT from replacing the intent of an
            // earlier notification.
            int notificationId = random.nextInt();
            intentBroadCast = new Intent("REGISTER_MESSSAGE");
            Intent notificationIntent = new Intent(this, HomeActivity.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Types in this list are silent and post no notification. A null type, or any type not
            // listed, shows the alert text. For example, "Job Deleted" is silent while
            // "DeleteSubstituteJob" is shown.
            if (type == null || !(type.equalsIgnoreCase("Case") || type.equalsIgnoreCase("Job Deleted") || type.contains("messageDriver") || type.equalsIgnoreCase("EventDelete") || type.contains("SilentStormClosed") || type.contains("SilentStormDeleted") || type.equalsIgnoreCase("SilentSubstituteJob") )) {
                sendJobsNotification(message, "Driver App", notificationId, pendingIntent);
            }
            // Job, Event and Storm messages only start BackgroundService, with no extras. Only the
            // Case and messageDriver branches pass data to it.
            if (type != null && type.equalsIgnoreCase("Job")) {
            jobId = intent.getStringExtra("id");
            Intent backgrountIntent = new Intent(this, BackgroundService.class);
            startService(backgrountIntent);
        }
        else if (type != null && type.equalsIgnoreCase("Event")) {

            Intent backgrountIntent = new Intent(this, BackgroundService.class);
            startService(backgrountIntent);
        }
        else if (type != null && type.equalsIgnoreCase("Storm")) {
            Intent backgrountIntent = new Intent(this, BackgroundService.class);
            startService(backgrountIntent);
        }
        else if (type != null && type.equalsIgnoreCase("Case")) {
            caseId = intent.getStringExtra("id");
            // A missing or non-numeric id extra throws NumberFormatException here, and nothing in
            // this method catches it. The same holds for every later Integer.parseInt on the id.
            int id = Integer.parseInt(caseId);
            Intent backgrountIntent = new Intent(this, BackgroundService.class);
            backgrountIntent.putExtra("notificationType", "Case");
            backgrountIntent.putExtra("noti_message", message);
            backgrountIntent.putExtra("notificationId", notificationId);
            backgrountIntent.putExtra("case_id", id);
            startService(backgrountIntent);
        }
        else if (type != null && type.equalsIgnoreCase("Route")) {
            // A Route message only records the id. It starts nothing and broadcasts nothing.
            routId = intent.getStringExtra("id");
        }
        else if (type != null && type.contains("messageDriver")) {
            caseId = intent.getStringExtra("id");
            int id = Integer.parseInt(caseId);
            Intent backgrountIntent = new Intent(this, BackgroundService.class);
            backgrountIntent.putExtra("notificationType", "Case");
            backgrountIntent.putExtra("noti_message", message);
            backgrountIntent.putExtra("notificationId", notificationId);
            backgrountIntent.putExtra("case_id", id);
            startService(backgrountIntent);
        }
        else if (type != null && type.contains("HelpJob")) {
            Intent downloadBackgroundService = new Intent(this, BackgroundService.class);
            startService(downloadBackgroundService);
        }
        else if (type != null && type.contains("JobUpdated")) {
            Intent downloadBackgroundService = new Intent(this, BackgroundService.class);
            startService(downloadBackgroundService);
        }//EventClosed
        else if (type != null && type.contains("EventClosed")) {
            eventId = intent.getStringExtra("id");
            int EventId = Integer.parseInt(eventId);
            deleteEvents(EventId);
            broadCastResutl("refreshEvents");
        }//StormClosed SilentStormClosed
        else if (type != null && (type.contains("StormClosed") || type.contains("SilentStormClosed"))) {
            stormId = intent.getStringExtra("id");
            int StormId = Integer.parseInt(stormId);
            deleteStorm(StormId);
            broadCastResutl("refreshStorms");
        }//StormDeletedHasEvent SilentStormDeleted
        else if (type != null && (type.contains("StormDeletedHasEvent") || type.contains("SilentStormDeleted"))) {
            stormId = intent.getStringExtra("id");
            int StormId = Integer.parseInt(stormId);
            deleteStormEventsJobs(StormId);
            broadCastResutl("refreshStorms");
        } else if (type != null && type.equalsIgnoreCase("PayUnapproved")) {
            // The id is used as a driver_route_id. updateApprovedPay already broadcasts
            // refreshJobs, so this branch sends that broadcast twice.
            payId = intent.getStringExtra("id");
            int PayId = Integer.parseInt(payId);
            updateApprovedPay(PayId);
            broadCastResutl("refreshJobs");
        }//Job Deleted
        else if (type != null && type.equalsIgnoreCase("Job Deleted")) {
            jobDeletedId = intent.getStringExtra("id");
            int jobId = Integer.parseInt(jobDeletedId);
            // Removes the job row, its images and its site images by the same job id, then asks
            // listeners to reload jobs.
            DriverDataBase dataBase = new DriverDataBase(this);
            dataBase.openDatabase();
            String[] id = new String[]{String.valueOf(jobId)};
            dataBase.deleteData(" jobs ", "job_id =?", id);
            dataBase.deleteData(" images ", "images_jobId =?", id);
            dataBase.deleteData(" siteimages ", "location_job_id =?", id);
            dataBase.closeDatabase();
            broadCastResutl("refreshJobs");
        }//Substitute Job Deleted
        else if (type != null && type.equalsIgnoreCase("DeleteSubstituteJob")) {
            jobDeletedId = intent.getStringExtra("id");
            int jobId = Integer.parseInt(jobDeletedId);
            DriverDataBase dataBase = new DriverDataBase(this);
            dataBase.openDatabase();
            String[] id = new String[]{String.valueOf(jobId)};
            dataBase.deleteData(" jobs ", "job_id =?", id);
            dataBase.deleteData(" images ", "images_jobId =?", id);
            dataBase.deleteData(" siteimages ", "location_job_id =?", id);
            dataBase.closeDatabase();
            broadCastResutl("refreshJobs");
        } else if (type != null && type.equalsIgnoreCase("RouteDeleted")) {
            // The id names a driver_route_list_table row. deleteRouteList removes it along with
            // its jobs and images.
            routeId = intent.getStringExtra("id");
            int driverRouteId = Integer.parseInt(routeId);
            deleteRouteList(driverRouteId);
            broadCastResutl("refreshJobs");
        }//EventDelete
        else if (type != null && type.equalsIgnoreCase("EventDelete")) {

            // The first broadcast carries refreshEvents only. The second reuses the same intent,
            // so it carries both refreshEvents and refreshJobs.
            eventId = intent.getStringExtra("id");
            int EventId = Integer.parseInt(eventId);
            deleteFullEvents(EventId);
            broadCastResutl("refreshEvents");
            broadCastResutl("refreshJobs");
        }
        else if (type != null && type.contains("RouteAdded")) {
            // The id goes to the server unparsed, as a string. The reply is saved asynchronously,
            // after this method has returned.
            routeId = intent.getStringExtra("id");
            routeadded(routeId);
        }
        else {

            // Any type not matched above, including a null type, starts BackgroundService and asks
            // listeners to reload jobs.
            Intent backgrountIntent = new Intent(this, BackgroundService.class);
            startService(backgrountIntent);
            broadCastResutl("refreshJobs");
        }
        }
    }

    /**
     * Builds the request from the base URL resource, the stored auth token and the route id, then
     * passes RouteAddedData as the callback. Relies on resource having been set by onHandleIntent.
     */
    private void routeadded(String route) {
        SecurityService security= InstanceFactory.getInstance(SecurityService.class);
        String url= resource.getString(R.string.base_url)+resource.getString(R.string.GetEventStormsByRoutes);
        String Token= getAuthTokenFromDatabase();
        RouteAdded refreshRequest = new RouteAdded(Token,route);
        // The auth token can be null if the login table is empty. It is passed on unchanged.
        security.GetEventStormsByRoutes(this, new RouteAddedData(), refreshRequest, url, false);
    }
    /**
     * Receives the reply to the GetEventStormsByRoutes request. On success it writes the storms,
     * events and routes into the local tables.
     */
    private class RouteAddedData implements SnowingInfoResponseCallBack {
        @Override
        public void onError(GetError error) {
            // Only error code 100 is reported, as a broadcast with the "com.raldeza.dispatch"
            // action, and it stops the service. Other codes are ignored.
            if (error.getErrorCode() == 100) {
                Intent intent = new Intent("com.raldeza.dispatch");
                intent.putExtra("error_msg", error.getErrorMessage());
                sendBroadcast(intent);
                stopSelf();
            }
        }

        @Override
        public void onSuccess(List<SnowingInfo> result) {
            // Only the first element is used. An empty list throws IndexOutOfBoundsException here.
            final SnowingInfo snowingInfo= result.get(0);
            // The save runs in an AsyncTask with its own DriverDataBase instance, opened and
            // closed around saveDataInDataBase.
            new AsyncTask<Void, Void, Void>(){
                @Override
                protected Void doInBackground(Void... params) {
                    DriverDataBase dataBase = new DriverDataBase(DriverIntentService.this);
                    dataBase.openDatabase();
                    saveDataInDataBase(dataBase, snowingInfo);
                    dataBase.closeDatabase();
                    return null;
                }
            }.execute();

        }

        /**
         * Exceptions from the request are dropped, so nothing is saved and nothing is broadcast.
         */
        @Override
        public void onException(Exception ex) {
        }
    }

    /**
     * Posts a notification with the given title and text, the default sound and the green accent
     * colour. Tapping it fires pendingIntent, which opens HomeActivity.
     */
    void sendJobsNotification(String message, String app_name, int notificationID, PendingIntent pendingIntent){
        int color = getResources().getColor(R.color.button_green);
        NotificationManager notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle(app_name)
                .setSmallIcon(getNotificationIcon())
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setColor(color)
                .build();
        // Sets auto-cancel on the built notification as well, so it is dismissed when tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notifyMgr.notify(notificationID, notification);
    }

    /**
     * From Lollipop on, notification_icon is used; older versions get notification_icon1.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.notification_icon : R.mipmap.notification_icon1;
    }

    /**
     * Opens a database just for one route cascade, then closes it.
     */
    private void deleteRouteList(int driverRouteId) {
        DriverDataBase dataBase = new DriverDataBase(this);
        dataBase.openDatabase();
        deleteDriverRoute(driverRouteId, dataBase);
        dataBase.closeDatabase();
    }

    /**
     * For a non-zero route id, deletes the route's images, then its jobs and those jobs' site
     * images, and last the route row.
     */
    private void deleteDriverRoute(int driverRouteId, DriverDataBase dataBase) {
        String[] id = new String[1];
        // The job ids are read before deleteJobs runs, because afterwards the rows are gone. For
        // example, route 42 with jobs 7 and 9 collects [7, 9] and removes both.
        if (driverRouteId != 0) {
            id[0] = String.valueOf(driverRouteId);
            deleteJobImages(dataBase, id);
            String query = "Select job_id from  jobs  where job_route_id = " + driverRouteId;
            Cursor jobsCursor = dataBase.getData(query);
            List<Integer> jobIds = new ArrayList<>();
            // The cursor is closed only when it has rows. Zero jobs skips deleteJobs and
            // deleteSiteMapImages.
            if (jobsCursor != null && jobsCursor.getCount() > 0) {
                if (jobsCursor.moveToFirst()) {
                    do {
                        jobIds.add(jobsCursor.getInt(0));
                    } while (jobsCursor.moveToNext());
                    jobsCursor.close();
                }
            }
            if (jobIds.size() > 0) {
                deleteJobs(dataBase, jobIds);
                deleteSiteMapImages(dataBase, jobIds);
            }
        }
        dataBase.deleteData(" driver_route_list_table ", "driver_route_id =?", id);
    }

    /**
     * Removes only the events row, leaving its routes and jobs in place. EventClosed messages use
     * this.
     */
    private void deleteEvents(int EventId) {
        DriverDataBase dataBase = new DriverDataBase(this);
        dataBase.openDatabase();
        deleteEvent(EventId, dataBase);
        dataBase.closeDatabase();
    }


    /**
     * deleteFullEvent already deletes the events row, so the deleteEvent call that follows finds
     * nothing left to remove.
     */
    private void deleteFullEvents(int EventId) {
        DriverDataBase dataBase = new DriverDataBase(this);
        dataBase.openDatabase();
        deleteFullEvent(EventId, dataBase);
        deleteEvent(EventId, dataBase);
        dataBase.closeDatabase();
    }


    /**
     * Deletes by event_id on a database the caller has opened.
     */
    private void deleteEvent(int EventId, DriverDataBase dataBase) {
        String[] id = new String[]{String.valueOf(EventId)};
        dataBase.deleteData(" events ", "event_id =?", id);
    }

    /**
     * Cascades from one event down to its route. First the images are removed by route id, then
     * the route's job ids are collected, then those jobs and their site images are deleted, and
     * the route row goes, and last the event row by its own id. The job ids must be read before
     * deleteJobs removes the rows.
     * Only the first route row linked to the event is read.
     */
    private void deleteFullEvent(int EventId, DriverDataBase dataBase) {

        String[] id = new String[]{String.valueOf(EventId)};
        int driverRouteId = 0;
        String query = "Select driver_route_id from  driver_route_list_table  where driver_route_event_id = " + EventId;
        Cursor driverRouteCursor = dataBase.getData(query);
        if (driverRouteCursor != null && driverRouteCursor.getCount() > 0) {
            if (driverRouteCursor.moveToFirst()) {
                driverRouteId = driverRouteCursor.getInt(0);
                driverRouteCursor.close();
            }
        }
        // A driverRouteId of 0 means no linked route was found, so only the events row is deleted.
        if (driverRouteId != 0) {
            id[0] = String.valueOf(driverRouteId);
            deleteJobImages(dataBase, id);
            query = "Select job_id from  jobs  where job_route_id = " + driverRouteId;
            Cursor jobsCursor = dataBase.getData(query);
            List<Integer> jobIds = new ArrayList<>();
            if (jobsCursor != null && jobsCursor.getCount() > 0) {
                if (jobsCursor.moveToFirst()) {
                    do {
                        jobIds.add(jobsCursor.getInt(0));
                    } while (jobsCursor.moveToNext());
                    jobsCursor.close();
                }
            }
            if (jobIds.size() > 0) {
                deleteJobs(dataBase, jobIds);
                deleteSiteMapImages(dataBase, jobIds);
            }
            dataBase.deleteData(" driver_route_list_table ", "driver_route_id =?", id);
        }
        // Runs even when no route was found, so the event row is always removed.
        dataBase.deleteData(" events ", "event_id =?", new String[]{String.valueOf(EventId)});
    }

    /**
     * Deletes only the stroms row with this id. Events that point to it through event_stroms_id
     * stay.
     */
    private void deleteStorm(int id) {
        DriverDataBase dataBase = new DriverDataBase(this);
        dataBase.openDatabase();
        String[] stormId = new String[]{String.valueOf(id)};
        dataBase.deleteData(" stroms ", "strom_id =?", stormId);
        dataBase.closeDatabase();
    }

    /**
     * Collects every event of the storm, runs the full event cascade for each on one open
     * database, then deletes the storm row.
     */
    private void deleteStormEventsJobs(int id) {
        DriverDataBase dataBase = new DriverDataBase(this);
        dataBase.openDatabase();
        String[] stormId = new String[]{String.valueOf(id)};
        // The event ids are read up front so the cursor is done before deleteFullEvent changes the
        // events table.
        String query = "select event_id from  events  where event_stroms_id = " + id;
        Cursor eventCursor = dataBase.getData(query);
        List<Integer> eventIds = new ArrayList<>();
        if (eventCursor != null && eventCursor.getCount() > 0) {
            if (eventCursor.moveToFirst()) {
                do {
                    eventIds.add(eventCursor.getInt(0));
                } while (eventCursor.moveToNext());
                eventCursor.close();
            }
        }
        if (eventIds.size() > 0) {
            for (Integer eventId : eventIds) {
                deleteFullEvent(eventId, dataBase);
            }
        }
        // Runs even when the storm has no events.
        dataBase.deleteData(" stroms ", "strom_id =?", stormId);
        dataBase.closeDatabase();
    }

    /**
     * Deletes each job id in the list from jobs, matched on job_id.
     */
    private void deleteJobs(DriverDataBase dataBase, List<Integer> ids) {
        dataBase.deleteMultipleData(" jobs ", "job_id =? ", ids);
    }

    /**
     * Despite taking a String[], this deletes images by route id (images_routeId). Callers pass a
     * route id here, not a job id.
     */
    private void deleteJobImages(DriverDataBase dataBase, String[] id) {
        dataBase.deleteData(" images ", "images_routeId =? ", id);
    }

    /**
     * Deletes site images for each job id in the list, matched on location_job_id.
     */
    private void deleteSiteMapImages(DriverDataBase dataBase, List<Integer> ids) {
        dataBase.deleteMultipleData(" siteimages ", "location_job_id =? ", ids);
    }

    /**
     * Returns the auth_token of the last row read from login, or null when the table is empty or
     * the cursor is null.
     */
    protected String getAuthTokenFromDatabase() {
        String authtoken = null;
        DriverDataBase database = new DriverDataBase(this);
        database.openDatabase();
        Cursor mCursor = database.getData("Select auth_token from  login ");
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                do {
                    // The loop goes through every row, so with several login rows the last one
                    // read wins.
                    authtoken = mCursor.getString(mCursor.getColumnIndex("auth_token"));
                } while (mCursor.moveToNext());
                mCursor.close();
            }
        }
        database.closeDatabase();
        return authtoken;
    }

    /**
     * The parameter is matched against driver_route_id. The route's driver_route_approved_pay is
     * set to 0, then refreshJobs is broadcast.
     */
    private void updateApprovedPay(int routId) {
        DriverDataBase dataBase = new DriverDataBase(this);
        dataBase.openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("driver_route_approved_pay", 0);
        String[] id = new String[]{String.valueOf(routId)};
        dataBase.updateData(contentValues, " driver_route_list_table ", "driver_route_id =?", id);
        dataBase.closeDatabase();
        broadCastResutl("refreshJobs");

    }


    /**
     * Sets the named flag to true on the shared intentBroadCast and sends it. handleMessage must
     * have created that intent first, or the field is null.
     */
    private void broadCastResutl(String broadCastType) {
        intentBroadCast.putExtra(broadCastType, true);
        sendBroadcast(intentBroadCast);

    }
    /**
     * Reads every stroms row into Storms objects. handleMessage uses only the list's size, to
     * decide whether to handle a message at all.
     */
    protected ArrayList<Storms> getmStromsList() {
        ArrayList<Storms> stormsArrayList = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(this);
        driverDataBase.openDatabase();
        Cursor cursor = driverDataBase.getData("Select * from  stroms ");
        if (cursor != null && cursor.getCount() > 0) {
            // moveToNext on a fresh cursor moves to the first row, so no row is skipped.
            while (cursor.moveToNext()) {
                int stromId = cursor.getInt(cursor.getColumnIndex("strom_id"));
                String stromName = cursor.getString(cursor.getColumnIndex("strom_name"));
                String stromStatus = cursor.getString(cursor.getColumnIndex("strom_status"));
                String stromsDate = cursor.getString(cursor.getColumnIndex("strom_date"));
                Storms storms = new Storms(stromId, stromsDate, stromStatus, stromName);
                stormsArrayList.add(storms);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        driverDataBase.closeDatabase();
        return stormsArrayList;
    }
    /**
     * Merges the server reply into the local tables. A row already present is updated only if it
     * differs; new rows are batch-inserted per table. One broadcast is sent at the end.
     */
    private void saveDataInDataBase(DriverDataBase dataBase,SnowingInfo response){
        // This local intent hides the intentBroadCast field, so flags set by handleMessage are not
        // mixed in.
        Intent intentBroadCast= new Intent("REGISTER_MESSSAGE");
        ArrayList<Storms> storms = response.getStorms();
        ArrayList<Events> events = response.getEvents();
        ArrayList<DriversRouteList> driversRouteList = response.getDriversRouteList();
        // refreshStorms is set whenever storms arrive, even if every one is already stored
        // unchanged.
        if (storms != null && storms.size() > 0) {
            intentBroadCast.putExtra("refreshStorms", true);
            List<ContentValues> stormValues= new ArrayList<>();
            for (Storms storm : storms) {
                int id = storm.getId();
                // checkStormThere opens a second DriverDataBase instance while the caller's is
                // still open.
                if (checkStormThere(id)) {
                    if (!stormExists(storm, dataBase)) {
                        updateStorms(storm, dataBase);
                    }
                } else {
                    stormValues.add(getStormsContentValues(storm));
                }
            }
            // New storms are collected first and written in one insertData call.
            if (stormValues.size() >0){
                dataBase.insertData(stormValues, " stroms ");
            }
        }

        if (events != null && events.size() > 0) {
            intentBroadCast.putExtra("refreshEvents", true);
            List<ContentValues> eventValues= new ArrayList<>();
            for (Events event : events) {
                if (checkEventThere(event.getId())) {
                    if (!eventExists(event, dataBase)){
                        updateEvent(event, dataBase);
                    }
                } else {
                    eventValues.add(getEventsContentValues(event));
                }
            }
            if (eventValues.size() >0){
                dataBase.insertData(eventValues, " events ");
            }
        }

        // Routes set no refresh flag on the broadcast.
        if (driversRouteList != null && driversRouteList.size() > 0) {
            List<ContentValues> driversRouteValues= new ArrayList<>();
            for (DriversRouteList driverRoute : driversRouteList) {
                // Unlike the storm and event checks, this one reuses the caller's open database.
                if (checkRoutThere(driverRoute.getId(), dataBase)) {
                    if (!driverRouteExists(driverRoute, dataBase)) {
                        updateRoutes(driverRoute, dataBase);
                    }
                } else {
                    driversRouteValues.add(getDriverRouteContentValues(driverRoute));
                }
            }
            if (driversRouteValues.size() >0){
                dataBase.insertData(driversRouteValues, " driver_route_list_table ");
            }
        }
        // Sent even when the reply held nothing, in which case the intent has no refresh extras.
        sendBroadcast(intentBroadCast);
    }
    /**
     * True when a stroms row with this id exists. Opens and closes its own database.
     */
    protected boolean checkStormThere(int stromId) {
        boolean isThere = false;
        DriverDataBase database = new DriverDataBase(this);
        database.openDatabase();
        // The id is an int, so concatenating it into the SQL yields only a number.
        Cursor mCursor = database.getData("Select strom_id from  stroms  where strom_id = " + stromId);
        if (mCursor != null && mCursor.getCount() > 0) {
            isThere = true;
            mCursor.close();
        }
        database.closeDatabase();
        return isThere;
    }

    /**
     * True when the stored storm has both this id and the same status, which means no update is
     * needed.
     */
    private boolean stormExists(Storms storm, DriverDataBase database) {
        // the status comes from the server, so it is escaped as a SQL literal
        String query = "Select * from  stroms  where strom_id = " + storm.getId() + " and strom_status = " + DatabaseUtils.sqlEscapeString(String.valueOf(storm.getStatus()));
        Cursor resultCursor = database.getData(query);
        if (resultCursor != null && resultCursor.getCount() > 0) {
            resultCursor.close();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes only the new status. Setting strom_newly_added to 1 flags the row just as an insert
     * would.
     */
    private void updateStorms(Storms storms, DriverDataBase dataBase) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("strom_status", storms.getStatus());
        contentValues.put("strom_newly_added", 1);
        String[] id = new String[]{String.valueOf(storms.getId())};
        dataBase.updateData(contentValues, " stroms ", "strom_id =?", id);
    }
    /**
     * Full row for a storm not yet stored. The newly_added flag starts at 1.
     */
    public ContentValues getStormsContentValues(Storms storms) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("strom_id", storms.getId());
        contentValues.put("strom_name", storms.getStormName());
        contentValues.put("strom_status", storms.getStatus());
        contentValues.put("strom_date", storms.getMobileDate());
        contentValues.put("strom_newly_added", 1);
        return contentValues;
    }
    /**
     * True when an events row with this id exists. Opens and closes its own database.
     */
    protected boolean checkEventThere(int evntId) {
        boolean isThere = false;
        DriverDataBase database = new DriverDataBase(this);
        database.openDatabase();
        Cursor mCursor = database.getData("Select event_id from  events  where event_id = " + evntId);
        if (mCursor != null && mCursor.getCount() > 0) {
            isThere = true;
            mCursor.close();
        }
        database.closeDatabase();
        return isThere;
    }

    /**
     * True when the stored event has this id and the same status, in which case updateEvent is
     * skipped.
     */
    private boolean eventExists(Events event, DriverDataBase database) {
        // the status comes from the server, so it is escaped as a SQL literal
        String query = "Select * from  events  where event_id = " + event.getId() + " and event_status = " + DatabaseUtils.sqlEscapeString(String.valueOf(event.getStatus()));
        Cursor resultCursor = database.getData(query);
        if (resultCursor != null && resultCursor.getCount() > 0) {
            resultCursor.close();
            return true;
        } else {
            return false;
        }

    }

    /**
     * Updates only event_status and sets event_newly_added to 1. The name, date and storm link
     * stay as first inserted.
     */
    private void updateEvent(Events events, DriverDataBase dataBase) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_status", events.getStatus());
        contentValues.put("event_newly_added", 1);
        String[] id = new String[]{String.valueOf(events.getId())};
        dataBase.updateData(contentValues, " events ", "event_id =?", id);
    }

    /**
     * Full row for a new event. event_stroms_id links it to its storm, which is what the
     * storm-delete cascade searches on.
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
        contentValues.put("event_newly_added", 1);
        return contentValues;
    }
    /**
     * True when a driver_route_list_table row with this id exists, using the caller's open
     * database.
     */
    protected boolean checkRoutThere(int routId, DriverDataBase database) {
        boolean isThere = false;
        Cursor mCursor = database.getData("Select driver_route_id from  driver_route_list_table  where driver_route_id = " + routId);
        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.close();
            isThere = true;
        }
        return isThere;
    }

    /**
     * True only when salt, temp and brine all match and driver_route_save_status is 1.
     */
    private boolean driverRouteExists(DriversRouteList driverRoute, DriverDataBase database) {
        // For example, a stored row with matching values but a save status of 0 returns false, so
        // updateRoutes overwrites its salt, temp and brine.
        String query = "Select driver_route_id from  driver_route_list_table  where driver_route_id = " + driverRoute.getId() + " and driver_route_salt = " + driverRoute.getSalt() + " and driver_route_temp = " + driverRoute.getTemp() + " and driver_route_brine_used = " + driverRoute.getBrine() + " and driver_route_save_status = 1";
        Cursor mCursor = database.getData(query);

        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.close();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only salt, temp and brine are written. Status, dates, pay and the other route columns stay
     * as first inserted.
     */
    private void updateRoutes(DriversRouteList driverRoute, DriverDataBase dataBase) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("driver_route_salt", driverRoute.getSalt());
        contentValues.put("driver_route_temp", driverRoute.getTemp());
        contentValues.put("driver_route_brine_used", driverRoute.getBrine());
        String[] id = new String[]{String.valueOf(driverRoute.getId())};
        dataBase.updateData(contentValues, " driver_route_list_table ", "driver_route_id =?", id);
    }
    /**
     * Row for a new route. The boolean fields become 1 or 0, and brine is not among the inserted
     * columns.
     */
    @NonNull
    public ContentValues getDriverRouteContentValues(DriversRouteList driversRouteList) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("driver_route_id", driversRouteList.getId());
        contentValues.put("driver_route_status", driversRouteList.getStatus());
        // For example, isApprovedPay() true stores driver_route_approved_pay 1. A later
        // PayUnapproved message resets it to 0.
        int shoveleractived = driversRouteList.isShovelersActivated() ? 1 : 0;
        int approvedPay = driversRouteList.isApprovedPay() ? 1 : 0;
        contentValues.put("driver_route_shovelers_activited", shoveleractived);
        contentValues.put("driver_route_omw_date", driversRouteList.getOMW_Date());
        contentValues.put("driver_route_event_id", driversRouteList.getEventId());
        contentValues.put("driver_route_sp_date", driversRouteList.getSP_Date());
        contentValues.put("driver_route_temp", driversRouteList.getTemp());
        contentValues.put("driver_route_salt", driversRouteList.getSalt());
        contentValues.put("driver_route_contact", driversRouteList.getContact());
        contentValues.put("driver_route_clock_in",driversRouteList.getClockIn());
        contentValues.put("driver_route_clock_out",driversRouteList.getClockOut());
        contentValues.put("driver_route_approved_pay", approvedPay);
        return contentValues;
    }
}
