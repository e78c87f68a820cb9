/*
 * Shows one driver route of an event: milestone buttons for on-my-way, salt pile, material used
 * and payment approval, above a list of the route's jobs read from the local database. Tapping a
 * milestone writes a timestamp or flag into the route row, then starts NetworkService. The flags
 * onMyWayCheck, atsaltPileCheck and isMaterialCheck enforce an order: on-my-way first, then salt
 * pile, then material, and only then payment. Pull-to-refresh fetches snowing info from the server
 * and merges events, routes, jobs, salt entries, cases and messages into local tables on a
 * background thread. It then reloads the job list and redraws the milestone buttons from the
 * updated route row. The route row itself is always looked up again from EventId, so no route id
 * is cached between calls.
 */
package com.raldeza.dispatch.fragments;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.LoginActivity;
import com.raldeza.dispatch.MapsActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.adapter.JobsRecycleViewAdapter;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.factory.InstanceFactory;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.interfaces.SnowingInfoResponseCallBack;
import com.raldeza.dispatch.pojomodels.Cases;
import com.raldeza.dispatch.pojomodels.CommentMessage;
import com.raldeza.dispatch.pojomodels.DriversRouteList;
import com.raldeza.dispatch.pojomodels.Events;
import com.raldeza.dispatch.pojomodels.GetError;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.raldeza.dispatch.pojomodels.SaltlistPojo;
import com.raldeza.dispatch.pojomodels.SnowRefresh;
import com.raldeza.dispatch.pojomodels.SnowingInfo;
import com.raldeza.dispatch.utils.NetworkService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Handles clicks for all five milestone and map views through onClick, using the view id to pick
 * the action.
 */
