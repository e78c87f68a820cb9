/*
 * Fetches the storm history for the stored auth token and lists it, with pull-to-refresh. A
 * request goes out in onCreateView when the network is available, and again on each refresh. The
 * StromsHistory callback builds a new adapter from the first response element's storm list, or
 * shows the placeholder text. Nothing is stored locally, so the list reflects only the last
 * successful response.
 */
package com.raldeza.dispatch.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeza.dispatch.LoginActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.adapter.StromsHistoryRecycleViewAdapter;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.factory.InstanceFactory;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.interfaces.GetStormListHistoryResponseCallBak;
import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.pojomodels.GetError;
import com.raldeza.dispatch.pojomodels.HistroyResponse;
import com.raldeza.dispatch.pojomodels.StormsHistory;
import com.raldeza.dispatch.pojomodels.StromsHistoryToken;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment {
    private RecyclerView mHistoryRecyclerView;
    private LinearLayoutManager layoutManager;
    private StromsHistoryRecycleViewAdapter stromsRecycleViewAdapter;
    private FragmentNavigation mFragmentNavigation;
    private Resources resource;
    private TextView noEventsAvaliable;
    public SwipeRefreshLayout swipeRefreshLayout;
    private int instance;


    /**
     * Only the instance value is stored; it is later passed to the adapter.
     */
    public static HistoryFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE", instance);
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_fragment, container, false);
        noEventsAvaliable = (TextView) view.findViewById(R.id.no_events_avaliable);
        resource = getResources();
        Bundle b = getArguments();
        instance = b.getInt("ARGS_INSTANCE");
        mHistoryRecyclerView = (RecyclerView) view.findViewById(R.id.history_recycle);
        // Shared by the scroll listener and by onSuccess, which attaches it to the list.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // The initial load runs on each view creation, so returning to this screen fetches the
        // history again.
        if (isnetworkavailable()) {
            StormsHistory();
        } else {
            Toast.makeText(getActivity(), "No internet connectivity, please try after some time", Toast.LENGTH_SHORT).show();
        }
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources((R.color.TextHeaderColor), (R.color.button_green));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isnetworkavailable()) {
                    StormsHistory();
                } else {
                    Toast.makeText(getActivity(), "No internet connectivity, please try after some time", Toast.LENGTH_SHORT).show();

                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });


        // Pull-to-refresh is only enabled while the list is scrolled to the top
        mHistoryRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findFirstCompletelyVisibleItemPosition returns 0 only while the first item is
                // fully shown; for example, once item 3 is the first fully visible row it returns
                // 3, and the refresh gesture is disabled.
                swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    /**
     * Builds the request from base_url plus the GetStormListHistory path and the stored token;
     * unlike the events refresh, the final argument passed is true.
     */
    private void StormsHistory() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        String url = resource.getString(R.string.base_url) + resource.getString(R.string.GetStormListHistory);

        String token = getAuthTokenFromDatabase();
        StromsHistoryToken stromsHistoryToken = new StromsHistoryToken();
        stromsHistoryToken.setToken(token);

        security.GetStormListHistory(getActivity(), new StromsHistory(), stromsHistoryToken, url, true);
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * Handles the storm-history response. Unlike EventsFragment, errors leave the refresh
     * indicator as it is.
     */
    private class StromsHistory implements GetStormListHistoryResponseCallBak {
        @Override
        public void onError(GetError error) {
            // Error code 100: wipe local data and send the user back to login
            if (getActivity() != null && error.getErrorCode() == 100) {
                // Unlike EventsFragment, the notifications are not cancelled here.
                DriverDataBase dataBase = new DriverDataBase(getActivity());
                dataBase.openDatabase();
                dataBase.deleteDataFromAllTables();
                dataBase.closeDatabase();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        }

        @Override
        public void onException(Exception ex) {
            // Stops the spinner so that a failed request does not leave it running.
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onSuccess(List<HistroyResponse> mHistory) {
            // Only the first response element is used, while the fragment is attached. The spinner
            // is stopped only when that element exists.
            if (getActivity() != null && mHistory != null && mHistory.size() > 0) {
                HistroyResponse histroyResponse = mHistory.get(0);
                swipeRefreshLayout.setRefreshing(false);
                ArrayList<StormsHistory> historyStroms = histroyResponse.getStormlist();
                if (historyStroms != null && historyStroms.size() > 0) {
                    // A new adapter and the shared layout manager are attached on each successful
                    // load, replacing the previous list.
                    stromsRecycleViewAdapter = new StromsHistoryRecycleViewAdapter(getContext(), historyStroms, instance, mFragmentNavigation);
                    mHistoryRecyclerView.setAdapter(stromsRecycleViewAdapter);
                    mHistoryRecyclerView.setLayoutManager(layoutManager);
                    noEventsAvaliable.setVisibility(View.GONE);

                } else {

                    // A null or empty storm list shows the placeholder but keeps whatever adapter
                    // was attached before.
                    noEventsAvaliable.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
