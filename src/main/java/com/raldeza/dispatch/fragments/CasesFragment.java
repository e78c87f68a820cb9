/*
 * Shows the driver's cases from the local database in a RecyclerView under a "My Open Cases(n)"
 * header. Swipe-to-refresh pulls cases and messages from the server through SecurityService.
 * CasesData writes the first SnowingInfo result to the database on a background thread, then
 * reloads the list on the main thread. onResume rebuilds the adapter on each return to the screen.
 * Error code 100 logs the driver out: the database is cleared, LoginActivity starts, the host
 * activity finishes and all notifications are cancelled.
 */
package com.raldeza.dispatch.fragments;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeza.dispatch.LoginActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.adapter.CasesRecycleAdapter;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.factory.InstanceFactory;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.interfaces.SnowingInfoResponseCallBack;
import com.raldeza.dispatch.pojomodels.Cases;
import com.raldeza.dispatch.pojomodels.CommentMessage;
import com.raldeza.dispatch.pojomodels.GetError;
import com.raldeza.dispatch.pojomodels.SnowRefresh;
import com.raldeza.dispatch.pojomodels.SnowingInfo;

import java.util.ArrayList;
import java.util.List;

public class CasesFragment extends BaseFragment {
    private int instance;
    private TextView mOpenCase;
    private FragmentNavigation mFragmentNavigation;
    private RecyclerView mCasesRecyclerView;
    private CasesRecycleAdapter casesRecycleAdapter;
    private Resources resource;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * setAdapter hands this list to the adapter; updateCases refills it in place and notifies that
     * adapter instead of building a new one.
     */
    private ArrayList<Cases> mCasesList;
    private LinearLayoutManager layoutManager;

    /**
     * @param instance
     * This fragment works for showing the different cases list
     * which can be refreshed by swiping.
     */
    public static CasesFragment newInstance(int instance){
        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE", instance);
        CasesFragment casesFragment = new CasesFragment();
        casesFragment.setArguments(args);
        return casesFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cases_fragment, container, false);
        Log.d("CaseFragment", "onCreateView");
        resource = getResources();
        mOpenCase = (TextView) view.findViewById(R.id.opencases);
        // Counted once when the view is created, for example "My Open Cases(3)"; updateCases does
        // not refresh the header.
        String driverName = getDriverNameFromDatabase();
        int openCae = getCaseCount(driverName);
        mOpenCase.setText("My Open Cases(" + openCae +")");
        mCasesList = new ArrayList<>();
        Bundle arguments = getArguments();
        instance = arguments.getInt("ARGS_INSTANCE");

