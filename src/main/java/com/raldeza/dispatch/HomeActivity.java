/*
 * Hosts the driver's three bottom-bar tabs (storms, cases, history) in a FragNavController, and
 * routes fragment pushes, back presses, activity results and broadcasts to fragments it finds by
 * tag. pushFragment files known fragment types under fixed tags, and onActivityResult, onResume
 * and CheckNotificationMessage look fragments up by those same strings, so a tag must change in
 * both places. Results for request codes 1001 and 1003 only set flags; onResume acts on them later
 * by refreshing the jobs and events fragments and popping zero, one or two stack entries. The
 * case-count badge is created in onStart, and updateCount relies on it already existing.
 */
package com.raldeza.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raldeza.dispatch.fragments.CasesFragment;
import com.raldeza.dispatch.fragments.EditJobFragment;
import com.raldeza.dispatch.fragments.EditTimeOutFragment;
import com.raldeza.dispatch.fragments.EventsFragment;
import com.raldeza.dispatch.fragments.HistoryFragment;
import com.raldeza.dispatch.fragments.JobsFragment;
import com.raldeza.dispatch.fragments.SingleCaseFragment;
import com.raldeza.dispatch.fragments.StromsFragment;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.widgit.FragNavController;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarBadge;
import com.roughike.bottombar.OnMenuTabClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends DriverBaseActivity implements FragmentNavigation{

    private FragNavController mNavController;
    /**
     * Tab indices must match the order in which inits adds fragments to the list given to
     * FragNavController.
     */
    private final int INDEX_DISPATCH=0;
    private final int INDEX_CASES=1;
    private final int INDEX_HISTORY=2;

    private BottomBar mBottomBar;
    private BottomBarBadge  unreadMessages;
    private CheckNotificationMessage broadCast;
    private int mNewCaseCount;
    private String mDriverName;
    /**
     * Set by onActivityResult and cleared by onResume: true means pop one entry after refreshing;
     * removeTwoFragment means pop two.
     */
    boolean removeEditFragment=false;
    boolean removeTwoFragment=false;

    String message;
    int notificationId;
    int caseId;


    private boolean isBoolen=true;
    /**
     * Set for a time-in result: onResume refreshes the jobs and events lists but pops nothing.
     */
    private boolean checkFirstFragment=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        broadCast=new CheckNotificationMessage();
        // inits must run before checkCaseNotification, because pushFragment uses mNavController.
        inits(savedInstanceState);

        checkCaseNotification(getIntent());

    }

    /**
     * Only a "Case" notification type, in any letter case, opens a case; caseId is 0 if the intent
     * lacks "case_id".
     */
    private void checkCaseNotification(Intent intent) {

        String notificationType = intent.getStringExtra("notificationType");
        if (notificationType != null && notificationType.equalsIgnoreCase("Case")) {
            getValuesFromIntent(intent);
            // Going through pushFragment gives the fragment the "singlecasefragment" tag, which
            // onActivityResult and the receiver need to find it.
            pushFragment(SingleCaseFragment.newInstance(0, caseId));
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkCaseNotification(intent);
    }

    void inits(Bundle savedInstanceState){
        // List position becomes the tab index: storms 0, cases 1, history 2.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(StromsFragment.newInstance(0));
        fragments.add(CasesFragment.newInstance(0));
        fragments.add(HistoryFragment.newInstance(0));

        mNavController = new FragNavController(getSupportFragmentManager(),R.id.container,fragments);

        mBottomBar=BottomBar.attach(this,savedInstanceState);
        mBottomBar.setItemsFromMenu(R.menu.menu_bottom, new OnMenuTabClickListener() {
            @Override
            public void onMenuTabSelected(@IdRes int menuItemId) {
                switch (menuItemId){
                    case R.id.dispatch:
                        mNavController.switchTab(INDEX_DISPATCH);
                        // Hides the keyboard so one left open by a field on the previous tab does
                        // not cover the new tab.
                        hideKeyboard();
                        break;
                    case R.id.cases:
                        mNavController.switchTab(INDEX_CASES);
                        hideKeyboard();
                        break;
                    case R.id.history:
                        mNavController.switchTab(INDEX_HISTORY);
                        hideKeyboard();
                        break;
                }
            }



            @Override
            public void onMenuTabReSelected(@IdRes int menuItemId){
                // Tapping the already selected tab calls clearStack on that controller and does
                // not hide the keyboard.
                mNavController.clearStack();
            }
        });



    }

    /**
     * Builds a new badge on the cases tab on every call and shows it only when count is above 0;
     * with count 0 the badge exists but stays hidden, which updateCount needs so it can call hide
     * or setCount.
     */
    public void setcount(int count)
    {
        unreadMessages = mBottomBar.makeBadgeForTabAt(INDEX_CASES, "#FF0000", count);
        if(count > 0)
        {
            unreadMessages.show();
            unreadMessages.setAutoShowAfterUnSelection(true);
            unreadMessages.setActivated(true);
        }

    }

    /**
     * Reads the driver name and new-case count again; for example count 4 sets and shows the
     * badge, while count 0 hides it. setcount must have run first, otherwise unreadMessages is
     * null.
     */
    public void updateCount() {

        mDriverName = getDriverNameFromDatabase();
        mNewCaseCount = getNewCaseCount(mDriverName);
        if (mNewCaseCount > 0) {
            unreadMessages.setCount(mNewCaseCount);
            unreadMessages.show();
        }else{
            unreadMessages.hide();
        }
    }

    /**
     * Pops while the current tab's stack holds more than one fragment; at a single root fragment
     * it closes the activity instead.
     */
    public void checkBackStack(){
        if(mNavController.getCurrentStack().size()>1){
                mNavController.pop();
        }else {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        checkBackStack();
    }

    @Override
    public void pushFragment(Fragment fragment) {

        if(fragment!=null&&fragment instanceof EditJobFragment) {
            mNavController.pushFragment(fragment,"editfragment");
        }else if(fragment!=null&&fragment instanceof SingleCaseFragment) {
            mNavController.pushFragment(fragment,"singlecasefragment");

        }else if(fragment!=null&&fragment instanceof EditTimeOutFragment) {
            mNavController.pushFragment(fragment,"EditTimeOut");
        }else if(fragment!=null&& fragment instanceof EventsFragment){
            mNavController.pushFragment(fragment,"event_fragment");
        }else if(fragment!=null&& fragment instanceof JobsFragment){
            mNavController.pushFragment(fragment,"jobs_fragment");
        }else if(fragment!=null&& fragment instanceof StromsFragment){
            mNavController.pushFragment(fragment,"storm_fragment");
        }else if(fragment!=null&& fragment instanceof CasesFragment){
            mNavController.pushFragment(fragment,"case_fragment");
        } else{
            mNavController.push(fragment);
        }
    }

    /**
     * Does nothing when no view has focus.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 1001 with result 2 is a time-in update (refresh only); with result 3 it is a time-out
        // update that pops one fragment in onResume. Each case assumes a fragment tagged
        // "editfragment" is still attached.
        if (requestCode == 1001) {

            switch (resultCode) {
                case 2:
                    EditJobFragment timeInFragment = (EditJobFragment) getSupportFragmentManager().findFragmentByTag("editfragment");
                    timeInFragment.updateTimeInData();
                    checkFirstFragment=true;
                    removeEditFragment=false;
                    removeTwoFragment=false;

                    break;
                case 3:
                    EditJobFragment timeOutFragment = (EditJobFragment) getSupportFragmentManager().findFragmentByTag("editfragment");
                    timeOutFragment.upDateTimeOutData();
                    checkFirstFragment=false;
                    removeEditFragment=true;
                    removeTwoFragment = false;


                    break;
            }

        } else if (requestCode == 1003) {
            switch (resultCode) {
                case 3:

                    EditJobFragment timeOutFragment = (EditJobFragment) getSupportFragmentManager().findFragmentByTag("editfragment");
                    timeOutFragment.upDateTimeOutData();
                    checkFirstFragment=false;
                    removeEditFragment=false;
                    removeTwoFragment = true;

                    break;
            }
        }
        else if(requestCode==1002){
            switch (resultCode){
                case 4:
                    SingleCaseFragment singleCaseFragment= (SingleCaseFragment) getSupportFragmentManager().findFragmentByTag("singlecasefragment");
                    singleCaseFragment.updateETAStatus("START");


                    break;
                case 5:
                    SingleCaseFragment mSingleCaseFragment= (SingleCaseFragment) getSupportFragmentManager().findFragmentByTag("singlecasefragment");
                    mSingleCaseFragment.updateETAStatus("FINISH");

                    break;
            }



        }
        // Calling super afterwards lets the support library still dispatch the result to the
        // fragment that started the request.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onStart() {
        mDriverName = getDriverNameFromDatabase();
        mNewCaseCount = getNewCaseCount(mDriverName);
        setcount(mNewCaseCount);
        // The badge exists before super.onStart() creates the fragments' views: a case opened
        // from a notification calls updateCount from its onCreateView.
        super.onStart();

        // Registered only between onStart and onStop, so broadcasts sent while the activity is
        // stopped are not received.
        IntentFilter intentFilter = new IntentFilter("REGISTER_MESSSAGE");
        registerReceiver(broadCast, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(broadCast);
    }

    @Override
    protected void onResume() {
        // When returning from an activity started for a result, onActivityResult runs before
        // onResume, so the flags set there are consumed here; each is reset after one use.
        Log.d("HomeActivity" , "onResume");

        if (checkFirstFragment) {
            JobsFragment jobsFragment = (JobsFragment) getSupportFragmentManager().findFragmentByTag("jobs_fragment");
            if (jobsFragment != null)
                jobsFragment.ChangeEventsStatus();

            EventsFragment eventsFragment = (EventsFragment) getSupportFragmentManager().findFragmentByTag("event_fragment");
            if (eventsFragment != null)
                eventsFragment.ChangeStromsStatus();

            checkFirstFragment=false;

        }

        if (removeEditFragment) {
            JobsFragment jobsFragment = (JobsFragment) getSupportFragmentManager().findFragmentByTag("jobs_fragment");
            if (jobsFragment != null)
                jobsFragment.ChangeEventsStatus();

            EventsFragment eventsFragment = (EventsFragment) getSupportFragmentManager().findFragmentByTag("event_fragment");
            if (eventsFragment != null)
                eventsFragment.ChangeStromsStatus();

            // Pops the edit screen, or closes the activity if it was the only fragment on the
            // stack.
            checkBackStack();
            removeEditFragment=false;
        }

        if (removeTwoFragment) {
            JobsFragment jobsFragment = (JobsFragment) getSupportFragmentManager().findFragmentByTag("jobs_fragment");
            if (jobsFragment != null)
                jobsFragment.ChangeEventsStatus();

            EventsFragment eventsFragment = (EventsFragment) getSupportFragmentManager().findFragmentByTag("event_fragment");
            if (eventsFragment != null)
                eventsFragment.ChangeStromsStatus();

            // Each call pops independently; for example a stack of four fragments ends with two,
            // and a stack of one finishes the activity on the first call.
            checkBackStack();
            checkBackStack();
            removeTwoFragment=false;
        }


        super.onResume();
    }


    /**
     * Every broadcast refreshes the badge and stops the swipe spinner on each list fragment that
     * is present; boolean extras such as "refreshJobs", which default to false, decide which lists
     * actually reload.
     */
    public class CheckNotificationMessage extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateCount();
            JobsFragment jobsFragment = (JobsFragment) getSupportFragmentManager().findFragmentByTag("jobs_fragment");
            if (jobsFragment != null&&intent.getBooleanExtra("refreshJobs",false)) {
                jobsFragment.updateJobs();
            }

            EventsFragment eventsFragment = (EventsFragment) getSupportFragmentManager().findFragmentByTag("event_fragment");
            if (eventsFragment != null ) {
                // The spinner is stopped even when this broadcast does not ask for the events list
                // to reload.
                eventsFragment.swipeRefreshLayout.setRefreshing(false);
                if (intent.getBooleanExtra("refreshEvents",false))
                 eventsFragment.updateEvents();
            }

            StromsFragment stormFragment = (StromsFragment) getSupportFragmentManager().findFragmentByTag("storm_fragment");
            if (stormFragment != null) {
                stormFragment.swipeRefreshLayout.setRefreshing(false);
                if (intent.getBooleanExtra("refreshStorms",false))
                    stormFragment.updateStromList();
            }

            CasesFragment casesFragment = (CasesFragment) getSupportFragmentManager().findFragmentByTag("case_fragment");
            if (casesFragment != null) {
                casesFragment.swipeRefreshLayout.setRefreshing(false);
                if (intent.getBooleanExtra("refreshCases",false)) {
                    // The badge is recounted a second time before the cases list reloads.
                    updateCount();
                    casesFragment.updateCases();
                }
            }

            SingleCaseFragment singleCaseFrag = (SingleCaseFragment) getSupportFragmentManager().findFragmentByTag("singlecasefragment");
            if (singleCaseFrag != null)
                if (intent.getBooleanExtra("refreshMessages",false))
                 singleCaseFrag.updateCaseMessage();


        }
    }

    /**
     * Shows a non-cancelable dialog that only the OK button dismisses.
     */
    private void notiMessage(String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Driver APP");
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Missing extras leave message null and notificationId and caseId at 0.
     */
    private void getValuesFromIntent(Intent data) {
        message = data.getStringExtra("noti_message");
        notificationId= data.getIntExtra("notificationId",0);
        caseId= data.getIntExtra("case_id",0);
    }

}
