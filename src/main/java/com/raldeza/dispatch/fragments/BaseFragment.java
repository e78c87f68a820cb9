/*
 * Acts as a shared base fragment that keeps the app's local SQLite data behind DriverDataBase. It
 * reads login details, jobs, cases, comments, images, salt lists, brine types, routes, events and
 * storms into pojo objects, and builds ContentValues for inserting or updating those same rows.
 * Most reader methods open their own DriverDataBase with the host activity, run a query built by
 * string concatenation, copy the matching row or rows, and close the connection before returning.
 * Methods that take a DriverDataBase parameter instead expect the caller to have opened it and to
 * close it afterward, so several checks and writes can share one connection. Text values placed
 * between quotes in SQL pass through escapeSql, numeric ids are concatenated directly, and 1/0
 * integer columns are mapped to and from booleans. Every method that calls getActivity() needs the
 * fragment to be attached to an activity.
 */
package com.raldeza.dispatch.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.pojomodels.BrineType;
import com.raldeza.dispatch.pojomodels.Cases;
import com.raldeza.dispatch.pojomodels.CommentMessage;
import com.raldeza.dispatch.pojomodels.DriversRouteList;
import com.raldeza.dispatch.pojomodels.Events;
import com.raldeza.dispatch.pojomodels.ImagesPojo;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.raldeza.dispatch.pojomodels.JobsImagesList;
import com.raldeza.dispatch.pojomodels.SaltlistPojo;
import com.raldeza.dispatch.pojomodels.SiteMapImages;
import com.raldeza.dispatch.pojomodels.Storms;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Subclasses inherit all of these helpers and call them directly; nothing here builds a layout, so
 * each subclass supplies its own view.
 */
public class BaseFragment extends Fragment {
    /**
     * Holds the host activity's Resources once onCreateView has run; before that it is null.
     */
    private Resources resource;

    /**
     * Kept public and empty because the framework recreates fragments through a no-argument
     * constructor.
     */
    public BaseFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView runs while the fragment is attached, so getActivity() is non-null here and
        // its Resources can be cached for the fragment's lifetime.
        resource = getActivity().getResources();
        // Fragment's own onCreateView returns null, so a subclass that returns this result
        // directly has no view of its own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /*escape single quotes for use inside a SQL string literal*/
    private static String escapeSql(String value) {
        // A null value passes straight back as null. Callers wrap the result in quotes, and Java
        // string concatenation writes a null there as the four letters null.
        if (value == null) {
            return null;
        }
        // A SQL string literal ends at a single quote, so each quote is doubled: the text north
        // lot's gate becomes north lot''s gate, which SQLite reads back as the original one quote.
        return value.replace("'", "''");
    }

    /* To check for internet connectivity */
    public boolean isnetworkavailable() {

        // Asks the system connectivity service for the active network. getActiveNetworkInfo
        // returns null when no network is active, and the check below then returns false.
        ConnectivityManager manager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();

        // Both conditions must hold. A network that exists but is still connecting gives
        // isConnected() false, so the method reports no connectivity until the link is actually
        // up.
        if (info != null && info.isConnected()) {

            return true;
        } else {

            return false;
        }
    }