        mCasesRecyclerView = (RecyclerView) view.findViewById(R.id.cases_recycle);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.TextHeaderColor, R.color.button_green);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, no callback will ever arrive, so the spinner is stopped here straight
                // away.
                if (isnetworkavailable()){
                    checkRefreshCases();
                }else {
                    Toast.makeText(getActivity(), "No internet connectivity, please try after some time", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }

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

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume makes the list show database changes made while the fragment
        // was hidden.
        setAdapter();
    }

    private void setAdapter(){
        mCasesList = getCasesList();
        casesRecycleAdapter = new CasesRecycleAdapter(getActivity(),mCasesList,instance, mFragmentNavigation);
        mCasesRecyclerView.setAdapter(casesRecycleAdapter);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mCasesRecyclerView.setLayoutManager(layoutManager);

        casesRecycleAdapter.notifyDataSetChanged();
    }

    public void updateCases() {
        // A null adapter means onResume has not run yet, so it falls back to a full setup.
        if (casesRecycleAdapter != null){
            ArrayList<Cases> casesArrayList = getCasesList();
            mCasesList.clear();
            mCasesList.addAll(casesArrayList);
            casesRecycleAdapter.notifyDataSetChanged();
        }else {
            setAdapter();
        }

    }

    private void checkRefreshCases() {
        // Non-singleton registration makes this a fresh SecurityServiceImpl per refresh; it is
        // used without a null check, relying on the registration in InstanceFactory.
        SecurityService securityService = InstanceFactory.getInstance(SecurityService.class);
        String urlString = resource.getString(R.string.base_url);
        // Endpoint is base_url followed by PullCasesAndMessages, both string resources joined
        // directly.
        urlString += resource.getString(R.string.PullCasesAndMessages);
        String token = getAuthTokenFromDatabase();
        SnowRefresh snowRefresh = new SnowRefresh();
        snowRefresh.setToken(token);
        securityService.PullCasesAndMessages(getActivity(), new CasesData(), snowRefresh, urlString, false);
    }

    // known cases are updated when changed, new cases and messages are inserted
    private void saveDataInDataBase(DriverDataBase dataBase, SnowingInfo snowingInfo) {
        ArrayList<Cases> casesArrayList = snowingInfo.getCases();
        ArrayList<CommentMessage> commentMessageArrayList = snowingInfo.getMessages();
        // Cases that checkCaseThere finds locally are updated only when caseExists returns false;
        // unseen cases are gathered and inserted together as one batch transaction.
        if (casesArrayList != null && casesArrayList.size() > 0){
            List<ContentValues> casesContentValues = new ArrayList<>();
            for (Cases cases : casesArrayList){
                if (checkCaseThere(cases.getCaseId())){
                    if (!caseExists(cases, dataBase)){
                        updateCases(cases, dataBase);
                    }
                }else {
                    casesContentValues.add(getCasesContentValues(cases, "insert"));
                }
            }
            if (casesContentValues.size() > 0){
                dataBase.insertData(casesContentValues, " cases ");
            }
        }
        // messageExists checks the stored table before the batch is written, so it does not see
        // other messages from the same response.
        if (commentMessageArrayList != null && commentMessageArrayList.size() > 0){
            List<ContentValues> messageContentValues = new ArrayList<>();
            for (CommentMessage commentMessage : commentMessageArrayList){
                if (!messageExists(commentMessage, dataBase)){
                    messageContentValues.add(getCommentsMeassegesContentValues(commentMessage));
                }
            }
            if (messageContentValues.size() > 0){
                dataBase.insertData(messageContentValues, "comments_table");
            }
        }
    }

    /**
     * Handles the result of pulling the cases and messages.
     */
    private class CasesData implements SnowingInfoResponseCallBack {

        @Override
        public void onSuccess(List<SnowingInfo> snowingInfoList) {
            // Only the first SnowingInfo is used; a null or empty result just stops the spinner.
            if (snowingInfoList != null && snowingInfoList.size() > 0){
                final SnowingInfo snowingInfo = snowingInfoList.get(0);
                // Database writes run off the main thread; onPostExecute then runs on the main
                // thread to touch the views.
                new AsyncTask<Void, Void, Void>(){
                    @Override
                    protected Void doInBackground(Void... voids) {
                        // The fragment may be detached by the time this runs; then nothing is
                        // saved.
                        if (getActivity() != null){
                            DriverDataBase driverDataBase = new DriverDataBase(getActivity());
                            driverDataBase.openDatabase();
                            saveDataInDataBase(driverDataBase, snowingInfo);
                            driverDataBase.closeDatabase();
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        if (getActivity() != null){
                            // Reloads the list from the rows just saved; if the fragment is
                            // detached, neither the list nor the spinner is touched.
                            updateCases();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        super.onPostExecute(aVoid);

                    }
                }.execute();
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(GetError getError) {
            if (getActivity() != null){
                swipeRefreshLayout.setRefreshing(false);
                // Code 100 logs the driver out: deleteDataFromAllTables sets login_status to 0 and
                // empties the other tables before LoginActivity opens. Any other code only stops
                // the spinner.
                if (getError.getErrorCode() == 100){

                    DriverDataBase driverDataBase = new DriverDataBase(getActivity());
                    driverDataBase.openDatabase();
                    driverDataBase.deleteDataFromAllTables();
                    driverDataBase.closeDatabase();
                    Intent loginActivityIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginActivityIntent);
                    getActivity().finish();
                    NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancelAll();
                }
            }

        }

        @Override
        public void onException(Exception exception) {
            // Unlike onError, this does not check getActivity before touching the view.
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
