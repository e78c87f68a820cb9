/*
 * Shows the events of one storm, read from the local database, and lets the user pull down to
 * fetch fresh snowing info from the server. A refresh sends the stored auth token and the storm id
 * through the security service. The EventData callback then writes the first returned element's
 * events, routes, jobs, salt lists, cases and messages into the database on a background task.
 * Back on the main thread it reloads the list and recomputes the storm's status. The list is also
 * reloaded from the database on every resume, so the screen always shows database rows rather than
 * the raw response.
 */
package com.raldeza.dispatch.fragments;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.LoginActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.adapter.EventRecycleViewAdapter;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen for a single storm; the storm id taken from the arguments keys every request and query
 * made here.
 */
public class EventsFragment extends BaseFragment {
    private RecyclerView mEventsRecyclerView;
    private LinearLayoutManager layoutManager;
    private EventRecycleViewAdapter eventRecycleViewAdapter;
    /**
     * After setEventAdapter runs, this same list object is passed to the adapter, and updateEvents
     * clears and refills it in place rather than replacing it.
     */
    private ArrayList<Events> mEventsList;
    private FragmentNavigation mFragmentNavigation;
    private TextView mStromName;
    /**
     * Read from the arguments in onCreateView; used by the refresh request, the events query and
     * the status update of the stroms row.
     */
    private int stromId;
    private int instance;
    public SwipeRefreshLayout swipeRefreshLayout;
    private Resources resource;
    private TextView noEventsAvaliable;
    private String dateStrom;

    /**
     * Packs the four values into the argument bundle under the keys onCreateView reads back; date
     * must be in the yyyy-MM-dd'T'HH:mm:ss form parsed there for the title to appear.
     */
    public static EventsFragment newInstance(int instance, int stromId, String storm_name, String date) {
        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE", instance);
        args.putInt("STROM_ID", stromId);
        args.putString("STORM_NAME", storm_name);
        args.putString("STORM_DATE", date);
        EventsFragment fragment = new EventsFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_events, container, false);

        // Kept for checkRefreshEvents, which builds the request URL from string resources.
        resource = getResources();


        mStromName = (TextView) view.findViewById(R.id.stromName);
        noEventsAvaliable = (TextView) view.findViewById(R.id.no_events_avaliable);

