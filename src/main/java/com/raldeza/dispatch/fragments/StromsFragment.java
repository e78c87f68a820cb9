/*
 * Shows storms stored in a local "stroms" table as a list, refreshes that table from a server on
 * swipe, and offers a logout. onResume reads the table through getmStormsList and builds the
 * adapter with setStormAdapter. A swipe calls checkStorms, and its StormsData callback saves the
 * first reply's storms on a background AsyncTask, then calls updateStromList on the main thread.
 * The adapter keeps a reference to mStormsList, so later refreshes refill that same list. A
 * confirmed logout, or error code 100 from the storm pull or the logout request, wipes every local
 * table, opens LoginActivity, finishes the host activity and cancels all notifications.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeza.dispatch.LoginActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.adapter.StromsRecycleViewAdapter;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.factory.InstanceFactory;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.interfaces.LogoutCallBack;
import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.interfaces.SnowingInfoResponseCallBack;
import com.raldeza.dispatch.pojomodels.AuthenticationData;
import com.raldeza.dispatch.pojomodels.GetError;
import com.raldeza.dispatch.pojomodels.Login;
import com.raldeza.dispatch.pojomodels.SnowingInfo;
import com.raldeza.dispatch.pojomodels.Storms;

import java.util.ArrayList;
import java.util.List;

public class StromsFragment extends BaseFragment {
    private TextView mLogoutTV;
    private RecyclerView mStromsRecyclerView;
    /**
     * Once an adapter exists it holds this exact list object, so refreshes must change its
     * contents rather than assign a new list.
     */
    private ArrayList<Storms> mStormsList;
    private StromsRecycleViewAdapter stromsRecycleViewAdapter;
    private FragmentNavigation mFragmentNavigation;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read from the "ARGS_INSTANCE" argument and passed unchanged to each adapter this fragment
     * builds.
     */
    private int instance;
    private Resources resource;
    private LinearLayoutManager layoutManager;
    private TextView noEventsAvaliable;


    /**
     * Puts the instance number under "ARGS_INSTANCE", which onCreateView reads back; a fragment
     * built without these arguments would fail at that read because getArguments() would be null.
     */
    public static StromsFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE", instance);
        StromsFragment fragment = new StromsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_stroms, container, false);

        /*Toolbar*/
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Kept so LogOut and checkStorms can build request URLs after the view is created.
        resource = getResources();


        mLogoutTV = (TextView) view.findViewById(R.id.logout);
        noEventsAvaliable = (TextView) view.findViewById(R.id.no_events_avaliable);
        mStromsRecyclerView = (RecyclerView) view.findViewById(R.id.stroms_recycle);
        // Only a placeholder: onResume replaces it with rows read from the database.
        mStormsList = new ArrayList<Storms>();
        instance = getArguments().getInt("ARGS_INSTANCE");

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.TextHeaderColor,
                R.color.button_green);

        // Offline, the spinner is stopped at once because no request is sent and no callback would
        // stop it. Online, the StormsData callbacks stop it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isnetworkavailable()) {
                    checkStorms();
                } else {
                    Toast.makeText(getActivity(), "No internet connectivity, please try after some time", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        mLogoutTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout needs confirmation; the Cancel button has no listener, so it only closes
                // the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);

                builder.setTitle("Driver App");
                builder.setMessage("Are you sure you want to Logout from Driver App");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Connectivity is checked when Ok is pressed, not when the dialog opens.
                        if (isnetworkavailable()) {
                            LogOut();
                        } else {
                            Toast.makeText(getActivity(), "Internet Problem", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                builder.setNegativeButton("Cancel", null);
                builder.show();


            }
        });

        return view;
    }

    /**
     * The URL is the base_url string resource followed by the Logout resource. The request carries
     * the stored auth token and the platform "Android", and LogoutCheck handles the reply.
     */
    private void LogOut() {
        SecurityService security;

        security = InstanceFactory.getInstance(SecurityService.class);
        String url = resource.getString(R.string.base_url)
                + resource.getString(R.string.Logout);
        AuthenticationData authenticationData = new AuthenticationData();
        authenticationData.setToken(getAuthTokenFromDatabase());
        authenticationData.setPlatform("Android");

        security.Logout(getActivity(), new LogoutCheck(), authenticationData, url, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mFragmentNavigation is set only when the host activity implements FragmentNavigation;
        // otherwise it stays null and each adapter receives null.
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    @Override
    public void onResume() {
        // Rereads the table each time the fragment resumes, so rows written while it was in the
        // background appear. The empty-state text is shown when there are no rows.
        mStormsList = getmStormsList();

        if(mStormsList != null && mStormsList.size()>0) {
            noEventsAvaliable.setVisibility(View.GONE);
            mStromsRecyclerView.setVisibility(View.VISIBLE);

        }else {
            noEventsAvaliable.setVisibility(View.VISIBLE);
            mStromsRecyclerView.setVisibility(View.GONE);
        }

        // Builds an adapter only when there are rows. With no rows, the list stays hidden and any
        // earlier adapter is left in place.
        setStormAdapter();

        super.onResume();
    }

    /**
     * Each call makes a new adapter and a new vertical layout manager, both bound to the current
     * mStormsList object.
     */
    private void setStormAdapter() {
        if (mStormsList != null && mStormsList.size() > 0) {
            stromsRecycleViewAdapter = new StromsRecycleViewAdapter(getContext(),
                    mStormsList, instance, mFragmentNavigation);
            mStromsRecyclerView.setAdapter(stromsRecycleViewAdapter);

            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

            mStromsRecyclerView.setLayoutManager(layoutManager);
            stromsRecycleViewAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Opens the database, reads every row of "stroms", and builds a Storms from the columns
     * strom_id, strom_date, strom_status and strom_name, in the constructor's order. The cursor
     * and the database are closed before returning. A null or empty cursor gives an empty list,
     * never null.
     */
    private ArrayList<Storms> getmStormsList() {
        ArrayList<Storms> stormsArrayList = new ArrayList<Storms>();
        final DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();

        Cursor cursor = driverDataBase.getData("Select * from  stroms ");
        // The moveToFirst check keeps the do-while from reading a row that does not exist.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                final int stromId = cursor.getInt(cursor.getColumnIndex("strom_id"));
                final String stromName = cursor.getString(cursor.getColumnIndex("strom_name"));
                final String stromStatus = cursor.getString(cursor.getColumnIndex("strom_status"));
                final String stromsDate = cursor.getString(cursor.getColumnIndex("strom_date"));
                Storms storms = new Storms(stromId, stromsDate, stromStatus, stromName);
                stormsArrayList.add(storms);

            } while (cursor.moveToNext());

        }
        if (cursor != null) {
            cursor.close();
        }

        driverDataBase.closeDatabase();
        return stormsArrayList;
    }


    /**
     * With an adapter, fresh rows are copied into the list object the adapter already holds, so
     * notifyDataSetChanged shows them. For example, a list of 3 storms is cleared and refilled
     * with the table's 4 rows. Without an adapter, the last resume found no rows. The list is
     * reloaded, and setStormAdapter builds the first adapter if rows now exist.
     */
    public void updateStromList() {
        if (stromsRecycleViewAdapter != null) {
            final ArrayList<Storms> stormList = getmStormsList();
            mStormsList.clear();
            mStormsList.addAll(stormList);
            if (mStormsList != null && mStormsList.size() > 0) {
                noEventsAvaliable.setVisibility(View.GONE);
                mStromsRecyclerView.setVisibility(View.VISIBLE);

            }else {
                noEventsAvaliable.setVisibility(View.VISIBLE);
                mStromsRecyclerView.setVisibility(View.GONE);
            }
            stromsRecycleViewAdapter.notifyDataSetChanged();


        } else {
            mStormsList = getmStormsList();
            if (mStormsList.size() > 0) {
                noEventsAvaliable.setVisibility(View.GONE);
                mStromsRecyclerView.setVisibility(View.VISIBLE);
            }
            setStormAdapter();
        }
    }

    /**
     * Sends the stored token to the base_url plus PullStormList URL; StormsData receives the
     * reply.
     */
    private void checkStorms() {
        SecurityService security;

        security = InstanceFactory.getInstance(SecurityService.class);
        String url = resource.getString(R.string.base_url)
                + resource.getString(R.string.PullStormList);
        AuthenticationData authenticationData = new AuthenticationData();
        authenticationData.setToken(getAuthTokenFromDatabase());
        security.PullStormList(getActivity(), new StormsData(), authenticationData, url, false);
    }

    /**
     * Stops the spinner on an error, an exception or an empty reply. After a non-empty reply, it
     * stops the spinner when the background save ends with the fragment still attached.
     */
    private class StormsData implements SnowingInfoResponseCallBack {
        @Override
        public void onError(GetError error) {
            swipeRefreshLayout.setRefreshing(false);
            // Error code 100, while the fragment is attached, clears every local table, opens
            // LoginActivity, finishes this activity and cancels all notifications. Any other code
            // only stops the refresh indicator.
            if(getActivity() != null && error.getErrorCode() == 100) {
                final DriverDataBase dataBase = new DriverDataBase(getActivity());
                dataBase.openDatabase();
                dataBase.deleteDataFromAllTables();
                dataBase.closeDatabase();
                Intent intent = new Intent(getActivity(),LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                NotificationManager notifManager = (NotificationManager)
                        getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notifManager.cancelAll();
            }

        }

        @Override
        public void onException(Exception exception) {
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onSuccess(final List<SnowingInfo> result) {

            if (result != null && result.size() > 0) {
                // Only the first SnowingInfo in the reply is saved; any later entries are ignored.
                final SnowingInfo response = result.get(0);
                // Database writes run in doInBackground. The list and spinner are touched only in
                // onPostExecute, which runs on the main thread.
                AsyncTask<Void, Void, Void> stromsAsyncTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // The fragment may have detached while the request ran; without an
                        // activity there is no Context for the database, so nothing is saved.
                        if (getActivity() != null) {
                            final DriverDataBase dataBase = new DriverDataBase(getActivity());
                            dataBase.openDatabase();
                            saveStormsDataInDataBase(dataBase, response);
                            dataBase.closeDatabase();
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // If the fragment detached during the save, the view is not touched.
                        if (getActivity() != null) {
                            updateStromList();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        super.onPostExecute(aVoid);
                    }
                };
                stromsAsyncTask.execute();
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }


        }
    }

    /**
     * Each storm whose id makes checkStormThere return true is updated only when stormExists finds
     * no stored row with the same id, status and name. Every other storm becomes ContentValues,
     * and all of them are inserted in one insertData call. For example, a reply with storm 5
     * unchanged, storm 6 with a new status, and storm 7 that checkStormThere rejects leaves 5
     * alone, updates 6 and inserts 7.
     */
    private void saveStormsDataInDataBase(DriverDataBase dataBase, SnowingInfo response) {
        final ArrayList<Storms> storms = response.getStorms();
        if (storms != null && storms.size() > 0) {
            final List<ContentValues> stormValues = new ArrayList<ContentValues>();
            for (final Storms storm : storms) {
                if (checkStormThere(storm.getId())) {
                    if(!stormExists(storm,dataBase)){
                        updateStorms(storm, dataBase);
                    }

                } else {
                    final ContentValues stormsContentValues = getStormsContentValues(storm);
                    stormValues.add(stormsContentValues);
                }
            }
            if (stormValues.size() > 0) {
                dataBase.insertData(stormValues, " stroms ");
            }
        }
    }



    /**
     * Returns true when any row matches the storm's id, status and name together, so the stored
     * row already holds these values. The cursor is closed before returning.
     */
    private boolean stormExists(Storms storm, DriverDataBase database) {
        boolean stormExists=false;
        String getStromData="Select * from  stroms  where strom_id = " + storm.getId()+" and "+
                "strom_status = '" + escapeQuotes(storm.getStatus()) + "'";
                       String stormName=storm.getStormName();
                        // A null name needs IS NULL, because "= NULL" never matches a row in SQL.
                        if(stormName!=null){
                            getStromData+=    " and strom_name = '" + escapeQuotes(stormName) +"'";
                        }
                        else {
                            getStromData+=" and strom_name IS NULL ";
                        }

        Cursor resultCursor=database.getData(getStromData);
        if(resultCursor!=null&&resultCursor.getCount()>0){
            stormExists=true;
        }
        if(resultCursor!=null){
            resultCursor.close();
        }

        return stormExists;
    }

    // Doubles single quotes so values can sit inside a quoted SQL literal
    private String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * Overwrites the status and name of the row with this id and sets strom_newly_added to 1. The
     * id is bound through whereArgs as a string.
     */
    private void updateStorms(Storms storms, DriverDataBase dataBase) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("strom_status", storms.getStatus());
        contentValues.put("strom_newly_added", 1);
        contentValues.put("strom_name", storms.getStormName());

        final String whereClause = "strom_id =?";
        final String whereArgs[] = new String[]{String.valueOf(storms.getId())};
        dataBase.updateData(contentValues, " stroms ", whereClause, whereArgs);
    }

    /**
     * The cleanup on error code 100 needs the fragment attached, because every step uses
     * getActivity().
     */
    private class LogoutCheck implements LogoutCallBack {
        @Override
        public void onError(GetError error) {
            // Same cleanup as a failed storm pull with code 100.
            if(getActivity() != null && error.getErrorCode() == 100) {
                final DriverDataBase dataBase = new DriverDataBase(getActivity());
                dataBase.openDatabase();
                dataBase.deleteDataFromAllTables();
                dataBase.closeDatabase();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                NotificationManager notifManager = (NotificationManager) getActivity()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notifManager.cancelAll();
            }
        }

        /**
         * An exception during logout leaves local data, the screen and the session unchanged.
         */
        @Override
        public void onException(Exception exception) {

        }

        @Override
        public void onSuccess(List<Login> result) {
            // A logout reply with at least one entry wipes local data and returns to
            // LoginActivity while the fragment is attached. An empty reply leaves the session as
            // it is.
            if (getActivity() != null && result != null && result.size()>0) {
                final DriverDataBase dataBase = new DriverDataBase(getActivity());
                dataBase.openDatabase();
                dataBase.deleteDataFromAllTables();
                dataBase.closeDatabase();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                NotificationManager notifManager = (NotificationManager) getActivity()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notifManager.cancelAll();
            }
        }
    }
}
