/*
 * Shows the events recorded for one storm. The arguments carry the storm id, name and ISO-style
 * date; the date is reformatted into the title. When the network is available, a request carrying
 * the stored auth token and the storm id goes through SecurityService. EventsHistoryData then
 * either fills the RecyclerView with the first response's events or shows the "no events" label.
 * Error code 100 instead clears the local database and returns to LoginActivity.
 */
package com.raldeza.dispatch.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.raldeza.dispatch.adapter.EventHistoryRecycleViewAdapter;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.factory.InstanceFactory;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.interfaces.GetEventsForStormHistoryResponseCallBack;
import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.pojomodels.Events;
import com.raldeza.dispatch.pojomodels.EventsHistory;
import com.raldeza.dispatch.pojomodels.GetError;
import com.raldeza.dispatch.pojomodels.HistroyResponse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventHistoryFragment extends BaseFragment {


    private RecyclerView mEventsRecyclerView;
    private Resources resource;
    private TextView mStromName;
    /**
     * instance is passed through unchanged to the adapter, and stromId is both the request key and
     * an adapter argument.
     */
    private int instance, stromId;
    private String dateStrom;
    private FragmentNavigation mFragmentNavigation;
    private ArrayList<Events> mEventsList;
    private EventHistoryRecycleViewAdapter eventRecycleViewAdapter;
    private TextView noEventsAvaliable;

    /**
     * Stores each argument under the key onCreateView reads; stromDate must match
     * yyyy-MM-dd'T'HH:mm:ss or the title stays empty.
     */
    public static EventHistoryFragment newInstance(int instance, int stromId,String stormName,String stromDate) {

        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE",instance);
        args.putInt("STROM_ID",stromId);
        args.putString("STORM_NAME",stormName);
        args.putString("STORM_DATE",stromDate);
        EventHistoryFragment fragment = new EventHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_events, container, false);
        resource = getResources();
        mStromName = (TextView) view.findViewById(R.id.stromName);
        noEventsAvaliable = (TextView)view.findViewById(R.id.no_events_avaliable);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity)getActivity()).checkBackStack();
            }
        });
        mEventsRecyclerView = (RecyclerView) view.findViewById(R.id.events_recycle);
        Bundle bundle = getArguments();
        instance = bundle.getInt("ARGS_INSTANCE");
        stromId = bundle.getInt("STROM_ID");
        String storm_name = bundle.getString("STORM_NAME");
        dateStrom = bundle.getString("STORM_DATE");
        // inputDateFormat parses the stored yyyy-MM-ddTHH:mm:ss value, and outputDateFormat
        // formats it as MM/dd/yyyy for the title.
        DateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        DateFormat outputDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // With a date of 2019-01-05T08:00:00 and the name Alpha, the title reads "01/05/2019
        // Alpha"; a null name gives the date alone. A ParseException leaves the title unset.
        try {
            Date date = inputDateFormat.parse(dateStrom);
            String formatDate = outputDateFormat.format(date);
            if (storm_name!=null){
                mStromName.setText(formatDate+" "+storm_name);
            }
            else {
                mStromName.setText(formatDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Without a network the request is never sent, so the list and the empty-state label keep
        // their layout defaults.
        if (isnetworkavailable()){
            EventsHistory();
        }
        else {
            Toast.makeText(getActivity(),"No internet connectivity, please try after some time",Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // mFragmentNavigation stays null when the host does not implement FragmentNavigation, and
        // the adapter then receives null.
        if (activity instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) activity;
        }
    }


    /**
     * The endpoint URL is the base_url string resource followed by the GetEventsForStormHistory
     * path string; the request body carries only the token and the storm id.
     */
    private void EventsHistory() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String url = resource.getString(R.string.base_url) + resource.getString(R.string.GetEventsForStormHistory);
        String mAuthToken = getAuthTokenFromDatabase();
        EventsHistory eventsHistory = new EventsHistory();
        eventsHistory.setToken(mAuthToken);
        eventsHistory.setStormId(stromId);
        security.GetEventsForStormHistory(getActivity(), new EventsHistoryData(), eventsHistory, url, true);
    }
    /**
     * An inner class, so the callbacks can reach the fragment's views and getActivity(), which
     * every handler checks before touching the UI.
     */
    private class EventsHistoryData implements GetEventsForStormHistoryResponseCallBack{

        @Override
        public void onException(Exception e) {

        }

        @Override
        public void onError(GetError result) {
            // Error code 100 wipes every local table and sends the user to login, finishing this
            // activity, while the fragment is attached. Other error codes are ignored.
            if (getActivity() != null && result.getErrorCode()==100){
                DriverDataBase dataBase = new DriverDataBase(getActivity());
                dataBase.openDatabase();
                dataBase.deleteDataFromAllTables();
                dataBase.closeDatabase();
                Intent intent = new Intent(getActivity(),LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }

        }

        @Override
        public void onSuccess(List<HistroyResponse> result) {
            // Only the first response element's event list is used, while the fragment is
            // attached. An empty response leaves the "no events" label unchanged.
            if (getActivity() != null && result!=null && result.size()>0){
                HistroyResponse histroyResponse = result.get(0);
                ArrayList<Events>eventsArrayList = histroyResponse.getEventList();
                if (eventsArrayList!=null && eventsArrayList.size()>0){
                    // The adapter is rebuilt on each success with this response's list, and the
                    // empty label is hidden only when at least one event arrived.
                    eventRecycleViewAdapter = new EventHistoryRecycleViewAdapter(getActivity(),eventsArrayList,instance, mFragmentNavigation,stromId);
                    mEventsRecyclerView.setAdapter(eventRecycleViewAdapter);
                    mEventsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    noEventsAvaliable.setVisibility(View.GONE);
                }
                else {
                    noEventsAvaliable.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