        // The casts require the host activity to be an AppCompatActivity; the toolbar becomes its
        // action bar, with the up arrow shown.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The up arrow delegates to the host's checkBackStack, so the host must also be a
        // HomeActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).checkBackStack();

            }
        });

        mEventsRecyclerView = (RecyclerView) view.findViewById(R.id.events_recycle);
        // Starts empty; onResume replaces it with rows read from the database.
        mEventsList = new ArrayList<>();


        Bundle b = getArguments();
        instance = b.getInt("ARGS_INSTANCE");
        stromId = b.getInt("STROM_ID");
        String storm_name = b.getString("STORM_NAME");
        dateStrom = b.getString("STORM_DATE");
        // Both formats use Locale.US so parsing and output do not vary with the device locale; a
        // value in yyyy-MM-dd'T'HH:mm:ss form is reprinted as MM/dd/yyyy with the time dropped,
        // and the storm name follows after a space when present.
        DateFormat read = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        DateFormat write = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        try {
            Date date = read.parse(dateStrom);
            String formatDate = write.format(date);
            if (storm_name != null) {
                mStromName.setText(formatDate + " " + storm_name);
            } else {
                mStromName.setText(formatDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources((R.color.TextHeaderColor), (R.color.button_green));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the spinner is stopped at once because no callback will arrive to stop
                // it.
                if(isnetworkavailable()) {
                    checkRefreshEvents(stromId);
                }else {
                    Toast.makeText(getActivity(),"No internet connectivity, please try after some time",Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        return view;
    }


    /**
     * Builds the request from base_url plus the PullSnowingInfo path, the stored auth token and
     * the storm id converted to a string, and hands a new EventData to the service as the
     * callback.
     */
    private void checkRefreshEvents(int StormId) {

        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String url = resource.getString(R.string.base_url) + resource.getString(R.string.PullSnowingInfo);

        String token = getAuthTokenFromDatabase();
        SnowRefresh snowRefresh = new SnowRefresh();
        snowRefresh.setToken(token);
        snowRefresh.setStormId(StormId + "");

        security.PullSnowingInfo(getActivity(), new EventData(), snowRefresh, url, false);
    }

    /**
     * Each callback path stops the refresh spinner unless the fragment has been detached; on
     * success it is stopped only after the database write and the list reload have finished.
     */
    private class EventData implements SnowingInfoResponseCallBack {


        @Override
        public void onError(GetError error) {
            if (getActivity() != null) {
                swipeRefreshLayout.setRefreshing(false);
                // Error code 100: wipe local data and send the user back to login
                if (error.getErrorCode() == 100) {
                    // After every table is cleared, LoginActivity is started, the host activity
                    // finished, and all notifications shown by the app cancelled.
                    DriverDataBase dataBase = new DriverDataBase(getActivity());
                    dataBase.openDatabase();
                    dataBase.deleteDataFromAllTables();
                    dataBase.closeDatabase();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    NotificationManager notifManager= (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    notifManager.cancelAll();
                }


            }
        }

        @Override
        public void onException(Exception ex) {
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onSuccess(List<SnowingInfo> mSnowingList) {
            // Only the first element is used; a null or empty list just stops the spinner and
            // leaves the database untouched.
            if (mSnowingList != null && mSnowingList.size() > 0) {

                final SnowingInfo snowingInfo = mSnowingList.get(0);
                // The database writes run off the main thread, and onPostExecute then touches the
                // views back on the main thread.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        // The fragment may be detached by the time the task runs; in that case
                        // nothing is written.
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
                            // updateEvents reads back the rows just written and also recomputes
                            // the storm status.
                            updateEvents();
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

    // Existing rows are updated when they changed; new rows are collected and inserted in bulk.
    private void saveDataInDataBase(DriverDataBase dataBase, SnowingInfo response) {

        // Each of the five lists is skipped when null or empty and handled on its own. For an item
        // whose presence check succeeds, the matching exists method is asked and the update runs
        // only when it returns false. Any other item's values join a batch inserted once after its
        // loop.
        ArrayList<Events> eventsArrayList = response.getEvents();
        ArrayList<DriversRouteList> driversRouteLists = response.getDriversRouteList();
        ArrayList<Jobs> jobsArrayList = response.getJobs();
        ArrayList<Cases> casesArrayList = response.getCases();
        ArrayList<CommentMessage> commentMessageArrayList = response.getMessages();

        if (eventsArrayList != null && eventsArrayList.size() > 0) {
            List<ContentValues> eventValues = new ArrayList<>();
            for (Events events : eventsArrayList) {

                if (checkEventThere(events.getId())) {
                    boolean exists = eventExists(events, dataBase);
                    if (!exists) {
                        updateEvent(events, dataBase);
                    }


                } else {
                    eventValues.add(getEventsContentValues(events));
                }

            }
            // One insert per table, issued only when at least one new row was found.
            if (eventValues.size() > 0) {
              dataBase.insertData(eventValues, " events ");
            }
        }


        if (driversRouteLists != null && driversRouteLists.size() > 0) {

            List<ContentValues> driversRouteValues = new ArrayList<>();

            for (DriversRouteList driverRoute : driversRouteLists) {
                // Unlike the event, job and case checks, the route presence check is given the
                // open database.
                if (checkRoutThere(driverRoute.getId(), dataBase)) {
                    boolean exists = driverRouteExists(driverRoute, dataBase);
                    if (!exists) {
                        updateRoutes(driverRoute, dataBase);
                    }

                } else {
                    driversRouteValues.add(getDriverRouteContentValues(driverRoute));
                }
            }
            if (driversRouteValues.size() > 0) {
                dataBase.insertData(driversRouteValues," driver_route_list_table ");
            }


        }

        if (jobsArrayList != null && jobsArrayList.size() > 0) {

            List<ContentValues> jobContentValues = new ArrayList<>();
            List<ContentValues> saltContentValues = new ArrayList<>();
            for (Jobs job : jobsArrayList) {
                if (checkJobThere(job.getId())) {
                    boolean exists = jobExists(job, dataBase);

                    if (!exists) {
                        updateJobs(job, dataBase);
                    }
                    // For a job already present, deleteSaltBags runs for each salt entry before
                    // that entry's values are queued, so deletion happens here while the insert of
                    // all salt rows waits until after the loop; every salt row carries the job's
                    // route list id.
                    ArrayList<SaltlistPojo> saltlistPojoArrayList = job.getSaltList();
                    if (saltlistPojoArrayList != null && saltlistPojoArrayList.size() > 0) {
                        for (SaltlistPojo saltlistPojo : job.getSaltList()) {
                            deleteSaltBags(dataBase, saltlistPojo);
                            saltContentValues.add(getSaltContentValues(saltlistPojo, job.getRouteListId()));


                        }

                    }

                } else {
                    // New jobs are queued in JOB_INSERT mode, and their salt entries are queued
                    // without any deletion.
                    jobContentValues.add(getJobContentValues(job, "JOB_INSERT"));
                    ArrayList<SaltlistPojo> saltlistPojoArrayList = job.getSaltList();
                    if (saltlistPojoArrayList != null && saltlistPojoArrayList.size() > 0) {
                        for (SaltlistPojo saltlistPojo : job.getSaltList()) {
                            saltContentValues.add(getSaltContentValues(saltlistPojo, job.getRouteListId()));
                        }
                    }
                }

            }
            if (jobContentValues.size() > 0) {
               dataBase.insertData(jobContentValues," jobs ");
            }

            // Salt rows from new and existing jobs go into this one batch.
            if (saltContentValues.size() > 0) {
                dataBase.insertData(saltContentValues," saltlist ");
            }


        }

        if (casesArrayList != null && casesArrayList.size() > 0) {

            List<ContentValues> casesValues = new ArrayList<>();
            for (Cases cases : casesArrayList) {
                if (checkCaseThere(cases.getCaseId())) {
                    boolean exists = caseExists(cases, dataBase);
                    if (!exists) {
                        updateCases(cases, dataBase);
                    }
                } else {
                    // New cases are built in insert mode and inserted together after the loop.
                    casesValues.add(getCasesContentValues(cases, "insert"));
                }
            }
            if (casesValues.size() > 0) {
                dataBase.insertData(casesValues," cases ");
            }
        }
        // Messages have no update path: each one messageExists does not report is queued for
        // insert, and those it reports are left as stored.
        if (commentMessageArrayList != null && commentMessageArrayList.size() > 0) {
            List<ContentValues> messageContentValues = new ArrayList<>();

            for (CommentMessage commentMessage : commentMessageArrayList) {
                boolean exists = messageExists(commentMessage, dataBase);
                if (!exists) {
                    messageContentValues.add(getCommentsMeassegesContentValues(commentMessage));
                }

            }
            if (messageContentValues.size() > 0) {
                dataBase.insertData(messageContentValues,"comments_table");
            }
        }

    }

    /**
     * The navigation callback is set only when the host implements FragmentNavigation; otherwise
     * it stays null and is passed to the adapter as null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * Reading from the database here makes the list reflect writes made while another screen was
     * showing; with no events the placeholder text replaces the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        mEventsList = getmEventsList();
        if (mEventsList != null && mEventsList.size() > 0) {
            noEventsAvaliable.setVisibility(View.GONE);
            mEventsRecyclerView.setVisibility(View.VISIBLE);

        } else {
            noEventsAvaliable.setVisibility(View.VISIBLE);
            mEventsRecyclerView.setVisibility(View.GONE);


        }
        setEventAdapter();
    }

    /**
     * Does nothing for an empty list, so eventRecycleViewAdapter stays null until events exist;
     * updateEvents checks that null to decide whether to build the adapter. Each call with events
     * builds a new adapter and layout manager.
     */
    private void setEventAdapter() {
        if (mEventsList != null && mEventsList.size() > 0) {
            eventRecycleViewAdapter = new EventRecycleViewAdapter(getActivity(), mEventsList, instance, mFragmentNavigation);
            mEventsRecyclerView.setAdapter(eventRecycleViewAdapter);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mEventsRecyclerView.setLayoutManager(layoutManager);
            eventRecycleViewAdapter.notifyDataSetChanged();



        }
    }

    /**
     * Opens and closes its own database connection and turns each events row with this storm id
     * into an Events object; it returns an empty list, never null, when there are no rows.
     */
    private ArrayList<Events> getmEventsList() {
        ArrayList<Events> eventsArrayList = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        Cursor cursor = driverDataBase.getData("Select * from  events  where event_stroms_id = " + stromId);
        // The do-while reads the current row before advancing, so it is entered only after
        // moveToFirst has succeeded.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

            do {
                int eventId = cursor.getInt(cursor.getColumnIndex("event_id"));
                String eventName = cursor.getString(cursor.getColumnIndex("event_name"));
                String eventStatus = cursor.getString(cursor.getColumnIndex("event_status"));
                String eventDate = cursor.getString(cursor.getColumnIndex("event_date"));
                String eventMobileName = cursor.getString(cursor.getColumnIndex("event_MobEventName"));
                int eventStromId = cursor.getInt(cursor.getColumnIndex("event_stroms_id"));
                int InvStatus=cursor.getInt(cursor.getColumnIndex("event_invoice_status"));
                Events events = new Events(eventId, eventStromId, eventStatus, eventName, eventDate,InvStatus,eventMobileName);
                eventsArrayList.add(events);

            } while (cursor.moveToNext());

        }
        if (cursor != null) {
            cursor.close();
        }
        driverDataBase.closeDatabase();

        return eventsArrayList;
    }

    /**
     * Derives the storm's status from the distinct statuses of its events and writes it to the
     * stroms row with this id. For example, events in A, A, B give two grouped rows, so
     * ST_IN_PROGRESS is stored, while events all in A give one row and A is stored. With no events
     * the values stay null and the stored status is left unchanged.
     */
    public void ChangeStromsStatus() {
        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        ContentValues contentValues = null;
        Cursor cursor = driverDataBase.getData("Select event_status from  events  where event_stroms_id = " + stromId + " GROUP BY event_status");
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            contentValues = new ContentValues();
            String status = cursor.getString(0);
            // A single distinct event status becomes the storm status; mixed statuses mean in progress
            if (cursor.getCount() == 1) {
                contentValues.put("strom_status", status);
            } else {
                contentValues.put("strom_status", "ST_IN_PROGRESS");
            }

        }
        if (cursor != null) {
            cursor.close();
        }

        String[] id = {String.valueOf(stromId)};
        if (contentValues != null) {
            driverDataBase.updateData(contentValues, " stroms ", "strom_id =?", id);
        }
        driverDataBase.closeDatabase();
    }

    /**
     * With an adapter in place, the shared list is refilled in place and the adapter notified;
     * without one, the list is reloaded and setEventAdapter creates the adapter. Either way the
     * storm status is recomputed afterwards.
     */
    public void updateEvents() {

        if (eventRecycleViewAdapter != null) {
            ArrayList<Events> eventList = getmEventsList();
            mEventsList.clear();
            mEventsList.addAll(eventList);

            if (mEventsList != null && mEventsList.size() > 0) {
                noEventsAvaliable.setVisibility(View.GONE);
                mEventsRecyclerView.setVisibility(View.VISIBLE);

            } else {
                noEventsAvaliable.setVisibility(View.VISIBLE);
                mEventsRecyclerView.setVisibility(View.GONE);

            }
            eventRecycleViewAdapter.notifyDataSetChanged();
        } else {
            // In this branch an empty result leaves the visibility of the list and the placeholder
            // as it was.
            mEventsList = getmEventsList();
            if (mEventsList.size() > 0) {
                noEventsAvaliable.setVisibility(View.GONE);
                mEventsRecyclerView.setVisibility(View.VISIBLE);
            }
            setEventAdapter();
        }
        ChangeStromsStatus();
    }
}