    /*get Time from Database*/
    protected String getLastRefreshedTime() {
        // Stays null when time_stmp has no rows, so callers must be ready for a missing refresh
        // time.
        String dateTime = null;

        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();


        // There is no WHERE clause, so every row of time_stmp is read.
        Cursor mCursor = database.getData("Select sync_time from  time_stmp ");
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                // Each pass overwrites dateTime. With more than one row, the value from the last
                // row the cursor returns is the one returned.
                do {
                    dateTime = mCursor.getString(mCursor.getColumnIndex("sync_time"));

                } while (mCursor.moveToNext());

                // The cursor is closed only in this branch, after every row has been read.
                mCursor.close();
            }
        }
        // The connection opened above is closed before returning. The returned String is a plain
        // value and does not depend on the closed cursor.
        database.closeDatabase();
        return dateTime;

    }

    /*get Token from Database*/
    protected String getAuthTokenFromDatabase() {
        // Uses the same read-all-keep-last pattern as getLastRefreshedTime, here on the auth_token
        // column of login. Returns null when login is empty.
        String authtoken = null;

        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();


        // Reads every login row. getImagsFromDataBase calls this once per image row to attach the
        // token to each ImagesPojo.
        Cursor mCursor = database.getData("Select auth_token from  login ");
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


    /*get Driver Name from Database*/
    protected String getDriverNameFromDatabase() {
        // Returns the driver_name of the last login row, or null when there is none. getCasesList
        // uses it to pick the driver's cases.
        String driverName = null;

        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();


        // Like the other login readers, this takes no filter, so the table is expected to describe
        // one signed-in driver.
        Cursor mCursor = database.getData("Select driver_name from  login ");
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                do {
                    driverName = mCursor.getString(mCursor.getColumnIndex("driver_name"));

                } while (mCursor.moveToNext());

                mCursor.close();
            }
        }
        database.closeDatabase();
        return driverName;
    }

    public String getCurrentFinalDateTime() {
        // Digits are not pattern letters in SimpleDateFormat, so .000 is literal text and not a
        // milliseconds field. A current time of 14:05:37.412 gives a time part of T14:05:37.000.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000");
        return getCurrentFinalDateTime(dateFormat);
    }

    public String getCaseCommentCurrentFinalDateTime() {
        // Uses the same layout without the fractional part, so 14:05:37 gives a time part of
        // T14:05:37.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        return getCurrentFinalDateTime(dateFormat);
    }


    public String getEDITJOBCurrentFinalDateTime() {
        DateFormat dateFormat = null;

        // The seconds are the literal 00, so the time is cut to the whole minute: 14:05:37 gives
        // T14:05:00.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:00");

        return getCurrentFinalDateTime(dateFormat);
    }

    /**
     * Formats the current instant in the default time zone with whatever pattern it is given. The
     * three timestamp helpers above only choose the pattern and delegate here.
     */
    public String getCurrentFinalDateTime(DateFormat dateFormat) {
        Date date = new Date();
        return dateFormat.format(date);
    }

    public String getCurrentTime() {
        // hh is the 12-hour clock and a is the AM/PM marker of the default locale, so 14:05 gives
        // 02:05 PM in an English locale.
        DateFormat dateFormat = new SimpleDateFormat("hh:mm a");

        Date date = new Date();
        return dateFormat.format(date);
    }

    /*get Job Status from Database
    input---jobId
    output--job Status*/
    public String getJobStatus(int jobId) {
        // Stays null when no job row has this id, so null means "no such job" as well as "status
        // not set".
        String jobStatus = null;

        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();

        // jobId is an int, so it is concatenated without quotes or escaping. The query reads every
        // column even though only job_status is used.
        Cursor mCursor = database.getData("Select * from  jobs  where job_id = " + jobId);
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                do {
                    // With several rows sharing the id, the last row's status is returned.
                    jobStatus = mCursor.getString(mCursor.getColumnIndex("job_status"));

                } while (mCursor.moveToNext());
                mCursor.close();
            }


        }

        database.closeDatabase();

        return jobStatus;

    }

    /*get time Out Status from Database
   input---jobId
   output--job time Out*/
    public String getJobTimeOutStatus(int jobId) {
        // Uses the same lookup as getJobStatus, on job_time_out. The result is null both when the
        // job is missing and when its time-out is still empty.
        String timeOut = null;

        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();

        Cursor mCursor = database.getData("Select * from  jobs  where job_id = " + jobId);
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                do {
                    timeOut = mCursor.getString(mCursor.getColumnIndex("job_time_out"));

                } while (mCursor.moveToNext());
                mCursor.close();
            }


        }

        database.closeDatabase();

        return timeOut;

    }

    /*get time in Status from Database
    input---jobId
    output--job time in*/
    public String getJobTimeInStatus(int jobId) {
        // Uses the same lookup as getJobStatus, on job_time_in. The result is null both when no
        // row matches and when no time-in has been stored.
        String timeIn = null;

        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();

        Cursor mCursor = database.getData("Select * from  jobs  where job_id = " + jobId);
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                do {
                    timeIn = mCursor.getString(mCursor.getColumnIndex("job_time_in"));

                } while (mCursor.moveToNext());
                mCursor.close();
            }


        }

        database.closeDatabase();

        return timeIn;

    }

    /*get Est Time from Database
input---jobId
output--job Est Time*/
    public Jobs getJobEstTime(int jobId) {
        // A new Jobs is returned even when no row matches. A missing job therefore comes back as a
        // Jobs object with only its default field values, not as null.
        Jobs jobs = new Jobs();
        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();

        // Only the first matching row is copied; unlike the single-value getters there is no loop
        // here.
        Cursor mCursor = database.getData("Select * from  jobs  where job_id = " + jobId);
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                // Numeric columns come back through getDouble, and text percentages stay as
                // Strings exactly as stored.
                double estPlow = mCursor.getDouble(mCursor.getColumnIndex("job_estimated_plow_time"));
                jobs.setEstPlow(estPlow);

                double estShovel = mCursor.getDouble(mCursor.getColumnIndex("job_estimated_shovel_time"));
                jobs.setEstShovel(estShovel);

                double estSalt = mCursor.getDouble(mCursor.getColumnIndex("job_estimated_salt_time"));
                jobs.setEstSalt(estSalt);
                String plowPer = mCursor.getString(mCursor.getColumnIndex("job_plow_perc"));
                jobs.setPlowPercent(plowPer);
                String shovelPer = mCursor.getString(mCursor.getColumnIndex("job_shovel_perc"));
                jobs.setShovelPercent(shovelPer);
                String saltPer = mCursor.getString(mCursor.getColumnIndex("job_salt_perc"));
                jobs.setSaltPercent(saltPer);
                String swPer = mCursor.getString(mCursor.getColumnIndex("job_swsalt_perc"));
                jobs.setSWSaltPercent(swPer);
                String driverNote = mCursor.getString(mCursor.getColumnIndex("job_driver_note"));
                jobs.setDriverNote(driverNote);
                String jobName = mCursor.getString(mCursor.getColumnIndex("job_name"));
                jobs.setName(jobName);
                String helpBydriver = mCursor.getString(mCursor.getColumnIndex("job_help_by_driver_name"));
                jobs.setHelpByDriverName(helpBydriver);
                // On a hit this equals jobId, because the row was selected by that id.
                int rowJobId = mCursor.getInt(mCursor.getColumnIndex("job_id"));
                jobs.setId(rowJobId);

                int jobDeleted = mCursor.getInt(mCursor.getColumnIndex("job_deleted"));
                jobs.setJobDeleted(jobDeleted);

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
                String status = mCursor.getString(mCursor.getColumnIndex("job_status"));
                jobs.setStatus(status);

                String SubBYDriverName = mCursor.getString(mCursor.getColumnIndex("job_substitution_by_driver_name"));
                jobs.setSubstitutedByDriverName(SubBYDriverName);

                String SubfDriverName = mCursor.getString(mCursor.getColumnIndex("job_substitution_for_driver_name"));
                jobs.setSubstitutionForDriverName(SubfDriverName);

                String helpDriver = mCursor.getString(mCursor.getColumnIndex("job_help_for"));
                jobs.setHelpForDriverName(helpDriver);

                // Each 0/1 flag column becomes a boolean by testing for exactly 1. Any other
                // stored value, 0 included, reads as false. The same rule is applied to every flag
                // below.
                int jobCheck = mCursor.getInt(mCursor.getColumnIndex("job_check"));
                boolean check;
                if (jobCheck == 1) {
                    check = true;
                } else {
                    check = false;
                }
                jobs.setCheck(check);


                int plowInt = mCursor.getInt(mCursor.getColumnIndex("job_plow"));
                boolean plow;
                if (plowInt == 1) {
                    plow = true;
                } else {
                    plow = false;
                }
                jobs.setPlow(plow);

                int shovelInt = mCursor.getInt(mCursor.getColumnIndex("job_shovel"));
                boolean shovel;
                if (shovelInt == 1) {
                    shovel = true;
                } else {
                    shovel = false;
                }
                jobs.setShovel(shovel);

                int saltInt = mCursor.getInt(mCursor.getColumnIndex("job_salt"));
                boolean salt;
                if (saltInt == 1) {
                    salt = true;
                } else {
                    salt = false;
                }
                jobs.setSalt(salt);

                int sideWalkSaltInt = mCursor.getInt(mCursor.getColumnIndex("job_sidewalk_salting"));
                boolean sideWalk;
                if (sideWalkSaltInt == 1) {
                    sideWalk = true;
                } else {
                    sideWalk = false;
                }
                jobs.setSideWalkSalt(sideWalk);


                int showPlowInt = mCursor.getInt(mCursor.getColumnIndex("job_show_plow"));
                boolean showPlow;
                if (showPlowInt == 1) {
                    showPlow = true;
                } else {
                    showPlow = false;
                }
                jobs.setShowPlow(showPlow);


                int showSaltInt = mCursor.getInt(mCursor.getColumnIndex("job_show_salt"));
                boolean showSalt;
                if (showSaltInt == 1) {
                    showSalt = true;
                } else {
                    showSalt = false;
                }
                jobs.setShowSalt(showSalt);


                int showShovelInt = mCursor.getInt(mCursor.getColumnIndex("job_show_shovel"));
                boolean showShovel;
                if (showShovelInt == 1) {
                    showShovel = true;
                } else {
                    showShovel = false;
                }
                jobs.setShowShovel(showShovel);

                int showSideWalInt = mCursor.getInt(mCursor.getColumnIndex("job_show_sidewalksalt"));
                boolean showSideWalkSalt;
                if (showSideWalInt == 1) {
                    showSideWalkSalt = true;
                } else {
                    showSideWalkSalt = false;
                }
                jobs.setShowSideWalkSalt(showSideWalkSalt);


                int jobactive = mCursor.getInt(mCursor.getColumnIndex("job_deleted"));
                boolean isActiveJob;
                if (jobactive == 1) {
                    isActiveJob = true;
                } else {
                    isActiveJob = false;
                }
                jobs.setActive(isActiveJob);

                // The cursor is closed here only when moveToFirst succeeded.
                mCursor.close();
            }


        }

        database.closeDatabase();

        return jobs;

    }


    /*get Salt List from Database
 input---jobId,routeId
 output--Salt List*/
    public ArrayList<SaltlistPojo> getSaltList(int jobId, int routeId) {
        // Returns an empty list, not null, when nothing matches.
        ArrayList<SaltlistPojo> saltlistPojoArrayList = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        // Rows must match both the job id and the route id. The same job on two routes keeps
        // separate salt lists; getSaltContentValues writes the route id that this filter relies
        // on.
        Cursor cursor = driverDataBase.getData("Select * from  " +
                "saltlist" + "  where " + "saltlist_job_id" + " = " + jobId + " and " + "saltlist_route_id" + " = " + routeId);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    int saltListId = cursor.getInt(cursor.getColumnIndex("saltlist_id"));
                    int salJobId = cursor.getInt(cursor.getColumnIndex("saltlist_job_id"));
                    String saltName = cursor.getString(cursor.getColumnIndex("saltlist_name"));
                    String saltNullAble = cursor.getString(cursor.getColumnIndex("saltlist_nullable_id"));
                    int saltQuantity = cursor.getInt(cursor.getColumnIndex("saltlist_quantity"));

                    // Each row becomes one SaltlistPojo built from id, job id, name, nullable id
                    // and quantity, in that constructor order.
                    SaltlistPojo saltlistPojo = new SaltlistPojo(saltListId, salJobId, saltName, saltNullAble, saltQuantity);

                    saltlistPojoArrayList.add(saltlistPojo);


                } while (cursor.moveToNext());
                cursor.close();
            }


        }
        driverDataBase.closeDatabase();

        // List order follows the order in which the cursor returns rows, since the query has no
        // ORDER BY.
        return saltlistPojoArrayList;
    }


    /*get role Name from database
    output---role Name*/
    protected String getRoleNameFromDatabase() {
        // Null when login has no rows; otherwise it is the login_rolename of the last row read.
        String roleName = null;

        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();


        // Selects every column of login but keeps only the role name.
        Cursor mCursor = database.getData("Select * from  login ");
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                do {
                    roleName = mCursor.getString(mCursor.getColumnIndex("login_rolename"));

                } while (mCursor.moveToNext());

                mCursor.close();
            }
        }
        database.closeDatabase();
        return roleName;
    }

    /*get Crew Type name from database
   output---crew Type Name*/
    protected String getCrewTypeFromDatabase() {
        // Reads login_crew_type the same way getRoleNameFromDatabase reads the role: last row
        // wins, null when empty.
        String crewType = null;

        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();


        Cursor mCursor = database.getData("Select * from  login ");
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                do {
                    crewType = mCursor.getString(mCursor.getColumnIndex("login_crew_type"));

                } while (mCursor.moveToNext());

                mCursor.close();
            }
        }
        database.closeDatabase();
        return crewType;
    }

    /*hide keyboard*/
    public static void hideKeyboardFrom(Context context, View view) {
        // Static, so it needs only a Context and not an attached fragment. The view serves only to
        // supply the window token of the window whose soft keyboard is closed.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for a plain hide with no special conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /*Insert  Site Map Images in Database
    input---siteImages*/
    public void saveSiteMapImagesInDataBase(DriverDataBase dataBase, SiteMapImages siteImages) {
        // Writes through a caller-owned connection: dataBase must already be open, and the caller
        // closes it. The image is stored as its Base64 text, unlike job photos, which
        // getImagesContentValues decodes to bytes.
        ContentValues contentValues = new ContentValues();
        contentValues.put("location_map_images", siteImages.getBase64ImageString());
        contentValues.put("location_job_id", siteImages.getTaskId());

        // location_job_id holds the task id, and getSitemapImages filters on it to read the images
        // back.
        dataBase.insertData(contentValues, " siteimages ");
    }

    /*get Site Map Images from database
    input---jobId
    output--Site Map Images ArrayList*/
    public ArrayList<SiteMapImages> getSitemapImages(int jobId) {
        // Opens its own connection, unlike saveSiteMapImagesInDataBase, which writes through the
        // caller's.
        ArrayList<SiteMapImages> siteMapImages = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();

        // Every image stored for the job is returned, in cursor order. The Base64 text comes back
        // unchanged because it was stored as text.
        Cursor cursor = driverDataBase.getData("Select * from  siteimages  where " +
                "location_job_id" + " = " + jobId);

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // A new pojo is created for each row, so the list entries are independent
                    // objects.
                    SiteMapImages mapImages = new SiteMapImages();

                    String images = cursor.getString(cursor.getColumnIndex("location_map_images"));
                    mapImages.setBase64ImageString(images);

                    int jod_id = cursor.getInt(cursor.getColumnIndex("location_job_id"));
                    mapImages.setTaskId(jod_id);

                    siteMapImages.add(mapImages);

                } while (cursor.moveToNext());
                cursor.close();
            }
        }

        driverDataBase.closeDatabase();
        return siteMapImages;
    }


    /*get Cases of the logged in driver from Database
     output--cases ArrayList*/
    protected ArrayList<Cases> getCasesList() {
        // The driver name is read first, through a separate open and close of the database, before
        // this method opens its own connection. Only cases whose case_driver_name equals that name
        // are listed.
        String driverName = getDriverNameFromDatabase();
        ArrayList<Cases> casesArrayList = new ArrayList<>();

        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        // In SQLite each upper(case_status) = '...' term is 1 or 0, and DESC puts the 1s first.
        // Cases are grouped in the order CA_ST_INPROG, CA_ST_NEW, CA_ST_ETAREP, CA_ST_FINISH,
        // CA_ST_CANCEL, then any other status. Within each group, case_date sorts descending. For
        // example, a new case sorts after every in-progress case, whatever their dates.
        Cursor cursor = driverDataBase.getData("Select * from  " +
                "cases" + "  where " + "case_driver_name" + " = '" + escapeSql(driverName) + "'"
                + " ORDER BY " + " upper(" + "case_status" + ") = '" + "CA_ST_INPROG" + "'"
                + " DESC, "
                + " upper(" + "case_status" + ") = '" + "CA_ST_NEW" + "'"
                + " DESC, "
                + " upper(" + "case_status" + ") = '" + "CA_ST_ETAREP" + "'"
                + " DESC, "
                + " upper(" + "case_status" + ") = '" + "CA_ST_FINISH" + "'"
                + " DESC, "
                + " upper(" + "case_status" + ") = '" + "CA_ST_CANCEL" + "'"
                + " DESC"

                + ", "
                + "case_date"
                + " DESC "
        );


        // An empty table or no matching driver gives an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Cases cases = new Cases();

                    int caseId = cursor.getInt(cursor.getColumnIndex("case_id"));
                    cases.setCaseId(caseId);

                    String location = cursor.getString(cursor.getColumnIndex("case_location"));
                    cases.setLocation(location);

                    String caseAddress = cursor.getString(cursor.getColumnIndex("case_address"));
                    cases.setAddress(caseAddress);

                    String caseNumber = cursor.getString(cursor.getColumnIndex("case_number"));
                    cases.setCaseNumber(caseNumber);

                    String caseDate = cursor.getString(cursor.getColumnIndex("case_date"));
                    cases.setCaseDate(caseDate);

                    String caseType = cursor.getString(cursor.getColumnIndex("case_type"));
                    cases.setType(caseType);

                    String caseSummary = cursor.getString(cursor.getColumnIndex("case_summary"));
                    cases.setCaseSummary(caseSummary);

                    String caseStatus = cursor.getString(cursor.getColumnIndex("case_status"));
                    cases.setStatus(caseStatus);

                    String caseOwner = cursor.getString(cursor.getColumnIndex("case_owner"));
                    cases.setOwner(caseOwner);

                    String eventName = cursor.getString(cursor.getColumnIndex("case_event_name"));
                    cases.setEventName(eventName);

                    String stormName = cursor.getString(cursor.getColumnIndex("case_storm_name"));
                    cases.setStromName(stormName);

                    // The column name is cases_Priority, with the plural and capital P, and it
                    // must match exactly the key used by getCaseContentValues.
                    String Priority = cursor.getString(cursor.getColumnIndex("cases_Priority"));
                    cases.setPriority(Priority);

                    // Only the summary-level fields are filled here. Description, driver and job
                    // number are left out; getCases reads those.
                    casesArrayList.add(cases);


                } while (cursor.moveToNext());
                cursor.close();
            }


        }
        driverDataBase.closeDatabase();

        return casesArrayList;
    }

    /*get case from databse
    input---caseId
    output--Case*/
    protected Cases getCases(int caseId) {
        // Returns an empty Cases object when the id is not found, so callers cannot tell "missing"
        // from "blank" by a null check.
        Cases cases = new Cases();
        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();
        // Only the first matching row is copied.
        Cursor cursor = database.getData("Select * from  cases  where case_id = " + caseId);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                String location = cursor.getString(cursor.getColumnIndex("case_location"));
                cases.setLocation(location);

                String caseAddress = cursor.getString(cursor.getColumnIndex("case_address"));
                cases.setAddress(caseAddress);

                String caseNumber = cursor.getString(cursor.getColumnIndex("case_number"));
                // Writes the case number to the debug log under the tag caseNumber11.
                Log.d("caseNumber11", "" + caseNumber);

                cases.setCaseNumber(caseNumber);

                // case_job_number links the case to a job. getJobsForCases looks it up against
                // job_internal_id.
                int caseJobNumber = cursor.getInt(cursor.getColumnIndex("case_job_number"));
                cases.setJobNumber(caseJobNumber);


                String caseDate = cursor.getString(cursor.getColumnIndex("case_date"));
                cases.setCaseDate(caseDate);

                String caseType = cursor.getString(cursor.getColumnIndex("case_type"));
                cases.setType(caseType);


                String caseSummary = cursor.getString(cursor.getColumnIndex("case_summary"));
                cases.setCaseSummary(caseSummary);

                String caseStatus = cursor.getString(cursor.getColumnIndex("case_status"));
                cases.setStatus(caseStatus);

                String caseOwner = cursor.getString(cursor.getColumnIndex("case_owner"));
                cases.setOwner(caseOwner);

                String caseDescription = cursor.getString(cursor.getColumnIndex("case_description"));
                cases.setDescription(caseDescription);

                String caseDriverName = cursor.getString(cursor.getColumnIndex("case_driver_name"));
                cases.setDriver(caseDriverName);

                String eventName = cursor.getString(cursor.getColumnIndex("case_event_name"));
                cases.setEventName(eventName);

                String stormName = cursor.getString(cursor.getColumnIndex("case_storm_name"));
                cases.setStromName(stormName);

                String Priority = cursor.getString(cursor.getColumnIndex("cases_Priority"));
                cases.setPriority(Priority);

                // The cursor is closed only after a successful moveToFirst.
                cursor.close();
            }


        }

        database.closeDatabase();

        return cases;
    }

    /*get jobs corresponding to case from database
    input---jobNumber
    output--jobs*/
    protected Jobs getJobsForCases(int jobNumber) {
        // Returns a Jobs with default values when no job carries this internal id.
        Jobs jobs = new Jobs();
        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();

        // Matches job_internal_id, the number getJobContentValues parses out of the job name at
        // insert. A case's job number therefore finds its job only when the name was in the
        // bracketed form.
        Cursor cursor = database.getData("Select * from  jobs  where job_internal_id = " + jobNumber);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Only the first matching row is copied, with the same flag mapping used by
                // getJobEstTime.
                String jobName = cursor.getString(cursor.getColumnIndex("job_name"));
                jobs.setName(jobName);
                String helpBydriver = cursor.getString(cursor.getColumnIndex("job_help_by_driver_name"));
                jobs.setHelpByDriverName(helpBydriver);

                int jobId = cursor.getInt(cursor.getColumnIndex("job_id"));
                jobs.setId(jobId);

                int jobDeleted = cursor.getInt(cursor.getColumnIndex("job_deleted"));
                jobs.setJobDeleted(jobDeleted);

                int jobInternalId = cursor.getInt(cursor.getColumnIndex("job_internal_id"));
                jobs.setJobInternalid(jobInternalId);

                int routeId = cursor.getInt(cursor.getColumnIndex("job_route_id"));
                jobs.setRouteListId(routeId);

                String timeIn = cursor.getString(cursor.getColumnIndex("job_time_in"));
                jobs.setTimeIn(timeIn);

                String timeOut = cursor.getString(cursor.getColumnIndex("job_time_out"));
                jobs.setTimeOut(timeOut);

                String serviceLevel = cursor.getString(cursor.getColumnIndex("job_service_level"));
                jobs.setServiceLevel(serviceLevel);

                String driverName = cursor.getString(cursor.getColumnIndex("job_driver_name"));
                jobs.setDriverName(driverName);

                String locationType = cursor.getString(cursor.getColumnIndex("job_location_type"));
                jobs.setLocationType(locationType);

                String address = cursor.getString(cursor.getColumnIndex("job_address"));
                jobs.setAddress(address);

                double lati = cursor.getDouble(cursor.getColumnIndex("job_latitude"));
                jobs.setLatitude(lati);

                double longti = cursor.getDouble(cursor.getColumnIndex("job_longitude"));
                jobs.setLongitude(longti);

                double parkInches = cursor.getDouble(cursor.getColumnIndex("job_parking_inches"));
                jobs.setParkingInches(parkInches);

                double sideWalkInches = cursor.getDouble(cursor.getColumnIndex("job_sidewalk_inches"));
                jobs.setSidewalkInches(sideWalkInches);

                double estPlowTime = cursor.getDouble(cursor.getColumnIndex("job_estimated_plow_time"));
                jobs.setEstPlow(estPlowTime);

                double estSaltTime = cursor.getDouble(cursor.getColumnIndex("job_estimated_salt_time"));
                jobs.setEstSalt(estSaltTime);

                double estShovelTime = cursor.getDouble(cursor.getColumnIndex("job_estimated_shovel_time"));
                jobs.setEstShovel(estShovelTime);

                String description = cursor.getString(cursor.getColumnIndex("job_description"));
                jobs.setJobDescription(description);

                String plowPerc = cursor.getString(cursor.getColumnIndex("job_plow_perc"));
                jobs.setPlowPercent(plowPerc);

                String shovelPerc = cursor.getString(cursor.getColumnIndex("job_shovel_perc"));
                jobs.setShovelPercent(shovelPerc);

                String saltPerc = cursor.getString(cursor.getColumnIndex("job_salt_perc"));
                jobs.setSaltPercent(saltPerc);

                String swSaltPerc = cursor.getString(cursor.getColumnIndex("job_swsalt_perc"));
                jobs.setSWSaltPercent(swSaltPerc);

                String status = cursor.getString(cursor.getColumnIndex("job_status"));
                jobs.setStatus(status);

                String SubBYDriverName = cursor.getString(cursor.getColumnIndex("job_substitution_by_driver_name"));
                jobs.setSubstitutedByDriverName(SubBYDriverName);

                String SubfDriverName = cursor.getString(cursor.getColumnIndex("job_substitution_for_driver_name"));
                jobs.setSubstitutionForDriverName(SubfDriverName);
                String helpDriver = cursor.getString(cursor.getColumnIndex("job_help_for"));
                jobs.setHelpForDriverName(helpDriver);
                int jobCheck = cursor.getInt(cursor.getColumnIndex("job_check"));
                boolean check;
                if (jobCheck == 1) {
                    check = true;
                } else {
                    check = false;
                }
                jobs.setCheck(check);


                int plowInt = cursor.getInt(cursor.getColumnIndex("job_plow"));
                boolean plow;
                if (plowInt == 1) {
                    plow = true;
                } else {
                    plow = false;
                }
                jobs.setPlow(plow);

                int shovelInt = cursor.getInt(cursor.getColumnIndex("job_shovel"));
                boolean shovel;
                if (shovelInt == 1) {
                    shovel = true;
                } else {
                    shovel = false;
                }
                jobs.setShovel(shovel);

                int saltInt = cursor.getInt(cursor.getColumnIndex("job_salt"));
                boolean salt;
                if (saltInt == 1) {
                    salt = true;
                } else {
                    salt = false;
                }
                jobs.setSalt(salt);


                int sideWalkSaltInt = cursor.getInt(cursor.getColumnIndex("job_sidewalk_salting"));
                boolean sideWalk;
                if (sideWalkSaltInt == 1) {
                    sideWalk = true;
                } else {
                    sideWalk = false;
                }
                jobs.setSideWalkSalt(sideWalk);


                int showPlowInt = cursor.getInt(cursor.getColumnIndex("job_show_plow"));
                boolean showPlow;
                if (showPlowInt == 1) {
                    showPlow = true;
                } else {
                    showPlow = false;
                }
                jobs.setShowPlow(showPlow);


                int showSaltInt = cursor.getInt(cursor.getColumnIndex("job_show_salt"));
                boolean showSalt;
                if (showSaltInt == 1) {
                    showSalt = true;
                } else {
                    showSalt = false;
                }
                jobs.setShowSalt(showSalt);


                int showShovelInt = cursor.getInt(cursor.getColumnIndex("job_show_shovel"));
                boolean showShovel;
                if (showShovelInt == 1) {
                    showShovel = true;
                } else {
                    showShovel = false;
                }
                jobs.setShowShovel(showShovel);


                int showSideWalInt = cursor.getInt(cursor.getColumnIndex("job_show_sidewalksalt"));
                boolean showSideWalkSalt;
                if (showSideWalInt == 1) {
                    showSideWalkSalt = true;
                } else {
                    showSideWalkSalt = false;
                }
                jobs.setShowSideWalkSalt(showSideWalkSalt);

                int jobactive = cursor.getInt(cursor.getColumnIndex("job_deleted"));
                boolean isActiveJob;
                if (jobactive == 1) {
                    isActiveJob = true;
                } else {
                    isActiveJob = false;
                }
                jobs.setActive(isActiveJob);
            }


        }
        // The cursor is closed outside the branch, so it is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }

        database.closeDatabase();

        return jobs;
    }


    /*get Comment messages from database
    input---caseId
    output--comment arrayList*/
    protected ArrayList<CommentMessage> getCommentMessage(int caseId) {
        // An empty list means the case has no stored comments.
        ArrayList<CommentMessage> commentMessageArrayList = new ArrayList<>();

        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();

        // Comments come newest first according to how comment_date values compare as stored.
        Cursor cursor = driverDataBase.getData("Select * from " +
                "comments_table" + " where " +
                "comment_case_id" + " = " + caseId + " ORDER BY " + "comment_date" + " desc");

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    CommentMessage commentMessage = new CommentMessage();

                    int messageId = cursor.getInt(cursor.getColumnIndex("message_id"));
                    commentMessage.setMessageId(messageId);

                    int caseID = cursor.getInt(cursor.getColumnIndex("comment_case_id"));
                    commentMessage.setCaseId(caseID);

                    String textMessage = cursor.getString(cursor.getColumnIndex("text_msg"));
                    commentMessage.setText(textMessage);

                    String msgDate = cursor.getString(cursor.getColumnIndex("comment_date"));
                    commentMessage.setMDate(msgDate);

                    // The comments_time column carries the message type.
                    // getCommentsMeassegesContentValues writes the type into that same column, so
                    // the pairing holds both ways.
                    String type = cursor.getString(cursor.getColumnIndex("comments_time"));
                    commentMessage.setType(type);

                    String empName = cursor.getString(cursor.getColumnIndex("emp_name"));
                    commentMessage.setEmpName(empName);


                    commentMessageArrayList.add(commentMessage);


                } while (cursor.moveToNext());
                cursor.close();
            }


        }
        driverDataBase.closeDatabase();


        return commentMessageArrayList;
    }

    /*get a single comment messages from database
input---caseId
output--comment */
    protected CommentMessage getMessage(int caseId) {


        // Returns a CommentMessage with default fields when the case has no comments.
        CommentMessage commentMessage = new CommentMessage();
        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        // The query has no ORDER BY, so with several comments the one copied is simply the first
        // row SQLite returns.
        Cursor cursor = driverDataBase.getData("Select * from " +
                "comments_table" + " where " +
                "comment_case_id" + " = " + caseId);

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {


                int messageId = cursor.getInt(cursor.getColumnIndex("message_id"));
                commentMessage.setMessageId(messageId);

                int caseID = cursor.getInt(cursor.getColumnIndex("comment_case_id"));
                commentMessage.setCaseId(caseID);

                String textMessage = cursor.getString(cursor.getColumnIndex("text_msg"));
                commentMessage.setText(textMessage);

                String msgDate = cursor.getString(cursor.getColumnIndex("comment_date"));
                commentMessage.setMDate(msgDate);

                String type = cursor.getString(cursor.getColumnIndex("comments_time"));
                commentMessage.setType(type);

                String empName = cursor.getString(cursor.getColumnIndex("emp_name"));
                commentMessage.setEmpName(empName);

            }


        }
        // The cursor is closed after the branch, so it is released even when it held no rows.
        if (cursor != null) {
            cursor.close();
        }
        driverDataBase.closeDatabase();


        return commentMessage;
    }

    /*check case already exist
    input---driverName,caseJobNo
    output--boolean*/
    protected boolean checkCaseButton(String drivername, int caseJobNo) {
        // Stays false unless at least one case matches both the driver name and the job number.
        boolean isCaseThere = false;
        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        // The driver name is quoted and escaped, while the job number is concatenated as an int.
        // Both conditions must hold.
        Cursor cursor = driverDataBase.getData("Select * from  " +
                "cases" + "  where " + "case_driver_name" + " = '" + escapeSql(drivername) +
                "'" + " and " + "case_job_number" + " = " + caseJobNo);

        // Any matching row makes the result true; the number of rows does not matter.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                isCaseThere = true;
                cursor.close();
            }
        }

        driverDataBase.closeDatabase();
        return isCaseThere;
    }


    /*check cases id
input---jobNumber
output--caseId*/
    public int checkCasesId(int jobNumber) {
        // Zero is returned when no case has this job number, so callers treat 0 as "none".
        int caseId = 0;
        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();

        // Cases are matched by case_job_number, the same link that getJobsForCases uses in the
        // other direction.
        Cursor cursor = database.getData("Select * from  " +
                "cases" + "  where " + "case_job_number" + " = " + jobNumber);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {

                // With several cases on one job number, the id of the first row returned is used.
                caseId = cursor.getInt(cursor.getColumnIndex("case_id"));
                cursor.close();
            }
        }
        database.closeDatabase();

        return caseId;
    }

    @NonNull
    public ContentValues getImagesContentValues(JobsImagesList jobsData) {
        // create a content values class for storing data
        ContentValues values = new ContentValues();
        // images_jobId receives the task id. getImagsFromDataBase filters on this column to read
        // the photos back.
        values.put("images_jobId", jobsData.getTaskId());

        // The Base64 text is decoded to raw bytes and stored as a blob. Android's Base64.decode
        // throws IllegalArgumentException on malformed input, which is not caught here.
        byte[] data = Base64.decode(jobsData.getBase64ImageString(), Base64.DEFAULT);

        values.put("images_photo", data);

        values.put("images_time", jobsData.getImageDate());

        values.put("images_Lat", jobsData.getLatitude());

        values.put("images_Long", jobsData.getLongitude());

        values.put("images_type", jobsData.getJobImagetype());
        // Every new image row starts with images_status 1. getImagsFromDataBase returns this value
        // as the uploaded status.
        values.put("images_status", 1);

        return values;
    }

    /*get Images from database
                 input---jobId,mImagetype
                 output--ImgesPojo ArrayList*/
    public ArrayList<ImagesPojo> getImagsFromDataBase(int jobId, String mImagetype) {
        // Returns every photo for the job that has the requested type; an empty list means none.
        ArrayList<ImagesPojo> imagesPojosList = new ArrayList<>();

        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        // Both filters must match: the job id as an int, and the type as an escaped quoted string.
        Cursor cursor = driverDataBase.getData("Select * from  images  where " +
                "images_jobId" + " = " + jobId + " and " + "images_type" + " = '" + escapeSql(mImagetype) + "'");
        cursor.getCount();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {

                    int imageJobId = cursor.getInt(cursor.getColumnIndex("images_jobId"));
                    int imageRouteId = cursor.getInt(cursor.getColumnIndex("images_routeId"));

                    // The blob is re-encoded with Base64.DEFAULT, which inserts line breaks. The
                    // returned text may therefore differ in layout from the string originally
                    // passed to getImagesContentValues, while still decoding to the same bytes.
                    String encodedImage = Base64.encodeToString(cursor.getBlob(cursor.getColumnIndex("images_photo")), Base64.DEFAULT);
                    String imageDateTime = cursor.getString(cursor.getColumnIndex("images_time"));

                    double imageLat = cursor.getDouble(cursor.getColumnIndex("images_Lat"));

                    double imageLong = cursor.getDouble(cursor.getColumnIndex("images_Long"));

                    String imageType = cursor.getString(cursor.getColumnIndex("images_type"));

                    int imageId = cursor.getInt(cursor.getColumnIndex("images_id"));

                    int uploadedStatus = cursor.getInt(cursor.getColumnIndex("images_status"));

                    ImagesPojo imagesPojo = new ImagesPojo();
                    imagesPojo.setId(imageId);

                    imagesPojo.setImage(encodedImage);

                    imagesPojo.setUploadedImageStatus(uploadedStatus);

                    imagesPojo.setJobId(imageJobId);

                    // The task id of the pojo is taken from images_routeId, while the job id comes
                    // from images_jobId.
                    imagesPojo.setTaskId(imageRouteId);

                    imagesPojo.setImageTime(imageDateTime);

                    imagesPojo.setLat(imageLat);

                    imagesPojo.setLong(imageLong);

                    imagesPojo.setImageType(imageType);

                    // Each row triggers a separate open, read and close of the login table through
                    // getAuthTokenFromDatabase, while this method's own connection stays open.
                    imagesPojo.setToken(getAuthTokenFromDatabase());

                    imagesPojosList.add(imagesPojo);

                } while (cursor.moveToNext());

                cursor.close();
            }

        }
        driverDataBase.closeDatabase();

        return imagesPojosList;

    }

    /*get case count from database
    input---driver name
    output--cases count*/
    protected int getCaseCount(String driverName) {
        // Starts at 0, so a failed or empty query reports no cases.
        int count = 0;
        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        // Counts the driver's cases whose status is anything but CA_ST_CLOSED. In SQL a row with a
        // NULL status fails the != test, so such rows are not counted.
        Cursor cursor = driverDataBase.getData("SELECT COUNT(*) AS " +
                "openCasesCount" + " FROM  " + "cases" + "  where " +
                "case_driver_name" + " = '" + escapeSql(driverName) + "' and " + "case_status" + " != 'CA_ST_CLOSED'");

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // COUNT(*) always yields exactly one row, so column 0 of the first row is the
                // count.
                count = cursor.getInt(0);
                cursor.close();
            }
        }
        driverDataBase.closeDatabase();


        return count;
    }


    /*Get Brine Type from Database*/
    protected ArrayList<BrineType> getBrineType() {
        // Reads the whole brine table into id/name pairs; an empty table gives an empty list.
        ArrayList<BrineType> brineTypeArrayList = new ArrayList<>();

        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        // The query has no filter and no ORDER BY, so the list holds all brine types in cursor
        // order.
        Cursor cursor = driverDataBase.getData("Select * from  " +
                "brine" + " ");

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    BrineType brineType = new BrineType();

                    String brineName = cursor.getString(cursor.getColumnIndex("brine_name"));

                    brineType.setName(brineName);

                    int Id = cursor.getInt(cursor.getColumnIndex("brine_id"));

                    brineType.setId(Id);

                    brineTypeArrayList.add(brineType);

                } while (cursor.moveToNext());

                cursor.close();
            }
        }

        driverDataBase.closeDatabase();

        return brineTypeArrayList;
    }

    /*Get driverRoute from database
          input-----driverRouteId
          output-----driverRoute
         */
    public DriversRouteList getDriverRoute(int driverRoutId) {
        // Returns an empty route object when the id is not found.
        DriversRouteList routeList = new DriversRouteList();
        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();

        // Only the first matching row is read. It supplies the dates, temperature, salt, brine
        // amount, brine type and pay approval.
        Cursor mCursor = database.getData("Select *  from  driver_route_list_table  where driver_route_id = " + driverRoutId);
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {

                String omwDate = mCursor.getString(mCursor.getColumnIndex("driver_route_omw_date"));

                routeList.setOMW_Date(omwDate);

                String spDate = mCursor.getString(mCursor.getColumnIndex("driver_route_sp_date"));

                routeList.setSP_Date(spDate);

                // The temperature is read as an int and the salt and brine amounts as doubles.
                // updateRoutes writes the same three columns back.
                int temp = mCursor.getInt(mCursor.getColumnIndex("driver_route_temp"));

                routeList.setTemp(temp);

                double salt = mCursor.getDouble(mCursor.getColumnIndex("driver_route_salt"));

                routeList.setSalt(salt);

                double brineUsed = mCursor.getDouble(mCursor.getColumnIndex("driver_route_brine_used"));

                routeList.setBrine(brineUsed);

                String brineType = mCursor.getString(mCursor.getColumnIndex("driver_route_brine_type"));

                routeList.setBrineType(brineType);

                // Pay counts as approved only when the stored value is exactly 1.
                // isCheckPaymentApproved applies the same test on its own connection.
                int pay = mCursor.getInt(mCursor.getColumnIndex("driver_route_approved_pay"));
                boolean isApproved;
                if (pay == 1) {
                    isApproved = true;
                } else {
                    isApproved = false;
                }
                routeList.setApprovedPay(isApproved);

                mCursor.close();
            }

        }

        database.closeDatabase();
        return routeList;
    }


    /*get jobs from database
         input---driverrouteId
         output--jobs Arraylist*/
    protected ArrayList<Jobs> getJobsFromDatabase(int driverrouteId) {
        // Returns every job on the route; an empty list when the route has none.
        ArrayList<Jobs> jobsArrayList = new ArrayList<>();

        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        // Jobs are matched on job_route_id and returned in cursor order.
        Cursor cursor = driverDataBase.getData("Select * from  " +
                "jobs" + "  where " + "job_route_id" + " = " + driverrouteId);

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Jobs jobs = new Jobs();
                    String jobName = cursor.getString(cursor.getColumnIndex("job_name"));
                    jobs.setName(jobName);

                    int jobId = cursor.getInt(cursor.getColumnIndex("job_id"));
                    jobs.setId(jobId);

                    int jobInternalId = cursor.getInt(cursor.getColumnIndex("job_internal_id"));
                    jobs.setJobInternalid(jobInternalId);

                    int routeId = cursor.getInt(cursor.getColumnIndex("job_route_id"));
                    jobs.setRouteListId(routeId);

                    String timeIn = cursor.getString(cursor.getColumnIndex("job_time_in"));
                    jobs.setTimeIn(timeIn);

                    String timeOut = cursor.getString(cursor.getColumnIndex("job_time_out"));
                    jobs.setTimeOut(timeOut);

                    String serviceLevel = cursor.getString(cursor.getColumnIndex("job_service_level"));
                    jobs.setServiceLevel(serviceLevel);

                    String driverName = cursor.getString(cursor.getColumnIndex("job_driver_name"));
                    jobs.setDriverName(driverName);

                    String locationType = cursor.getString(cursor.getColumnIndex("job_location_type"));
                    jobs.setLocationType(locationType);

                    String address = cursor.getString(cursor.getColumnIndex("job_address"));
                    jobs.setAddress(address);

                    double lati = cursor.getDouble(cursor.getColumnIndex("job_latitude"));
                    jobs.setLatitude(lati);

                    double longti = cursor.getDouble(cursor.getColumnIndex("job_longitude"));
                    jobs.setLongitude(longti);

                    double parkInches = cursor.getDouble(cursor.getColumnIndex("job_parking_inches"));
                    jobs.setParkingInches(parkInches);

                    double sideWalkInches = cursor.getDouble(cursor.getColumnIndex("job_sidewalk_inches"));
                    jobs.setSidewalkInches(sideWalkInches);

                    double estPlowTime = cursor.getDouble(cursor.getColumnIndex("job_estimated_plow_time"));
                    jobs.setEstPlow(estPlowTime);

                    double estSaltTime = cursor.getDouble(cursor.getColumnIndex("job_estimated_salt_time"));
                    jobs.setEstSalt(estSaltTime);

                    double estShovelTime = cursor.getDouble(cursor.getColumnIndex("job_estimated_shovel_time"));
                    jobs.setEstShovel(estShovelTime);

                    String description = cursor.getString(cursor.getColumnIndex("job_description"));
                    jobs.setJobDescription(description);

                    String plowPerc = cursor.getString(cursor.getColumnIndex("job_plow_perc"));
                    jobs.setPlowPercent(plowPerc);

                    String shovelPerc = cursor.getString(cursor.getColumnIndex("job_shovel_perc"));
                    jobs.setShovelPercent(shovelPerc);

                    String saltPerc = cursor.getString(cursor.getColumnIndex("job_salt_perc"));
                    jobs.setSaltPercent(saltPerc);

                    String swSaltPerc = cursor.getString(cursor.getColumnIndex("job_swsalt_perc"));
                    jobs.setSWSaltPercent(swSaltPerc);

                    String status = cursor.getString(cursor.getColumnIndex("job_status"));
                    jobs.setStatus(status);

                    String SubBYDriverName = cursor.getString(cursor.getColumnIndex("job_substitution_by_driver_name"));
                    jobs.setSubstitutedByDriverName(SubBYDriverName);

                    String SubfDriverName = cursor.getString(cursor.getColumnIndex("job_substitution_for_driver_name"));
                    jobs.setSubstitutionForDriverName(SubfDriverName);

                    int jobCheck = cursor.getInt(cursor.getColumnIndex("job_check"));
                    boolean check;
                    if (jobCheck == 1) {
                        check = true;
                    } else {
                        check = false;
                    }
                    jobs.setCheck(check);


                    int plowInt = cursor.getInt(cursor.getColumnIndex("job_plow"));
                    boolean plow;
                    if (plowInt == 1) {
                        plow = true;
                    } else {
                        plow = false;
                    }
                    jobs.setPlow(plow);

                    int shovelInt = cursor.getInt(cursor.getColumnIndex("job_shovel"));
                    boolean shovel;
                    if (shovelInt == 1) {
                        shovel = true;
                    } else {
                        shovel = false;
                    }
                    jobs.setShovel(shovel);

                    int saltInt = cursor.getInt(cursor.getColumnIndex("job_salt"));
                    boolean salt;
                    if (saltInt == 1) {
                        salt = true;
                    } else {
                        salt = false;
                    }
                    jobs.setSalt(salt);


                    int sideWalkSaltInt = cursor.getInt(cursor.getColumnIndex("job_sidewalk_salting"));
                    boolean sideWalk;
                    if (sideWalkSaltInt == 1) {
                        sideWalk = true;
                    } else {
                        sideWalk = false;
                    }
                    jobs.setSideWalkSalt(sideWalk);


                    // Unlike getJobEstTime, this list reader does not fill the show flags, the
                    // help-by name, the deletion flag or the driver note, so those fields keep
                    // their defaults.
                    jobsArrayList.add(jobs);

                } while (cursor.moveToNext());
                cursor.close();
            }

        }

        driverDataBase.closeDatabase();

        return jobsArrayList;
    }

    /*Check payment approval from database
       input----route id
          output-----boolean value
         */
    protected boolean isCheckPaymentApproved(int routId) {
        // Stays false when the route is missing, so a missing route reads as "not approved".
        boolean checkPayment = false;
        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();

        Cursor mCursor = database.getData("Select *  from  driver_route_list_table  where driver_route_id = " + routId);
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                // Only the value 1 counts as approved; 0 or any other value gives false.
                int pay = mCursor.getInt(mCursor.getColumnIndex("driver_route_approved_pay"));
                if (pay == 1) {
                    checkPayment = true;
                } else {
                    checkPayment = false;
                }

                mCursor.close();

            }

        }

        database.closeDatabase();
        return checkPayment;
    }

    /*check job already exist
         input---job id
          output-----boolean value
         */
    protected boolean checkJobThere(int jobId) {
        // Only the presence of the id is checked; the contents of the row do not matter.
        boolean isJobThere = false;
        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();

        // Selecting just job_id keeps the cursor small, since only the row count is needed.
        Cursor mCursor = database.getData("Select job_id from  jobs  where job_id = " + jobId);
        if (mCursor != null && mCursor.getCount() > 0) {


            isJobThere = true;
            mCursor.close();


        }

        database.closeDatabase();
        return isJobThere;
    }

    /*check job with the same values already exist
         input---job,dataBase
          output-----boolean value
         */
    protected boolean jobExists(Jobs job, DriverDataBase database) {
        // The booleans are turned into the same 1/0 values stored in the flag columns, so they can
        // be compared directly in SQL.
        int plow;
        if (job.isPlow()) {
            plow = 1;
        } else {
            plow = 0;
        }

        int shovel;
        if (job.isShovel()) {
            shovel = 1;
        } else {
            shovel = 0;
        }

        int salt;
        if (job.isSalt()) {
            salt = 1;
        } else {
            salt = 0;
        }

        int sidewalkSalt;
        if (job.isSideWalkSalt()) {
            sidewalkSalt = 1;
        } else {
            sidewalkSalt = 0;
        }

        int check;
        if (job.isCheck()) {
            check = 1;
        } else {
            check = 0;
        }

        //Base Query
        String query = "Select * from  " + "jobs" + "  where " + "job_id" + " = " + job.getId() +
                " and " + "job_status" + " = " + "'" + escapeSql(job.getStatus()) + "'" + " and " + "job_plow" + " = " + plow +
                " and " + "job_shovel" + " = " + shovel + " and " + "job_salt" + " = " + salt + " and " + "job_sidewalk_salting" + " = " + sidewalkSalt +
                " and " + "job_check" + " = " + check
                + " and " + "job_parking_inches" + " = " + job.getParkingInches() + " and " + "job_sidewalk_inches" +
                " = " + job.getSidewalkInches()
                ;

        //Methods whose data obtains null/not null
        String driverNote = job.getDriverNote();
        // SQL's = never matches NULL, so a null field must be tested with IS NULL. Otherwise a job
        // whose stored note is empty would never be found equal. The same null split is applied to
        // each optional text field below.
        if (driverNote != null) {
            query = query + " and " + "job_driver_note" + " = " + "'" + escapeSql(driverNote) + "'";
        } else {
            query = query + " and " + "job_driver_note" + " IS NULL ";
        }
        String timeIn = job.getTimeIn();
        if (timeIn != null) {
            query = query + " and " + "job_time_in" + " = " + "'" + escapeSql(timeIn) + "'";
        } else {
            query = query + " and " + "job_time_in" + " IS NULL ";
        }
        String timeOut = job.getTimeOut();
        if (timeOut != null) {
            query = query + " and " + "job_time_out" + " = " + "'" + escapeSql(timeOut) + "'";
        } else {
            query = query + " and " + "job_time_out" + " IS NULL ";
        }
        String address = job.getAddress();
        if (address != null) {
            query = query + " and " + "job_address" + " = " + "'" + escapeSql(address) + "'";
        } else {
            query = query + " and " + "job_address" + " IS NULL ";
        }
        String substitutionForDriverName = job.getSubstitutionForDriverName();
        if (substitutionForDriverName != null) {
            query = query + " and " + "job_substitution_for_driver_name" + " = " + "'" + escapeSql(substitutionForDriverName) + "'";
        } else {
            query = query + " and " + "job_substitution_for_driver_name" + " IS NULL ";
        }
        String substitutedByDriverName = job.getSubstitutedByDriverName();
        if (substitutedByDriverName != null) {
            query = query + " and " + "job_substitution_by_driver_name" + " = " + "'" + escapeSql(substitutedByDriverName) + "'";
        } else {
            query = query + " and " + "job_substitution_by_driver_name" + " IS NULL ";
        }
        String helpForDriverName = job.getHelpForDriverName();
        if (helpForDriverName != null) {
            query = query + " and " + "job_help_for" + " = " + "'" + escapeSql(helpForDriverName) + "'";
        } else {
            query = query + " and " + "job_help_for" + " IS NULL ";
        }
        Log.d("Job", "help by is " + job.getHelpByDriverName());
        String helpByDriverName = job.getHelpByDriverName();
        if (helpByDriverName != null) {
            query = query + " and " + "job_help_by_driver_name" + " = " + "'" + escapeSql(helpByDriverName) + "'";
        } else {
            query = query + " and " + "job_help_by_driver_name" + " IS NULL ";
        }

        boolean exists;
        // Runs on the caller's open connection and does not close it. The caller owns the database
        // and may go on to update through it.
        Cursor resultCursor = database.getData(query);

        // True only when a row with this id matches every column tested above. The doubles are
        // written as Java text such as 3.0, which SQLite compares numerically with a stored 3.
        if (resultCursor != null && resultCursor.getCount() > 0) {
            resultCursor.close();

            exists = true;
        } else {
            exists = false;
        }
        return exists;

    }

    /*update job record
           input---job
           */
    protected void updateJobs(Jobs jobs) {
        // Opens a short-lived connection around the two-argument overload, so the update runs on
        // an open database and is closed right after.
        DriverDataBase dataBase = new DriverDataBase(getActivity());
        dataBase.openDatabase();
        // The open must come before this call, and the close must not come until it returns.
        updateJobs(jobs, dataBase);
        dataBase.closeDatabase();
    }

    /*update job
           input---job,dataBase
           */
    protected void updateJobs(Jobs jobs, DriverDataBase dataBase) {
        // Builds the update subset of columns, because any mode other than JOB_INSERT takes the
        // update branch.
        ContentValues contentValues = getJobContentValues(jobs, "JOB_UPDATE");
        // The job id is passed as a bound argument for the job_id =? placeholder, not concatenated
        // into the SQL.
        String[] id = {String.valueOf(jobs.getId())};
        dataBase.updateData(contentValues, " jobs ", "job_id =?", id);
    }

    /*delete salt bags record
           input---dataBase,saltlistPojo
           */
    protected void deleteSaltBags(DriverDataBase dataBase, SaltlistPojo saltlistPojo) {

        // Both the job id and the salt-list id must match, so only the one bag entry of that job
        // is removed. The argument order follows the placeholder order.
        String[] id = {String.valueOf(saltlistPojo.getJobId()), String.valueOf(saltlistPojo.getId())};
        dataBase.deleteData(" saltlist ", "saltlist_job_id =? and saltlist_id =? ", id);
    }

    /*get content values of jobs
           input---job,jobinsert
            output---contentvalues
           */
    @NonNull
    public ContentValues getJobContentValues(Jobs jobs, String jobInsert) {
        // jobInsert chooses the column set. It must be non-null, because equalsIgnoreCase is
        // called on it.
        ContentValues contentValues;
        contentValues = new ContentValues();

        String status = jobs.getStatus();
        String address = jobs.getAddress();
        String substitutionForDriverName = jobs.getSubstitutionForDriverName();
        String substitutedByDriverName = jobs.getSubstitutedByDriverName();
        String helpForDriverName = jobs.getHelpForDriverName();
        // JOB_INSERT is matched without regard to case. Any other value, such as JOB_UPDATE from
        // updateJobs, produces the smaller update set in the else branch.
        if (jobInsert.equalsIgnoreCase("JOB_INSERT")) {
            contentValues.put("job_status", status);
            // A new job row always starts with job_status_id 1, whatever its status text.
            contentValues.put("job_status_id", 1);
            contentValues.put("job_address", address);
            contentValues.put("job_driver_name", jobs.getDriverName());
            contentValues.put("job_route_id", jobs.getRouteListId());
            contentValues.put("job_help_driver_id", jobs.getHelpForDriverId());
            contentValues.put("job_help_for", helpForDriverName);
            contentValues.put("job_help_by_driver_name", jobs.getHelpByDriverName());
            contentValues.put("job_substitution_for_driver_id", jobs.getSubstitutionForDriverId());
            contentValues.put("job_substitution_for_driver_name", substitutionForDriverName);
            contentValues.put("job_substitution_by_driver_id", jobs.getSubstitutedByDriverId());
            contentValues.put("job_substitution_by_driver_name", substitutedByDriverName);
            int plow;
            if (jobs.isPlow()) {
                plow = 1;
            } else {
                plow = 0;
            }

            int shovel;
            if (jobs.isShovel()) {
                shovel = 1;
            } else {
                shovel = 0;
            }

            int salt;
            if (jobs.isSalt()) {
                salt = 1;
            } else {
                salt = 0;
            }

            int sidewalkSalt;
            if (jobs.isSideWalkSalt()) {
                sidewalkSalt = 1;
            } else {
                sidewalkSalt = 0;
            }

            int check;
            if (jobs.isCheck()) {
                check = 1;
            } else {
                check = 0;
            }

            // The supervisor-visited flag is written only on insert; the update branch leaves it
            // unchanged.
            int supervisorVisited;
            if (jobs.isSupervivisorVisited()) {
                supervisorVisited = 1;
            } else {
                supervisorVisited = 0;
            }

            int showPlow;
            if (jobs.isShowPlow()) {
                showPlow = 0;
            } else {
                showPlow = 1;
            }
            int showSalt;
            if (jobs.isShowSalt()) {
                showSalt = 0;
            } else {
                showSalt = 1;
            }
            int showShovel;
            if (jobs.isShowShovel()) {
                showShovel = 0;
            } else {
                showShovel = 1;
            }
            int showSideWalkSalt;
            if (jobs.isShowSideWalkSalt()) {
                showSideWalkSalt = 0;
            } else {
                showSideWalkSalt = 1;
            }
            contentValues.put("job_show_plow", showPlow);
            contentValues.put("job_show_salt", showSalt);
            contentValues.put("job_show_shovel", showShovel);
            contentValues.put("job_show_sidewalksalt", showSideWalkSalt);
            contentValues.put("job_plow", plow);
            contentValues.put("job_shovel", shovel);
            contentValues.put("job_salt", salt);
            contentValues.put("job_sidewalk_salting", sidewalkSalt);
            contentValues.put("job_check", check);
            contentValues.put("job_supervisor_visited", supervisorVisited);
            contentValues.put("job_parking_inches", jobs.getParkingInches());
            contentValues.put("job_sidewalk_inches", jobs.getSidewalkInches());
            contentValues.put("job_time_in", jobs.getTimeIn());
            contentValues.put("job_time_out", jobs.getTimeOut());
            contentValues.put("job_version", jobs.getVersion());
            contentValues.put("job_driver_id", jobs.getDriverId());
            contentValues.put("job_latitude", jobs.getLatitude());
            contentValues.put("job_longitude", jobs.getLongitude());
            contentValues.put("job_estimated_plow_time", jobs.getEstPlow());
            contentValues.put("job_estimated_shovel_time", jobs.getEstShovel());
            contentValues.put("job_estimated_salt_time", jobs.getEstSalt());
            contentValues.put("job_description", jobs.getJobDescription());
            contentValues.put("job_location_type", jobs.getLocationType());
            contentValues.put("job_service_level", jobs.getServiceLevel());
            contentValues.put("job_plow_perc", jobs.getPlowPercent());
            contentValues.put("job_shovel_perc", jobs.getShovelPercent());
            contentValues.put("job_salt_perc", jobs.getSaltPercent());
            contentValues.put("job_swsalt_perc", jobs.getSWSaltPercent());
            contentValues.put("job_driver_note", jobs.getDriverNote());
            contentValues.put("job_supervisor_note", jobs.getSupervisorNote());
            contentValues.put("job_approve_for_pay_status", jobs.getPayApproved());
            contentValues.put("job_site_map", jobs.getSiteMap());
            // On insert the job id is written as a column, whereas updates find the row through
            // the job_id =? where clause instead.
            contentValues.put("job_id", jobs.getId());
            // job_new_added is set to 1 on both insert and update, so every write through this
            // method marks the row again.
            contentValues.put("job_new_added", 1);
            contentValues.put("job_name", jobs.getName());
            // The name must be non-null for the parse below, because substring and indexOf would
            // throw a NullPointerException, which the catch does not handle.
            String name = jobs.getName();
            // The internal id is the text from index 5 up to the first "]" in the job name. A name
            // such as "[Job 42] Lot A" gives 42. A name without a "]" after index 5, or without
            // only an integer between them, gives no internal id; the job is stored without one.
            try {
                String substring = name.substring(5, name.indexOf("]"));
                contentValues.put("job_internal_id", Integer.parseInt(substring));
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                // stored without an internal id
            }

            String description = jobs.getJobDescription();
            if (description != null) {
                description = jobs.getJobDescription().trim();
            }
            // ContentValues.put replaces an earlier value for the same key, so this trimmed
            // description overrides the untrimmed one put earlier. A description of "  north lot
            // " is stored as "north lot".
            contentValues.put("job_description", description);
            // job_driver_note_status receives the same text as job_driver_note.
            contentValues.put("job_driver_note_status", jobs.getDriverNote());
        } else {
            // The update branch writes only the fields a driver can change on site: flags, depths,
            // times, status, note, address and the substitution and help names. Ids, coordinates
            // and estimates stay as they were.
            int plow;
            if (jobs.isPlow()) {
                plow = 1;
            } else {
                plow = 0;
            }

            int shovel;
            if (jobs.isShovel()) {
                shovel = 1;
            } else {
                shovel = 0;
            }

            int salt;
            if (jobs.isSalt()) {
                salt = 1;
            } else {
                salt = 0;
            }

            int sidewalkSalt;
            if (jobs.isSideWalkSalt()) {
                sidewalkSalt = 1;
            } else {
                sidewalkSalt = 0;
            }

            int check;
            if (jobs.isCheck()) {
                check = 1;
            } else {
                check = 0;
            }
            // These are the same columns that jobExists compares, so an update written here makes
            // the next jobExists check on the same job true.
            contentValues.put("job_parking_inches", jobs.getParkingInches());
            contentValues.put("job_sidewalk_inches", jobs.getSidewalkInches());
            contentValues.put("job_time_in", jobs.getTimeIn());
            contentValues.put("job_time_out", jobs.getTimeOut());
            contentValues.put("job_plow", plow);
            contentValues.put("job_shovel", shovel);
            contentValues.put("job_salt", salt);
            contentValues.put("job_sidewalk_salting", sidewalkSalt);
            contentValues.put("job_check", check);
            contentValues.put("job_status", status);
            contentValues.put("job_driver_note", jobs.getDriverNote());

            contentValues.put("job_address", address);
            // The update branch marks the row as newly added too, the same as on insert.
            contentValues.put("job_new_added", 1);
            contentValues.put("job_substitution_for_driver_name", substitutionForDriverName);
            contentValues.put("job_substitution_by_driver_name", substitutedByDriverName);
            contentValues.put("job_help_for", helpForDriverName);
            String helpByDriverName = jobs.getHelpByDriverName();
            contentValues.put("job_help_by_driver_name", helpByDriverName);
            Log.d("Jobs", "HelpDriver " + helpByDriverName);


        }

        return contentValues;
    }

    /*get Content Values of salt
          input---salList,routeId
            output---contentvalues
           */
    @NonNull
    public ContentValues getSaltContentValues(SaltlistPojo saltList, int routeId) {
        // The route id is passed in separately because it is written alongside the pojo's own
        // fields. getSaltList filters on both job and route.
        ContentValues contentValues = new ContentValues();

        contentValues.put("saltlist_id", saltList.getId());
        contentValues.put("saltlist_job_id", saltList.getJobId());
        contentValues.put("saltlist_name", saltList.getName());
        contentValues.put("saltlist_nullable_id", saltList.getNullableId());
        // The quantity is converted with Double.valueOf before being put. getSaltList later reads
        // the column back with getInt.
        contentValues.put("saltlist_quantity", Double.valueOf(saltList.getQuantity()));
        // Without this column, getSaltList's route filter would never match the row.
        contentValues.put("saltlist_route_id", routeId);

        return contentValues;
    }

    /*check event already exist in database
          input---evntId
            output---boolean value
           */
    protected boolean checkEventThere(int evntId) {
        // Checks only whether an event with this id exists; the status is ignored here, unlike
        // eventExists.
        boolean isEventThere = false;
        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();

        // Selecting event_id alone is enough, since only the row count is tested.
        Cursor mCursor = database.getData("Select event_id from  events  where event_id = " + evntId);
        if (mCursor != null && mCursor.getCount() > 0) {


            isEventThere = true;
            mCursor.close();

        }

        database.closeDatabase();
        return isEventThere;
    }

    /*check event already exist in database
          input---event
            output---boolean value
           */
    public boolean eventExists(Events event, DriverDataBase database) {
        // Runs on the caller's connection and leaves it open.
        boolean exists;
        //Base Query
        String query = "Select * from  " + "events" + "  where " + "event_id" + " = " + event.getId() +
                " and " + "event_status" + " = " + "'" + escapeSql(event.getStatus()) + "'";

        // True only when the stored event has this id and the same status. A changed status gives
        // false, which separates "present but changed" from "present and identical" when combined
        // with checkEventThere.
        Cursor resultCursor = database.getData(query);

        if (resultCursor != null && resultCursor.getCount() > 0) {
            resultCursor.close();
            exists = true;
        } else {
            exists = false;
        }
        return exists;

    }

    /*check route already exist in database
         input---routId
        output---boolean value
    */
    protected boolean checkRoutThere(int routId) {
        // Opens and closes its own connection. The two-argument overload performs the same check
        // on a caller's connection.
        boolean isRouteThere = false;
        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();

        Cursor mCursor = database.getData("Select driver_route_id from  driver_route_list_table  where driver_route_id = " + routId);
        if (mCursor != null && mCursor.getCount() > 0) {


            isRouteThere = true;
            mCursor.close();


        }


        database.closeDatabase();
        return isRouteThere;
    }

    /*get Content Values  of driver Route
         input---driversRouteList
    output---contentValues
    */
    @NonNull
    public ContentValues getDriverRouteContentValues(DriversRouteList driversRouteList) {
        // Builds a full route row for insert. It covers status, dates, temperature, salt, contact,
        // clock times and the two 1/0 flags, but not the brine amount or brine type.
        ContentValues contentValues = new ContentValues();

        contentValues.put("driver_route_id", driversRouteList.getId());

        contentValues.put("driver_route_status", driversRouteList.getStatus());

        int shoveleractived;
        if (driversRouteList.isShovelersActivated()) {
            shoveleractived = 1;
        } else {
            shoveleractived = 0;
        }
        // Pay approval is stored as 1 or 0, the encoding that getDriverRoute and
        // isCheckPaymentApproved read back.
        int approvedPay;
        if (driversRouteList.isApprovedPay()) {
            approvedPay = 1;
        } else {
            approvedPay = 0;
        }
        contentValues.put("driver_route_shovelers_activited", shoveleractived);


        contentValues.put("driver_route_omw_date", driversRouteList.getOMW_Date());


        contentValues.put("driver_route_event_id", driversRouteList.getEventId());


        contentValues.put("driver_route_sp_date", driversRouteList.getSP_Date());


        contentValues.put("driver_route_temp", driversRouteList.getTemp());


        contentValues.put("driver_route_salt", driversRouteList.getSalt());


        contentValues.put("driver_route_contact", driversRouteList.getContact());


        contentValues.put("driver_route_clock_in", driversRouteList.getClockIn());


        contentValues.put("driver_route_clock_out", driversRouteList.getClockOut());


        // The shovelers flag goes into the column spelled driver_route_shovelers_activited, and
        // the key must keep that spelling to match the table.
        contentValues.put("driver_route_approved_pay", approvedPay);


        return contentValues;
    }


    /*get Content Values  of events
           input---events
      output---contentValues
      */
    public ContentValues getEventsContentValues(Events events) {
        // Events are keyed by event_id. The storm link is written into event_stroms_id, spelled as
        // the column is named.
        ContentValues contentValues = new ContentValues();


        contentValues.put("event_id", events.getId());

        contentValues.put("event_name", events.getEventName());

        contentValues.put("event_status", events.getStatus());

        contentValues.put("event_date", events.getDate());

        contentValues.put("event_stroms_id", events.getStormId());

        contentValues.put("event_invoice_status", events.getInvStatus());

        contentValues.put("event_MobEventName", events.getMobEventName());

        // Every event written through this method is marked with event_newly_added 1, the same
        // mark that updateEvent sets.
        int eventnewlyAdded = 1;
        contentValues.put("event_newly_added", eventnewlyAdded);

        return contentValues;
    }

    /*check storm already exist in database
           input---stromId
      output---boolean value
      */
    protected boolean checkStormThere(int stromId) {
        // Only existence by id is checked, on the stroms table and its strom_ column names.
        boolean isStormThere = false;
        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();

        Cursor mCursor = database.getData("Select strom_id from  stroms  where strom_id = " + stromId);
        if (mCursor != null && mCursor.getCount() > 0) {


            isStormThere = true;
            mCursor.close();


        }


        database.closeDatabase();
        return isStormThere;
    }


    /*get Content Values  of storms
            input---storms
       output---contentValues
       */
    @NonNull
    public ContentValues getStormsContentValues(Storms storms) {
        // Builds a storm row for insert, keyed by strom_id.
        ContentValues contentValues = new ContentValues();

        contentValues.put("strom_id", storms.getId());

        contentValues.put("strom_name", storms.getStormName());

        contentValues.put("strom_status", storms.getStatus());

        // The stored storm date comes from getMobileDate.
        contentValues.put("strom_date", storms.getMobileDate());

        // Every storm written through this method is marked with strom_newly_added 1.
        int stormnewlyAdded = 1;
        contentValues.put("strom_newly_added", stormnewlyAdded);


        return contentValues;
    }


    /*Update Events record in DB
      input--events,dataBase
       */
    public void updateEvent(Events events, DriverDataBase dataBase) {
        // Only the status changes. The row is also marked newly added, as getEventsContentValues
        // does for new events.
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_status", events.getStatus());
        contentValues.put("event_newly_added", 1);
        // The event id is bound to the event_id =? placeholder, so only that row changes and the
        // caller's connection stays open.
        String[] id = {String.valueOf(events.getId())};
        dataBase.updateData(contentValues, " events ", "event_id =?", id);
    }


    /*get Jobs Database
        input--Id
        output--jobs*/
    protected ArrayList<Jobs> getJobWorkDoneDatabase(int Id) {
        // Returns a list of every row with this job id, usually one entry; an empty list means no
        // such job.
        ArrayList<Jobs> jobsArrayList = new ArrayList<>();

        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        // The same query shape is used by getJobStatus, but here the whole row is copied, show
        // flags included.
        Cursor cursor = driverDataBase.getData("Select * from  " +
                "jobs" + "  where " + "job_id" + " = " + Id);

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Jobs jobs = new Jobs();
                    String jobName = cursor.getString(cursor.getColumnIndex("job_name"));
                    jobs.setName(jobName);

                    int jobId = cursor.getInt(cursor.getColumnIndex("job_id"));
                    jobs.setId(jobId);


                    int jobDeleted = cursor.getInt(cursor.getColumnIndex("job_deleted"));
                    jobs.setJobDeleted(jobDeleted);

                    int jobInternalId = cursor.getInt(cursor.getColumnIndex("job_internal_id"));
                    jobs.setJobInternalid(jobInternalId);

                    int routeId = cursor.getInt(cursor.getColumnIndex("job_route_id"));
                    jobs.setRouteListId(routeId);

                    String timeIn = cursor.getString(cursor.getColumnIndex("job_time_in"));
                    jobs.setTimeIn(timeIn);

                    String timeOut = cursor.getString(cursor.getColumnIndex("job_time_out"));
                    jobs.setTimeOut(timeOut);

                    String serviceLevel = cursor.getString(cursor.getColumnIndex("job_service_level"));
                    jobs.setServiceLevel(serviceLevel);

                    String driverName = cursor.getString(cursor.getColumnIndex("job_driver_name"));
                    jobs.setDriverName(driverName);

                    String locationType = cursor.getString(cursor.getColumnIndex("job_location_type"));
                    jobs.setLocationType(locationType);

                    String address = cursor.getString(cursor.getColumnIndex("job_address"));
                    jobs.setAddress(address);

                    double lati = cursor.getDouble(cursor.getColumnIndex("job_latitude"));
                    jobs.setLatitude(lati);

                    double longti = cursor.getDouble(cursor.getColumnIndex("job_longitude"));
                    jobs.setLongitude(longti);

                    double parkInches = cursor.getDouble(cursor.getColumnIndex("job_parking_inches"));
                    jobs.setParkingInches(parkInches);

                    double sideWalkInches = cursor.getDouble(cursor.getColumnIndex("job_sidewalk_inches"));
                    jobs.setSidewalkInches(sideWalkInches);

                    double estPlowTime = cursor.getDouble(cursor.getColumnIndex("job_estimated_plow_time"));
                    jobs.setEstPlow(estPlowTime);

                    double estSaltTime = cursor.getDouble(cursor.getColumnIndex("job_estimated_salt_time"));
                    jobs.setEstSalt(estSaltTime);

                    double estShovelTime = cursor.getDouble(cursor.getColumnIndex("job_estimated_shovel_time"));
                    jobs.setEstShovel(estShovelTime);

                    String description = cursor.getString(cursor.getColumnIndex("job_description"));
                    jobs.setJobDescription(description);

                    String plowPerc = cursor.getString(cursor.getColumnIndex("job_plow_perc"));
                    jobs.setPlowPercent(plowPerc);

                    String shovelPerc = cursor.getString(cursor.getColumnIndex("job_shovel_perc"));
                    jobs.setShovelPercent(shovelPerc);

                    String saltPerc = cursor.getString(cursor.getColumnIndex("job_salt_perc"));
                    jobs.setSaltPercent(saltPerc);

                    String swSaltPerc = cursor.getString(cursor.getColumnIndex("job_swsalt_perc"));
                    jobs.setSWSaltPercent(swSaltPerc);

                    String status = cursor.getString(cursor.getColumnIndex("job_status"));
                    jobs.setStatus(status);

                    String SubBYDriverName = cursor.getString(cursor.getColumnIndex("job_substitution_by_driver_name"));
                    jobs.setSubstitutedByDriverName(SubBYDriverName);

                    String SubfDriverName = cursor.getString(cursor.getColumnIndex("job_substitution_for_driver_name"));
                    jobs.setSubstitutionForDriverName(SubfDriverName);

                    int jobCheck = cursor.getInt(cursor.getColumnIndex("job_check"));
                    boolean check;
                    if (jobCheck == 1) {
                        check = true;
                    } else {
                        check = false;
                    }
                    jobs.setCheck(check);


                    int plowInt = cursor.getInt(cursor.getColumnIndex("job_plow"));
                    boolean plow;
                    if (plowInt == 1) {
                        plow = true;
                    } else {
                        plow = false;
                    }
                    jobs.setPlow(plow);

                    int shovelInt = cursor.getInt(cursor.getColumnIndex("job_shovel"));
                    boolean shovel;
                    if (shovelInt == 1) {
                        shovel = true;
                    } else {
                        shovel = false;
                    }
                    jobs.setShovel(shovel);

                    int saltInt = cursor.getInt(cursor.getColumnIndex("job_salt"));
                    boolean salt;
                    if (saltInt == 1) {
                        salt = true;
                    } else {
                        salt = false;
                    }
                    jobs.setSalt(salt);


                    int sideWalkSaltInt = cursor.getInt(cursor.getColumnIndex("job_sidewalk_salting"));
                    boolean sideWalk;
                    if (sideWalkSaltInt == 1) {
                        sideWalk = true;
                    } else {
                        sideWalk = false;
                    }
                    jobs.setSideWalkSalt(sideWalk);


                    int showPlowInt = cursor.getInt(cursor.getColumnIndex("job_show_plow"));
                    boolean showPlow;
                    if (showPlowInt == 1) {
                        showPlow = true;
                    } else {
                        showPlow = false;
                    }
                    jobs.setShowPlow(showPlow);


                    int showSaltInt = cursor.getInt(cursor.getColumnIndex("job_show_salt"));
                    boolean showSalt;
                    if (showSaltInt == 1) {
                        showSalt = true;
                    } else {
                        showSalt = false;
                    }
                    jobs.setShowSalt(showSalt);


                    int showShovelInt = cursor.getInt(cursor.getColumnIndex("job_show_shovel"));
                    boolean showShovel;
                    if (showShovelInt == 1) {
                        showShovel = true;
                    } else {
                        showShovel = false;
                    }
                    jobs.setShowShovel(showShovel);


                    int showSideWalInt = cursor.getInt(cursor.getColumnIndex("job_show_sidewalksalt"));
                    boolean showSideWalkSalt;
                    if (showSideWalInt == 1) {
                        showSideWalkSalt = true;
                    } else {
                        showSideWalkSalt = false;
                    }
                    jobs.setShowSideWalkSalt(showSideWalkSalt);
                    // Each row becomes its own Jobs object, with flags mapped by the exactly-1
                    // rule.
                    jobsArrayList.add(jobs);


                } while (cursor.moveToNext());
                cursor.close();
            }


        }

        driverDataBase.closeDatabase();


        return jobsArrayList;
    }

    /*check Route already exist in database
                input--routId,dataBase
                output--boolean value*/
    protected boolean checkRoutThere(int routId, DriverDataBase database) {
        // Performs the same existence test as the one-argument checkRoutThere, on the caller's
        // connection, which is neither opened nor closed here.
        boolean isRouteThere = false;


        // Selecting driver_route_id alone is enough to count matches.
        Cursor mCursor = database.getData("Select driver_route_id from  driver_route_list_table  where driver_route_id = " + routId);
        if (mCursor != null && mCursor.getCount() > 0) {


            mCursor.close();
            isRouteThere = true;

        }


        return isRouteThere;
    }

    /*check driver Route already exist in database
                  input--driverRoute,dataBase
                  output--boolean value*/
    public boolean driverRouteExists(DriversRouteList driverRoute, DriverDataBase database) {
        // Runs on the caller's open connection.
        String query;
        // True only when the route has this id, the same salt, temperature and brine amount, and
        // driver_route_save_status 1. A route that is not marked saved never matches, whatever its
        // values.
        query = "Select driver_route_id from  " + "driver_route_list_table" + "  where " + "driver_route_id" + " = " + driverRoute.getId() +
                " and " + "driver_route_salt" + " = " + driverRoute.getSalt() + " and " + "driver_route_temp" + " = " + driverRoute.getTemp() + " and " + "driver_route_brine_used" + " = " + driverRoute.getBrine() + " and "
                + "driver_route_save_status" + " = " + 1;

        boolean exists;

        Cursor mCursor = database.getData(query);

        if (mCursor != null && mCursor.getCount() > 0) {


            mCursor.close();
            exists = true;

        } else {
            exists = false;
        }

        return exists;

    }


    /*update driver Route record
                     input--driverRoute,dataBase
*/
    protected void updateRoutes(DriversRouteList driverRoute, DriverDataBase dataBase) {
        // Changes only salt, temperature and brine amount, the same three values that
        // driverRouteExists compares.
        ContentValues contentValues;
        //Initialize ContentValues object
        contentValues = new ContentValues();


        contentValues.put("driver_route_salt", driverRoute.getSalt());

        contentValues.put("driver_route_temp", driverRoute.getTemp());


        contentValues.put("driver_route_brine_used", driverRoute.getBrine());

        // The route id is bound to the driver_route_id =? placeholder, and the caller's connection
        // stays open.
        String[] id = {String.valueOf(driverRoute.getId())};

        //update Records in driversRouteList table
        dataBase.updateData(contentValues, " driver_route_list_table ", "driver_route_id =?", id);
    }

    /*check case already exist in database
                         input--caseId
        output--boolean value
               */
    protected boolean checkCaseThere(int caseId) {
        // Checks only whether a case with this id is present; caseExists compares the full
        // contents instead.
        boolean isCase = false;
        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();

        Cursor mCursor = database.getData("Select case_id from  cases  where case_id = " + caseId);
        if (mCursor != null && mCursor.getCount() > 0) {


            isCase = true;
            mCursor.close();


        }


        database.closeDatabase();
        return isCase;
    }

    /*check case exist in database
                    input--cases,dataBase
                    output--boolean*/
    protected boolean caseExists(Cases cases, DriverDataBase database) {
        //Base Query
        String query = "Select * from  " + "cases" + "  where " + "case_event_id" + " = " + cases.getEventId() +
                " and " + "case_job_id" + " = " + cases.getJobId() + " and " + "case_job_number" + " = " + cases.getJobNumber()
                + " and " + "case_id" + " = " + cases.getCaseId();
        //Methods whose data obtains null/not null

        String priority = cases.getPriority();
        // A null field is matched with IS NULL, because = never matches NULL in SQL. Each optional
        // text field below follows the same split.
        if (priority != null) {
            query = query + " and " + "cases_Priority" + " = " + "'" + escapeSql(priority) + "'";
        } else {
            query = query + " and " + "cases_Priority" + " IS NULL ";
        }
        String caseNumber = cases.getCaseNumber();
        if (caseNumber != null) {
            query = query + " and " + "case_number" + " = " + "'" + escapeSql(caseNumber) + "'";
        } else {
            query = query + " and " + "case_number" + " IS NULL ";
        }
        String owner = cases.getOwner();
        if (owner != null) {
            query = query + " and " + "case_owner" + " = " + "'" + escapeSql(owner) + "'";
        } else {
            query = query + " and " + "case_owner" + " IS NULL ";
        }
        String status = cases.getStatus();
        if (status != null) {
            query = query + " and " + "case_status" + " = " + "'" + escapeSql(cases.getStatus()) + "'";
        } else {
            query = query + " and " + "case_status" + " IS NULL ";
        }
        String location = cases.getLocation();
        if (location != null) {
            query = query + " and " + "case_location" + " = " + "'" + escapeSql(location) + "'";
        } else {
            query = query + " and " + "case_location" + " IS NULL ";
        }
        String description = cases.getDescription();
        if (description != null) {
            query = query + " and " + "case_description" + " = " + "'" + escapeSql(description) + "'";

        }
        String driver = cases.getDriver();
        if (driver != null) {
            query = query + " and " + "case_driver_name" + " = " + "'" + escapeSql(driver) + "'";
        } else {
            query = query + " and " + "case_driver_name" + " IS NULL ";
        }
        String supervisor = cases.getSupervisor();
        if (supervisor != null) {
            query = query + " and " + "case_supervisor_name" + " = " + "'" + escapeSql(supervisor) + "'";
        } else {
            query = query + " and " + "case_supervisor_name" + " IS NULL ";
        }
        String address = cases.getAddress();
        if (address != null) {
            query = query + " and " + "case_address" + " = " + "'" + escapeSql(address) + "'";
        } else {
            query = query + " and " + "case_address" + " IS NULL ";
        }
        String stromTitle = cases.getStromTitle();
        if (stromTitle != null) {
            query = query + " and " + "case_title" + " = " + "'" + escapeSql(stromTitle) + "'";
        } else {
            query = query + " and " + "case_title" + " IS NULL ";
        }
        String type = cases.getType();
        if (type != null) {
            query = query + " and " + "case_type" + " = " + "'" + escapeSql(type) + "'";
        } else {
            query = query + " and " + "case_type" + " IS NULL ";
        }
        String caseDate = cases.getCaseDate();
        if (caseDate != null) {
            query = query + " and " + "case_date" + " = " + "'" + escapeSql(caseDate) + "'";
        } else {
            query = query + " and " + "case_date" + " IS NULL ";
        }
        String stromName = cases.getStromName();
        if (stromName != null) {
            query = query + " and " + "case_storm_name" + " = " + "'" + escapeSql(stromName) + "'";
        } else {
            query = query + " and " + "case_storm_name" + " IS NULL ";
        }
        String eventName = cases.getEventName();
        if (eventName != null) {
            query = query + " and " + "case_event_name" + " = " + "'" + escapeSql(eventName) + "'";
        } else {
            query = query + " and " + "case_event_name" + " IS NULL ";
        }

        boolean exists;

        // Runs on the caller's connection. It is true only when a row matches the event id, job
        // id, job number, case id and every text condition built above.
        Cursor resultCursor = database.getData(query);

        if (resultCursor != null && resultCursor.getCount() > 0) {

            resultCursor.close();
            exists = true;
        } else {
            exists = false;
        }

        return exists;

    }

    /*update case in database
                        input--cases,database*/
    protected void updateCases(Cases cases, DriverDataBase dataBase) {

        // The update set leaves out case_id, because the row is located by the bound id below.
        ContentValues contentValues = getCasesContentValues(cases, "update");


        // The case id is bound to the case_id =? placeholder rather than concatenated.
        String[] id = {String.valueOf(cases.getCaseId())};
        dataBase.updateData(contentValues, " cases ", "case_id =?", id);
    }


    /*get content values of cases*/
    @NonNull
    public ContentValues getCasesContentValues(Cases cases, String Check) {
        // create a content values class for storing data
        ContentValues contentValues;

        // The shared column set is built first; insert mode then adds only the id.
        contentValues = getCaseContentValues(cases);
        // insert is matched without regard to case. Any other value, such as update from
        // updateCases, leaves case_id out.
        if (Check.equalsIgnoreCase("insert")) {
            contentValues.put("case_id", cases.getCaseId());

        }
        return contentValues;
    }

    @NonNull
    private ContentValues getCaseContentValues(Cases cases) {
        // Holds every column that insert and update have in common, so a field added here reaches
        // both paths.
        ContentValues contentValues = new ContentValues();

        contentValues.put("case_number", cases.getCaseNumber());

        contentValues.put("case_owner", cases.getOwner());

        contentValues.put("case_status", cases.getStatus());

        contentValues.put("case_location", cases.getLocation());

        contentValues.put("case_description", cases.getDescription());

        contentValues.put("case_driver_name", cases.getDriver());

        contentValues.put("case_supervisor_name", cases.getSupervisor());

        contentValues.put("case_event_id", cases.getEventId());

        contentValues.put("case_job_id", cases.getJobId());

        contentValues.put("case_job_number", cases.getJobNumber());

        contentValues.put("case_address", cases.getAddress());

        contentValues.put("case_title", cases.getStromTitle());

        contentValues.put("case_type", cases.getType());

        contentValues.put("case_date", cases.getCaseDate());

        contentValues.put("case_event_name", cases.getEventName());

        contentValues.put("case_storm_name", cases.getStromName());

        // Every insert or update of a case sets case_newly_add to 1.
        contentValues.put("case_newly_add", 1);

        contentValues.put("case_summary", cases.getCaseSummary());

        contentValues.put("cases_Priority", cases.getPriority());


        return contentValues;
    }

    /*check message exist in database
                        input--message,database
                        output--boolean*/
    protected boolean messageExists(CommentMessage message, DriverDataBase database) {
        // Runs on the caller's connection and leaves it open.
        String query;
        // A message counts as already stored when any row has the same comment_date text. Two
        // different messages with an identical date string are therefore treated as the same.
        query = "Select * from " + "comments_table" + " where " + "comment_date" + " = " + "'" + escapeSql(message.getMDate()) + "'";

        boolean exists;

        Cursor resultCursor = database.getData(query);

        if (resultCursor != null && resultCursor.getCount() > 0) {

            resultCursor.close();
            exists = true;
        } else {
            exists = false;
        }

        return exists;

    }

    /*get content values of Message*/
    @NonNull
    public ContentValues getCommentsMeassegesContentValues(CommentMessage commentMessage) {
        // Builds a comment row keyed by message_id and linked to its case through comment_case_id.
        ContentValues contentValues;
        contentValues = new ContentValues();


        contentValues.put("message_id", commentMessage.getMessageId());

        contentValues.put("comment_case_id", commentMessage.getCaseId());

        contentValues.put("text_msg", commentMessage.getText());

        contentValues.put("comment_date", commentMessage.getMDate());

        contentValues.put("emp_name", commentMessage.getEmpName());

        // The message type is stored in comments_time, the column that getCommentMessage and
        // getMessage read back into setType.
        contentValues.put("comments_time", commentMessage.getType());


        return contentValues;
    }

}
