/*
 * Shows the history for one storm event. onCreateView reads the instance, storm id and event id
 * from the arguments and binds the views. It then sends a history request carrying the stored auth
 * token. The JobsHistory callback fills the status tiles through SetJobs and fills the job list
 * through a new adapter. mFragmentNavigation is set in onAttach and handed to that adapter. Error
 * code 100 clears the local database and moves the user to the login screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.LoginActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.adapter.JobsHistoryRecycleViewAdapter;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.factory.InstanceFactory;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.interfaces.GetEventsForStormHistoryResponseCallBack;
import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.pojomodels.DriversRouteList;
import com.raldeza.dispatch.pojomodels.GetError;
import com.raldeza.dispatch.pojomodels.HistroyResponse;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.raldeza.dispatch.pojomodels.JobsHistoryList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JobsHistoryFragment extends BaseFragment {

    /**
     * Stack position read from ARGS_INSTANCE and passed unchanged to the job list adapter.
     */
    private int instance;
    private TextView mMaterialUsed,mOnWay,mAtSaltPile;
    private ImageView mMaps,mPayment;
    private int mStromId;
    private int mEventId;
    private int EventId;
    private RecyclerView mJobsRecyclerView;
    private JobsHistoryRecycleViewAdapter jobsRecycleViewAdapter;
    DriversRouteList driversRouteList;
    private FragmentNavigation mFragmentNavigation;
    private String mSPDateTime,mOMWDateTime;
    private boolean onMyWayCheck = false;
    private boolean isCheckForPayment;
    private boolean atsaltPileCheck = false;
    private boolean isCheckSaltBag = true;
    private boolean isMaterialCheck = false;
    private String ownDateTime,spDateTime;
    private Resources resource;
    private Jobs jobs;

    /**
     * Stores the three values under the same keys that onCreateView reads back. If a key is
     * renamed on only one side, getInt returns 0 for it.
     */
    public static JobsHistoryFragment newInstance(int instance,int StromId,int EventId){
        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE", instance);
        args.putInt("STORM_ID", StromId);
        args.putInt("EVENT_ID", EventId);
        JobsHistoryFragment fragment = new JobsHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jobs_history,container,false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow goes through HomeActivity.checkBackStack, so the host activity must be a
        // HomeActivity or the cast fails.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity)getActivity()).checkBackStack();
            }
        });
        Bundle args = getArguments();
        // Views are bound before the request starts, so the callback can always write into them.
        inits(view);
        instance = args.getInt("ARGS_INSTANCE");
        mStromId = args.getInt("STORM_ID");
        mEventId = args.getInt("EVENT_ID");
        // resource must be set before jobsHistoryList, which builds the request URL from string
        // resources through it.
        resource = getResources();
        jobsHistoryList();
        return view;
    }

    private void inits(View view) {
        mMaterialUsed = view.findViewById(R.id.material_used);
        mOnWay = view.findViewById(R.id.on_way);
        mAtSaltPile = view.findViewById(R.id.at_salt_pile);
        mPayment = view.findViewById(R.id.payment);
        mJobsRecyclerView = view.findViewById(R.id.jobs_recycle);
        mMaps = view.findViewById(R.id.maps);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement FragmentNavigation leaves this null, and null is then
        // what the adapter receives.
        if(context instanceof FragmentNavigation){
            mFragmentNavigation = (FragmentNavigation)context;
        }
    }
    /**
     * The request URL is the base_url resource followed by the GetSnowingInfoHistory resource. The
     * body carries the token from the local database plus the storm and event ids taken from the
     * arguments.
     */
    private void jobsHistoryList() {
        SecurityService service = InstanceFactory.getInstance(SecurityService.class);
        String url = resource.getString(R.string.base_url)+ resource.getString(R.string.GetSnowingInfoHistory);
        String token = getAuthTokenFromDatabase();
        JobsHistoryList historyMain = new JobsHistoryList();
        historyMain.setToken(token);
        historyMain.setStormId(mStromId);
        historyMain.setEventId(mEventId);
        service.GetSnowingInfoHistory(getActivity(), new JobsHistory(), historyMain, url, true);

    }
    /**
     * Only the first history response is used, and only its first route entry, while the fragment
     * is attached. A null or empty list at any level leaves the layout's default tiles and an
     * empty job list.
     */
    private class JobsHistory implements GetEventsForStormHistoryResponseCallBack{
        @Override
        public void onSuccess(List<HistroyResponse> result) {
            // The getActivity check drops a response that arrives after the fragment has detached,
            // because views and context are unusable then.
            if(result!=null && getActivity() != null){
                if(result.size()>0){
                    HistroyResponse mHistroyResponse = result.get(0);
                    ArrayList<DriversRouteList> driversRouteListsArrayList = mHistroyResponse.getDriversRouteList();
                    if(driversRouteListsArrayList!=null){
                        if(driversRouteListsArrayList.size()>0){
                            DriversRouteList mDriversRouteList = driversRouteListsArrayList.get(0);
                            SetJobs(mDriversRouteList);
                        }
                    }
                    ArrayList<Jobs> mJobsarrayList = mHistroyResponse.getJobs();
                    if(mJobsarrayList!=null){
                        if(mJobsarrayList.size()>0){
                            // Each successful response builds a new adapter over the returned list
                            // and sets the layout manager along with it.
                            jobsRecycleViewAdapter = new JobsHistoryRecycleViewAdapter(getActivity(),mJobsarrayList,instance,mFragmentNavigation);
                            mJobsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            mJobsRecyclerView.setAdapter(jobsRecycleViewAdapter);
                        }
                    }
                }
            }
        }

        /**
         * Failures are ignored here, so the screen keeps the layout's default tiles.
         */
        @Override
        public void onException(Exception ex) {

        }

        @Override
        public void onError(GetError errorMain) {
            // Error code 100 wipes every local table and opens the login screen, while the
            // fragment is attached. Finishing the activity keeps Back from returning here. Any
            // other code leaves the screen unchanged.
            if (getActivity() != null && errorMain.getErrorCode() == 100) {
                DriverDataBase mDriverDataBase = new DriverDataBase(getActivity());
                mDriverDataBase.openDatabase();
                mDriverDataBase.deleteDataFromAllTables();
                mDriverDataBase.closeDatabase();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        }
    }
    /**
     * Each tile changes only when its field has data, so a partial route entry updates only part
     * of the screen. For example, a value whose part after "T" is 14:07:30.123 shows "02:07 PM" on
     * the on-my-way tile.
     */
    private void SetJobs(DriversRouteList driversRouteList) {
        ownDateTime = driversRouteList.getOMW_Date();
        if(ownDateTime!=null){
            onMyWayCheck = true;
            String finalTime = ownDateTime.split("T")[1];
            // The fraction after "." is cut before parsing. The salt-pile time below is not cut,
            // but DateFormat.parse(String) reads from the start and ignores trailing text, so both
            // give the same time.
            String dateCheck = finalTime.split("\\.")[0];
            DateFormat Format = new SimpleDateFormat("HH:mm:ss",Locale.US);
            DateFormat timeFormat = new SimpleDateFormat("hh:mm a",Locale.US);
            Date date;
            try {
                date = Format.parse(dateCheck);
                String formatTime = timeFormat.format(date);
                mOnWay.setText(formatTime);
                mOnWay.setTextColor(getResources().getColor(R.color.jobsTextColor));
                mOnWay.setBackgroundColor(getResources().getColor(R.color.jobs_layout_color));
                mOnWay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.on_the_way,0,0,0);
                // Once a time is shown, the tile is disabled so it cannot be tapped.
                mOnWay.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        spDateTime = driversRouteList.getSP_Date();
        if(spDateTime!=null){
            atsaltPileCheck = true;
            String finalTimeSp = spDateTime.split("T")[1];
            DateFormat FormatSp = new SimpleDateFormat("HH:mm:ss",Locale.US);
            DateFormat timeFormatSp = new SimpleDateFormat("hh:mm a",Locale.US);
            Date date;
            try {
                date = FormatSp.parse(finalTimeSp);
                String formatTime = timeFormatSp.format(date);
                mAtSaltPile.setText(formatTime);
                mAtSaltPile.setTextColor(getResources().getColor(R.color.jobsTextColor));
                mAtSaltPile.setBackgroundColor(getResources().getColor(R.color.jobs_layout_color));
                mAtSaltPile.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.salt_pile,0,0,0);
                isCheckSaltBag = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int temp = driversRouteList.getTemp();
        double salt = driversRouteList.getSalt();
        // The tile fills when either value is non-zero. For example, temp 28 and salt 1.5 show
        // "28°F | 1.5kg". When both are zero, the layout default stays.
        if(temp !=0 || salt !=0){
            isMaterialCheck = true;
            mMaterialUsed.setTextColor(getResources().getColor(R.color.jobsTextColor));
            mMaterialUsed.setBackgroundColor(getResources().getColor(R.color.jobs_layout_color));
            mMaterialUsed.setText(temp +"°F | "+ salt +"kg");
        }
        // Approved pay swaps in the dollar image and disables the payment tile.
        isCheckForPayment = driversRouteList.isApprovedPay();
        if(isCheckForPayment){
            mPayment.setImageResource(R.mipmap.dollarbills);
            mPayment.setBackgroundColor(getResources().getColor(R.color.jobs_layout_color));
            mPayment.setEnabled(false);
        }
    }
}