public class JobsFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayoutManager layoutManager;
    private RecyclerView mJobsRecyclerView;
    /**
     * Backing list handed to the adapter; updateJobs refills this same instance in place so the
     * adapter sees the new rows without being rebuilt.
     */
    private ArrayList<Jobs> mJobList;
    private Jobs jobs;
    private JobsRecycleViewAdapter jobsRecycleViewAdapter;

    private ImageView mMaps;
    private TextView mMaterialUsed;
    private TextView mOnWay;
    private TextView mAtSaltPile;
    private ImageView mPayment;
    /**
     * Value read from the arguments and passed on to the adapter and to every fragment this screen
     * pushes.
     */
    private int instance;

    private FragmentNavigation mFragmentNavigation;


    /**
     * Timestamp captured when on-my-way is confirmed; updateRouteTable("ONMYWAY") reads it, so it
     * must be set before that call.
     */
    private String mOMWDateTime;
    /**
     * Timestamp captured on the first salt pile tap; updateRouteTable("SALT") stores it in the
     * route row.
     */
    private String mSPDateTime;
    /**
     * Event whose route this screen shows; every route lookup queries driver_route_list_table by
     * this id.
     */
    private int EventId;

    /**
     * Snapshot of the route row; it is re-read after a salt pile tap and after each refresh so the
     * milestone views match the database.
     */
    DriversRouteList driversRouteList;
    Context context;

    private String ownDateTime;
    private String spDateTime;

    /**
     * Gate for the later steps: the salt pile tap does nothing until this is true, and material
     * and payment also require it.
     */
    private boolean onMyWayCheck = false;
    /**
     * Second gate: material used needs this and onMyWayCheck, and payment needs both plus
     * isMaterialCheck.
     */
    private boolean atsaltPileCheck = false;


    private boolean isCheckSaltBag = true;
    /**
     * Set when the route has a nonzero temperature or salt amount, taken as proof that material
     * was entered; payment approval requires it.
     */
    private boolean isMaterialCheck = false;
    /**
     * Mirrors the route's approved-pay flag; when true the payment button is shown approved and
     * disabled.
     */
    private boolean isCheckForPayment;
    /**
     * Cached in onCreateView so checkRefreshJob can build the request URL from string resources.
     */
    private Resources resource;


    /**
     * Every path through the refresh listener and the JobsData callbacks turns this spinner off,
     * including offline, error and empty-result cases.
     */
    public SwipeRefreshLayout swipeRefreshLayout;


    public JobsFragment() {


    }

    /**
     * Both ints go into the argument bundle under keys that onCreateView reads back, so the key
     * strings must stay identical in both places.
     */
    public static JobsFragment newInstance(int instance, int eventId) {
        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE", instance);
        args.putInt("EVENT_ID", eventId);
        JobsFragment fragment = new JobsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order below matters: inits binds the views that setValues writes to, and EventId
        // must be read before getDriverRoute, which finds the route by EventId.
        View view = inflater.inflate(R.layout.jobs_fragment, container, false);

        resource = getResources();
        // The toolbar's up arrow defers to HomeActivity.checkBackStack; both casts assume the host
        // activity is a HomeActivity.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).checkBackStack();
            }
        });
        inits(view);
        // Starts empty; setJobAdapter replaces it with the database result in onResume.
        mJobList = new ArrayList<>();
        Bundle args = getArguments();
        instance = args.getInt("ARGS_INSTANCE");

        EventId = args.getInt("EVENT_ID");
        // Loads the route row once here so setValues can paint the milestone buttons with any
        // progress already recorded.
        driversRouteList = getDriverRoute();

        setValues();
        return view;
    }

    /**
     * Applies the stored route progress to the four milestone views; each block runs only when its
     * value was recorded, so a fresh route leaves the default look.
     */
    private void setValues() {
        ownDateTime = driversRouteList.getOMW_Date();
        spDateTime = driversRouteList.getSP_Date();


        if (ownDateTime != null) {
            onMyWayCheck = true;
            // Takes the time part after "T" and drops anything from the first "."; for example a
            // time part "14:05:30.123" becomes "14:05:30", which is then formatted as "02:05 PM".
            // The value must contain a "T" followed by the time.
            String finalTime = ownDateTime.split("T")[1];
            String dateCheck = finalTime.split("\\.")[0];

            DateFormat Format = new SimpleDateFormat("HH:mm:ss", Locale.US);
            DateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            try {
                Date date = Format.parse(dateCheck);
                String formatTime = timeFormat.format(date);

                mOnWay.setText(formatTime);
                mOnWay.setTextColor(getResources().getColor(R.color.jobsTextColor));
                mOnWay.setBackgroundColor(getResources().getColor(R.color.jobs_layout_color));
                mOnWay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.on_the_way, 0, 0, 0);
                // Once on-my-way is recorded the button is locked, so it can never be set twice.
                mOnWay.setEnabled(false);
            } catch (Exception e) {
                // On a parse failure the button keeps its default look, but onMyWayCheck is
                // already true, so later steps stay unlocked.
                e.printStackTrace();
            }
        }


        // The fractional seconds are not stripped here; DateFormat.parse(String) stops after the
        // pattern and ignores trailing text, so "14:05:30.123" still parses.
        if (spDateTime != null) {
            atsaltPileCheck = true;
            String finalTimeSp = spDateTime.split("T")[1];


            DateFormat FormatSp = new SimpleDateFormat("HH:mm:ss", Locale.US);
            DateFormat timeFormatSp = new SimpleDateFormat("hh:mm a", Locale.US);
            try {
                Date date = FormatSp.parse(finalTimeSp);
                String formatTime = timeFormatSp.format(date);

                // Unlike on-my-way, this button stays enabled; a later tap with a stored date
                // opens the salt bag screen instead of recording a new time.
                mAtSaltPile.setText(formatTime);
                mAtSaltPile.setTextColor(getResources().getColor(R.color.jobsTextColor));
                mAtSaltPile.setBackgroundColor(getResources().getColor(R.color.jobs_layout_color));
                mAtSaltPile.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.salt_pile, 0, 0, 0);
                isCheckSaltBag = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int temp = driversRouteList.getTemp();
        double salt = driversRouteList.getSalt();
        // Either value being nonzero counts as entered; for example temp 28 and salt 1.5 display
        // as "28°F | 1.5kg", while 0 and 0.0 leave the button in its default state.
        if (temp != 0 || salt != 0) {
            isMaterialCheck = true;
            mMaterialUsed.setTextColor(getResources().getColor(R.color.jobsTextColor));
            mMaterialUsed.setBackgroundColor(getResources().getColor(R.color.jobs_layout_color));
            mMaterialUsed.setText(temp + "°F | " + salt + "kg");
        }

        isCheckForPayment = driversRouteList.isApprovedPay();

        // Approval is one-way in this screen: the approved state disables the button, and the
        // unapproved state keeps it tappable so onClick can ask for approval.
        if (isCheckForPayment) {
            mPayment.setImageResource(R.mipmap.dollarbills);
            mPayment.setBackgroundColor(getResources().getColor(R.color.jobs_layout_color));
            mPayment.setEnabled(false);
        } else {
            mPayment.setImageResource(R.mipmap.dollarbills_disabled);
            mPayment.setBackgroundColor(getResources().getColor(R.color.freezback));
            mPayment.setEnabled(true);
        }
    }

    /**
     * Binds the views and routes taps on maps, material, on-my-way, payment and salt pile to
     * onClick.
     */
    private void inits(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mMaterialUsed = view.findViewById(R.id.material_used);
        mOnWay = view.findViewById(R.id.on_way);
        mAtSaltPile = view.findViewById(R.id.at_salt_pile);
        mPayment = view.findViewById(R.id.payment);
        mJobsRecyclerView = view.findViewById(R.id.jobs_recycle);
        mMaps = view.findViewById(R.id.maps);
        mMaps.setOnClickListener(this);
        mMaterialUsed.setOnClickListener(this);
        mOnWay.setOnClickListener(this);
        mPayment.setOnClickListener(this);
        mAtSaltPile.setOnClickListener(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.TextHeaderColor,
                R.color.button_green);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline no request is sent and no callback will come, so the spinner is
                // stopped right here.
                if (isnetworkavailable()) {
                    // The result arrives later through JobsData, which merges it into the database
                    // and stops the spinner.
                    checkRefreshJob(EventId);
                } else {

                    Toast.makeText(getActivity(), "No internet connectivity, please try after some time", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });
    }

    /**
     * Builds the PullSnowingInfo request from the base URL and endpoint string resources, the
     * stored auth token and the event id, with JobsData as the callback.
     */
    private void checkRefreshJob(int eventId) {

        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String url = resource.getString(R.string.base_url) + resource.getString(R.string.PullSnowingInfo);

        String token = getAuthTokenFromDatabase();

        SnowRefresh snowRefresh = new SnowRefresh();
        snowRefresh.setToken(token);
        // The event id is sent as EventId in string form.
        snowRefresh.setEventId(eventId + "");

        security.PullSnowingInfo(getActivity(), new JobsData(), snowRefresh, url, false);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentNavigation; otherwise mFragmentNavigation stays null and
        // every pushFragment call in onClick would fail.
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        // Rebuilds the list on every resume so job changes made in pushed fragments show up on
        // return.
        setJobAdapter();
        super.onResume();

    }

    /**
     * Creates the adapter only when the route has at least one job; with none,
     * jobsRecycleViewAdapter stays null and updateJobs falls back to calling this method again.
     */
    private void setJobAdapter() {
        mJobList = getJobsFromDatabase();
        if (mJobList!=null && mJobList.size() > 0) {
            jobsRecycleViewAdapter = new JobsRecycleViewAdapter(getActivity(), mJobList, instance, mFragmentNavigation);
            layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
            mJobsRecyclerView.setLayoutManager(layoutManager);
            mJobsRecyclerView.setAdapter(jobsRecycleViewAdapter);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Opens the map for this route, tagging the request with "JOBS_FRAGMENT" as the screen
            // it came from.
            case R.id.maps:
                mFragmentNavigation.pushFragment(MapFragment.newInstance(instance, getDriverRouteId(), "JOBS_FRAGMENT", null));
                break;

            case R.id.on_way:
                // Only asks for confirmation; the state change happens in the dialog's Yes
                // handler.
                dialogOnMyWay();
                break;

            case R.id.at_salt_pile:

                // Taps before on-my-way is recorded are ignored without any message.
                if (onMyWayCheck) {
                    // A salt pile time already loaded from the route row means the step is done,
                    // so the tap only reopens the salt bag screen with the stored date.
                    if (spDateTime != null) {
                        int routId = getDriverRouteId();
                        String crewType = getCrewTypeFromDatabase();
                        // When the crew type contains this name, no screen is pushed.
                        if (crewType.contains("Everest")) {
                        } else {
                            mFragmentNavigation.pushFragment(SaltBagFragment.newInstance(instance, routId, driversRouteList.getSP_Date()));
                        }

                    } else {

                        // First salt pile tap: record the current time, show it, and store it in
                        // the route row.
                        atsaltPileCheck = true;
                        String timesp = getCurrentTime();
                        mAtSaltPile.setText(timesp);
                        mSPDateTime = getCurrentFinalDateTime();
                        mAtSaltPile.setTextColor(getResources().getColor(R.color.jobsTextColor));
                        mAtSaltPile.setBackgroundColor(getResources().getColor(R.color.jobs_layout_color));
                        mAtSaltPile.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.salt_pile, 0, 0, 0);

                        // The row must be written before getDriverRoute re-reads it, so that
                        // getSP_Date() passed to SaltBagFragment is the time just recorded.
                        updateRouteTable("SALT");
                        driversRouteList = getDriverRoute();
                        // NetworkService is started only after the database write, so the service
                        // runs with the updated row already in place.
                        Intent service = new Intent(getActivity(), NetworkService.class);
                        getActivity().startService(service);
                        int routId = getDriverRouteId();


                        String crewType = getCrewTypeFromDatabase();
                        if (crewType.contains("Everest")) {

                        } else {
                            mFragmentNavigation.pushFragment(SaltBagFragment.newInstance(instance, routId, driversRouteList.getSP_Date()));
                        }


                    }
                }
                break;

            case R.id.material_used:
                // Material entry stays locked until both on-my-way and salt pile are recorded; the
                // current route snapshot is passed so existing values can be shown.
                if (onMyWayCheck && atsaltPileCheck) {
                    mFragmentNavigation.pushFragment(MaterialUsedFragment.newInstance(instance, getDriverRouteId(), driversRouteList));
                }
                break;

            case R.id.payment:
                // All three earlier steps are required; otherwise the else branch shows an alert
                // instead of the approval dialog.
                if (onMyWayCheck && atsaltPileCheck && isMaterialCheck) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                    builder.setTitle("Approve quality of service.");
                    builder.setMessage("I approve my service and data quality for payout. No changes will be allowed after your approval.");

                    // Approving locks the button and stores approved pay as 1; the Cancel button
                    // changes nothing.
                    builder.setPositiveButton("Approve", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            mPayment.setImageResource(R.mipmap.dollarbills);
                            mPayment.setBackgroundColor(getResources().getColor(R.color.jobs_layout_color));
                            mPayment.setEnabled(false);
                            updateRouteTable("PAYMENT");
                            Intent serviceonWay = new Intent(getActivity(), NetworkService.class);
                            getActivity().startService(serviceonWay);


                        }
                    });
                    builder.setNegativeButton("Cancel", null);
                    // Non-cancelable, so the dialog can only be closed with Approve or Cancel, not
                    // by tapping outside or pressing back.
                    builder.setCancelable(false);
                    builder.show();
                } else {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                    builder.setTitle("Alert");
                    builder.setMessage("You need to enter Temperature and Bulk Salt usage.");

                    builder.setPositiveButton("Ok", null);
                    builder.show();
                }
                break;

            default:
                break;

        }
    }

    /**
     * Confirms and records on-my-way; setCancelable(false) forces an explicit Yes or Cancel.
     */
    private void dialogOnMyWay() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Driver App");
        builder.setMessage("Are you On Your Way to this route?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onMyWayCheck = true;
                mOnWay.setTextColor(getResources().getColor(R.color.jobsTextColor));
                mOnWay.setBackgroundColor(getResources().getColor(R.color.jobs_layout_color));
                mOnWay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.on_the_way, 0, 0, 0);
                String time = getCurrentTime();
                mOnWay.setText(time);
                // Must be assigned before updateRouteTable, which copies this field into the route
                // row.
                mOMWDateTime = getCurrentFinalDateTime();
                mOnWay.setEnabled(false);

                updateRouteTable("ONMYWAY");
                Intent serviceonWay = new Intent(getActivity(), NetworkService.class);
                getActivity().startService(serviceonWay);
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Writes one milestone into the route row chosen by getDriverRouteId. Each branch also sets
     * that milestone's status column to 0. The type is matched ignoring case, and any type other
     * than ONMYWAY or SALT is treated as payment approval.
     */
    private void updateRouteTable(String type) {
        // The location is read for every type, but only the ONMYWAY branch stores it; the cast
        // assumes the host is a HomeActivity.
        double latitude = ((HomeActivity) getActivity()).mLocationFinder.getLatitude();
        double longitude = ((HomeActivity) getActivity()).mLocationFinder.getLongitude();

        DriverDataBase dataBase = new DriverDataBase(getActivity());
        dataBase.openDatabase();

        ContentValues contentValues = new ContentValues();

        if (type.equalsIgnoreCase("ONMYWAY")) {
            contentValues.put("driver_route_omw_date", mOMWDateTime);
            contentValues.put("driver_route_omw_status", 0);
            contentValues.put("driver_route_lat", latitude);
            contentValues.put("driver_route_long", longitude);

        } else if (type.equalsIgnoreCase("SALT")) {
            contentValues.put("driver_route_sp_status", 0);
            contentValues.put("driver_route_sp_date", mSPDateTime);
        } else {
            contentValues.put("driver_route_approved_pay", 1);
            contentValues.put("driver_route_approved_pay_status", 0);
        }
        String[] whereArgs = {String.valueOf(getDriverRouteId())};
        // If the event has no route row, getDriverRouteId returns 0 and the update runs against
        // route id 0.
        dataBase.updateData(contentValues, " driver_route_list_table ", "driver_route_id =?", whereArgs);

        dataBase.closeDatabase();
    }

    /**
     * Loads the current route's jobs, skipping rows with a substitution-by driver name. Each row
     * is mapped column by column into a Jobs object. An empty list, never null, is returned when
     * nothing matches.
     */
    private ArrayList<Jobs> getJobsFromDatabase() {
        ArrayList<Jobs> jobsArrayList = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();

        Cursor cursor = driverDataBase.getData("Select * from  jobs  where job_route_id = " + getDriverRouteId() + " and job_substitution_by_driver_name IS NULL ");

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Jobs jobs = new Jobs();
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
                    // Integer flag columns become booleans only when the stored value is exactly
                    // 1; any other value gives false, and the same rule is used for every flag
                    // below.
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

                    // The active flag is derived from job_deleted, the same column stored raw
                    // through setJobDeleted above, so a job_deleted value of 1 yields isActive
                    // true.
                    int jobactive = cursor.getInt(cursor.getColumnIndex("job_deleted"));
                    boolean isActiveJob;
                    if (jobactive == 1) {
                        isActiveJob = true;
                    } else {
                        isActiveJob = false;
                    }
                    jobs.setActive(isActiveJob);
                    jobsArrayList.add(jobs);
                }
                while (cursor.moveToNext());

                // The cursor is closed only inside the moveToFirst branch, after the loop ends.
                cursor.close();
            }
        }

        driverDataBase.closeDatabase();

        return jobsArrayList;
    }


    /**
     * Returns driver_route_id of the first route row for EventId, or 0 when there is none. Each
     * call opens and closes its own database connection.
     */
    private int getDriverRouteId() {
        int routeId = 0;
        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();

        Cursor mCursor = database.getData("Select driver_route_id from  driver_route_list_table  where driver_route_event_id = " + EventId);

        if (null != mCursor) {
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    routeId = mCursor.getInt(mCursor.getColumnIndex("driver_route_id"));
                    mCursor.close();
                }
            }
        }

        database.closeDatabase();
        return routeId;

    }


    /**
     * Reads the route row found through getDriverRouteId into a new DriversRouteList; when no row
     * matches, the object is returned without any setter having been called.
     */
    private DriversRouteList getDriverRoute() {
        DriverDataBase database = new DriverDataBase(getActivity());
        DriversRouteList driversRouteList = new DriversRouteList();
        database.openDatabase();

        Cursor mCursor = database.getData("Select *  from  driver_route_list_table  where driver_route_id = " + getDriverRouteId());

        if (null != mCursor) {
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    String omwDate = mCursor.getString(mCursor.getColumnIndex("driver_route_omw_date"));
                    driversRouteList.setOMW_Date(omwDate);

                    String spDate = mCursor.getString(mCursor.getColumnIndex("driver_route_sp_date"));
                    driversRouteList.setSP_Date(spDate);

                    int temp = mCursor.getInt(mCursor.getColumnIndex("driver_route_temp"));
                    driversRouteList.setTemp(temp);

                    double salt = mCursor.getDouble(mCursor.getColumnIndex("driver_route_salt"));
                    driversRouteList.setSalt(salt);

                    double brineUsed = mCursor.getDouble(mCursor.getColumnIndex("driver_route_brine_used"));
                    driversRouteList.setBrine(brineUsed);

                    String brineType = mCursor.getString(mCursor.getColumnIndex("driver_route_brine_type"));
                    driversRouteList.setBrineType(brineType);

                    boolean isApproved;
                    int approved = mCursor.getInt(mCursor.getColumnIndex("driver_route_approved_pay"));
                    // A stored value of 1 means approved; anything else is treated as not
                    // approved.
                    if (approved == 1) {
                        isApproved = true;
                    } else {
                        isApproved = false;
                    }

                    driversRouteList.setApprovedPay(isApproved);

                    mCursor.close();
                }
            }
        }

        database.closeDatabase();
        return driversRouteList;

    }


    /**
     * Returns only the salt pile date of the current route row, or null when the row is absent.
     */
    private String getDriverRouteSPDate() {
        String spDate = null;
        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();

        Cursor mCursor = database.getData("Select *  from  driver_route_list_table  where driver_route_id = " + getDriverRouteId());

        mCursor.getCount();
        if (null != mCursor) {
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    spDate = mCursor.getString(mCursor.getColumnIndex("driver_route_sp_date"));
                    mCursor.close();
                }
            }
        }
        database.closeDatabase();
        return spDate;

    }


    /**
     * Derives the event status from its route's non-substituted jobs by grouping their statuses.
     * Exactly one distinct status is copied to the event, for example A and A give A. Two or more,
     * for example A and B, give ST_IN_PROGRESS. With no jobs the event row is left unchanged.
     */
    public void ChangeEventsStatus() {
        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        ContentValues contentValues = null;
        Cursor cursor = null;
        String status;
        cursor = driverDataBase.getData("Select job_status from  jobs  where job_route_id = " + getDriverRouteId() + " AND job_substitution_by_driver_name IS NULL  GROUP BY job_status");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                contentValues = new ContentValues();
                // The first group's status is read here but used only when there is a single
                // group.
                status = cursor.getString(0);

                if (cursor.getCount() == 1) {
                    contentValues.put("event_status", status);
                } else {
                    contentValues.put("event_status", "ST_IN_PROGRESS");
                }
                cursor.close();
            }
        }

        String[] whereArgs = {String.valueOf(EventId)};

        if (contentValues != null) {
            driverDataBase.updateData(contentValues, " events ", "event_id =?", whereArgs);
        }
        driverDataBase.closeDatabase();
    }


    /**
     * Opens the full map activity with the route id and the "JOBS_FRAGMENT" origin tag as extras.
     */
    private void openMapActivity() {
        Intent intent = new Intent(getActivity(), MapsActivity.class);
        intent.putExtra("route_id_type", getDriverRouteId());
        intent.putExtra("maps_fragment", "JOBS_FRAGMENT");
        startActivity(intent);
    }


    private void updatePayApprovedStatus() {
        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        new ContentValues();
    }


    /**
     * Runs after a refresh has been merged. With an adapter in place, it refills the shared list,
     * recomputes the event status, and re-reads the route row so the milestone views reflect
     * server-side changes. Without an adapter, it tries to build one.
     */
    public void updateJobs() {
        if (jobsRecycleViewAdapter != null) {
            ArrayList<Jobs> listJobs = getJobsFromDatabase();
            mJobList.clear();
            mJobList.addAll(listJobs);
            jobsRecycleViewAdapter.notifyDataSetChanged();

            ChangeEventsStatus();


            driversRouteList = getDriverRoute();
            // setValues only adds recorded states to the views; it never resets a view to its
            // default look.
            setValues();

        } else {
            setJobAdapter();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        context = getActivity();
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Runs on a background thread and merges one server response into the local tables. For
     * events, routes, jobs and cases, known ids are updated in place when the matching *Exists
     * helper returns false, and unknown ids are collected and inserted in one batch per table.
     * Messages are only inserted when messageExists returns false, never updated.
     */
    private void saveDataInDataBase(DriverDataBase dataBase, SnowingInfo response) {
        ArrayList<Events> eventsArrayList = response.getEvents();
        ArrayList<DriversRouteList> driversRouteLists = response.getDriversRouteList();
        ArrayList<Jobs> jobsArrayList = response.getJobs();
        ArrayList<Cases> casesArrayList = response.getCases();
        ArrayList<CommentMessage> commentMessageArrayList = response.getMessages();
        if (eventsArrayList != null && eventsArrayList.size() > 0) {
            List<ContentValues> eventValues = new ArrayList<>();
            for (Events events : eventsArrayList) {
                // Unlike the route check below, this check is not given the open database.
                if (checkEventThere(events.getId())) {

                    if (!eventExists(events, dataBase)) {
                        updateEvent(events, dataBase);

                    }
                } else {
                    eventValues.add(getEventsContentValues(events));
                }

            }
            if (eventValues.size()>0) {
                dataBase.insertData(eventValues, " events ");
            }
        }// events table

        //driver route start

        if (driversRouteLists != null && driversRouteLists.size() > 0) {
            List<ContentValues> driversRouteValues = new ArrayList<>();
            for (DriversRouteList driverRoute : driversRouteLists) {


                if (checkRoutThere(driverRoute.getId(), dataBase)) {

                    if (!driverRouteExists(driverRoute, dataBase)) {
                        updateRoutes(driverRoute, dataBase);
                    }
                } else {
                    driversRouteValues.add(getDriverRouteContentValues(driverRoute));
                }

            }
            if (driversRouteValues.size()>0) {
                dataBase.insertData(driversRouteValues, " driver_route_list_table ");
            }
        }


        //driver route end
        // Jobs start
        int size = jobsArrayList != null ? jobsArrayList.size() : 0;
        if (jobsArrayList != null && size > 0) {
            List<ContentValues> jobContentValues = new ArrayList<>();
            List<ContentValues> saltContentValues = new ArrayList<>();
            for (Jobs job : jobsArrayList) {
                // For a job already stored, each of its salt entries is deleted via deleteSaltBags
                // and then queued again, so existing salt rows are replaced by the server's copy.
                if (checkJobThere(job.getId())) {
                    if (!jobExists(job, dataBase)) {
                        updateJobs(job, dataBase);
                    }

                    ArrayList<SaltlistPojo> saltlistPojoArrayList = job.getSaltList();
                    if (saltlistPojoArrayList != null && saltlistPojoArrayList.size() > 0) {
                        for (SaltlistPojo saltlistPojo : job.getSaltList()) {
                            deleteSaltBags(dataBase, saltlistPojo);
                            saltContentValues.add(getSaltContentValues(saltlistPojo, job.getRouteListId()));
                        }

                    }


                } else {
                    // New jobs queue their salt entries without any delete, since they have no
                    // stored salt rows yet.
                    jobContentValues.add(getJobContentValues(job, "JOB_INSERT"));
                    ArrayList<SaltlistPojo> saltlistPojoArrayList = job.getSaltList();
                    if (saltlistPojoArrayList != null && saltlistPojoArrayList.size() > 0) {
                        for (SaltlistPojo saltlistPojo : job.getSaltList()) {
                            saltContentValues.add(getSaltContentValues(saltlistPojo, job.getRouteListId()));
                        }

                    }

                }
            }
            // Jobs are inserted before salt rows, both in batches collected over the whole loop.
            if (jobContentValues.size() > 0) {
                dataBase.insertData(jobContentValues, " jobs ");
            }
            if (saltContentValues.size() > 0) {
                dataBase.insertData(saltContentValues, " saltlist ");
            }

        }

        // Jobs end

        //Cases Start

        if (casesArrayList != null && casesArrayList.size() > 0) {
            List<ContentValues> casesValues = new ArrayList<>();
            for (Cases cases : casesArrayList) {
                if (checkCaseThere(cases.getCaseId())) {
                    if (!caseExists(cases, dataBase)) {
                        updateCases(cases, dataBase);
                    }
                } else {
                    casesValues.add(getCasesContentValues(cases, "insert"));
                }
            }
            if (casesValues.size()>0) {
                dataBase.insertData(casesValues, " cases ");
            }
        }

        // Cases ENd

        //Comments Start

        if (commentMessageArrayList != null && commentMessageArrayList.size() > 0) {
            List<ContentValues> messageContentValues = new ArrayList<>();
            for (CommentMessage commentMessage : commentMessageArrayList) {
                if (!messageExists(commentMessage, dataBase)) {
                    messageContentValues.add(getCommentsMeassegesContentValues(commentMessage));
                }
            }

            if (messageContentValues.size()>0) {
                dataBase.insertData(messageContentValues, "comments_table");
            }
        }
        //Comments End

    }

    /**
     * Callback for the refresh request; every outcome stops the swipe spinner, and only error code
     * 100 changes stored data besides a successful merge.
     */
    private class JobsData implements SnowingInfoResponseCallBack {

        @Override
        public void onError(GetError error) {
            // The fragment may be detached by the time the response arrives, so the UI and
            // database are touched only while an activity is attached.
            if (getActivity() != null) {
                swipeRefreshLayout.setRefreshing(false);
                // Error code 100 wipes all local tables, opens the login screen, finishes this
                // activity and clears all notifications; other codes only stop the spinner.
                if (error.getErrorCode() == 100) {
                    DriverDataBase dataBase = new DriverDataBase(getActivity());
                    dataBase.openDatabase();
                    dataBase.deleteDataFromAllTables();
                    dataBase.closeDatabase();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    NotificationManager notifManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    notifManager.cancelAll();
                }
            }
        }

        @Override
        public void onException(Exception exception) {
            swipeRefreshLayout.setRefreshing(false);
        }


        @Override
        public void onSuccess(List<SnowingInfo> result) {
            // Only the first SnowingInfo in the list is used; a null or empty result just stops
            // the spinner.
            if (result != null && result.size() > 0) {
                final SnowingInfo snowingInfo = result.get(0);
                // The database merge runs off the main thread in doInBackground, and the UI
                // refresh follows on the main thread in onPostExecute.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        if (getActivity() != null) {
                            DriverDataBase dataBase = new DriverDataBase(getActivity());
                            dataBase.openDatabase();
                            saveDataInDataBase(dataBase, snowingInfo);
                            dataBase.closeDatabase();
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        if (getActivity() != null) {
                            // Must run after the merge so the list, event status and milestone
                            // views are rebuilt from the newly saved rows.
                            updateJobs();
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        super.onPostExecute(aVoid);
                    }
                }.execute();
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
