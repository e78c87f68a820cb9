/*
 * Shows one job in an Android fragment for editing: toggles for four services and an ice check,
 * two wheels of inch values, and buttons that save, record time in and time out, and open the
 * note, work-done and case screens. onCreateView binds the views from the Jobs object passed in
 * the arguments and locks parts of the form, while onResume re-reads stored percentages, inches,
 * status and times and repaints the toggles through buttonStatus. The toggle handlers keep check
 * flags, percent strings and inch values in fields, and updateJobs and savePercentData write those
 * fields to the local jobs table before NetworkService is started. Time in and time out each pass
 * a confirmation dialog and open CameraActivity. The public updateTimeInData and upDateTimeOutData
 * stamp the time, move the job's CA_RE_ETA case and save.
 */
package com.raldeza.dispatch.fragments;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeza.dispatch.CameraActivity;
import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.WheelView;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.interfaces.RequestPremissionCallBackListener;
import com.raldeza.dispatch.pojomodels.DriversRouteList;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.raldeza.dispatch.pojomodels.SaltlistPojo;
import com.raldeza.dispatch.utils.NetworkService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * A single onClick serves every button and switches on the view id; all of those listeners are
 * registered in onCreateView.
 */
public class EditJobFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Built during construction, before any view exists, and shared by both wheels, so an index
     * means the same value in either wheel; getInches fills exactly the 61 slots it allocates.
     */
    final String[] mInches = getInches();
    WheelView mParkingInchesWheel, mSidewalkInchesWheel;
    private Resources resource;
    /**
     * Set by onResume when a stored time in exists and by updateTimeInData; the end-job handler
     * refuses to go on while it is false.
     */
    private boolean isJobStart = false;
    /**
     * Navigation depth taken from the arguments; the case screen opens at instance + 1, while the
     * work-done, note and time-out screens reuse the same value.
     */
    private int instance;
    private TextView mSaveData;
    private Button mPlowing, mShoveling, mParkingSalting,
            mSidewalkSalting, mChecKIce, mCaseButton;
    private LinearLayout mMainLayoutEdit;
    private ScrollView mScroolView;
    private Button mWorkDoneBT, mNoteBT, mEndJobBT, mStartJobBT;
    private FragmentNavigation mFragmentNavigation;
    private String mServiceLocation;
    private String mNote;
    private String currentTime, mFinalDateTimeIn, mFinalDateTimeOut;
    private String mTimeIn, mTimeOut;
    private int showPlow, showShovel, showSalt, showSideWalkSalt;
    private int routeId;
    private int jobId;
    /**
     * Loaded from the stored values on each onResume and then replaced by every wheel selection;
     * save, time in and time out treat 0 as not filled in.
     */
    private double parkingInches, sidewalkInches;
    /**
     * jobsData is the job from the arguments, and the toggle handlers mutate it; checkPercent is
     * reloaded through getJobEstTime on every resume and supplies the stored percentages and
     * inches.
     */
    Jobs jobsData, checkPercent;
    /**
     * Read only by the case button: "jobs" (any case) pushes the case screen, and any other value
     * goes back.
     */
    private String mCheckFragment;
    /**
     * plowPercnt, Shovelpercent, saltPercent and swSaltPercent hold what savePercentData writes:
     * "0" when a service is off, otherwise the stored percentage with a stored "0" raised to
     * "100". They stay null until buttonStatus or a toggle sets them.
     */
    private String plowing, salting, shoveling, plowPercnt, Shovelpercent, saltPercent, swSalt, swSaltPercent;
    /**
     * Each is 0 or 1 and mirrors a toggle; updateJobs writes all five, and the validation in
     * onClick branches only on plowCheck and shovelingCheck.
     */
    private int plowCheck = 0, shovelingCheck = 0, saltCheck = 0, swCheck = 0, iceCheck = 0;
    private TextView mDriveNameTV, mHelpTV, mLocationTV, mEditTextTV;
    private ImageView statusImage;
    /**
     * Loaded once per view creation for the job's route; its OMW and SP dates gate the start-job
     * button.
     */
    private DriversRouteList driversRouteList;

    /**
     * Stores the depth, the Jobs object and the caller tag under the three keys that onCreateView
     * reads back, so the key strings must match on both sides.
     */
    public static EditJobFragment newInstance(int instance, Jobs jobs, String checkFragment) {
        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE", instance);
        args.putSerializable("JOB_DATA", jobs);
        args.putString("CHECK_FRG", checkFragment);
        EditJobFragment fragment = new EditJobFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Builds the 61 wheel labels with two decimals: 0.00 to 2.00 in quarter steps (9 entries),
     * 2.50 to 5.50 in half steps (7), then 6.00 to 50.00 in whole steps (45). Quarter and half
     * steps are exact in binary, so the accumulating double loops reach 2.0 and 5.5 exactly and
     * add no extra or missing entry.
     */
    private String[] getInches() {
        final String[] stringsarray = new String[61];
        int j = 0;
        for (double i = 0; i <= 2; i = i + 0.25) {
            // Locale.US keeps a dot as the decimal separator, so the labels match the strings
            // setEditJobwheelData builds and Double.parseDouble can read them back.
            stringsarray[j] = String.format(Locale.US, "%.2f",i);
            j++;
        }

        for (double i = 2.5; i <= 5.5; i = i + 0.50) {
            stringsarray[j] = String.format(Locale.US, "%.2f",i);
            j++;
        }

        for (int k = 6; k <= 50; k++) {
            // Whole numbers get ".00" appended so they share the two-decimal form, e.g. 6 gives
            // "6.00".
            stringsarray[j] = Integer.toString(k) + ".00";
            j++;
        }
        return stringsarray;
    }

    /**
     * Sets the enabled state on the given view and then, depth first, on every descendant except
     * the case button and anything inside it, so the case button stays usable when the rest of the
     * form is locked.
     */
    private static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int idx = 0; idx < viewGroup.getChildCount(); idx++) {
                View child = viewGroup.getChildAt(idx);
                if(child.getId()!=R.id.caseButton){
                setViewAndChildrenEnabled(child, enabled);}

            }
        }
    }

    /**
     * Reads the arguments, binds every view and listener, fills both wheels and applies the locks
     * that depend on the job. A substituting driver or an approved payment disables and greys the
     * whole scroll view and the save control, and a helper name disables the service toggles,
     * save, work done and the wheels. Stored percentages, inches, times and status are applied
     * later, in onResume.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("EditJobFragment", "In onCreateView");
        View view = inflater.inflate(R.layout.editjobfragment, container, false);
        mMainLayoutEdit = (LinearLayout) view.findViewById(R.id.mainLayoutEdit);
        mScroolView = (ScrollView) view.findViewById(R.id.scrollView);
        resource = getResources();
        Bundle bundle = getArguments();
        instance = bundle.getInt("ARGS_INSTANCE");
        jobsData = (Jobs) bundle.getSerializable("JOB_DATA");
        mCheckFragment = bundle.getString("CHECK_FRG");
        mSaveData=(TextView)view.findViewById(R.id.SaveData);
        // A non-empty substitute driver name locks the form; setViewAndChildrenEnabled spares the
        // case button.
        String substitutedByDriverName=jobsData.getSubstitutedByDriverName();
        if(!TextUtils.isEmpty(substitutedByDriverName)){
            EditJobFragment.setViewAndChildrenEnabled(mScroolView,false);
            // An alpha of 0.45 marks every locked or disabled control in this class.
            mScroolView.setAlpha(0.45f);
            mSaveData.setEnabled(false);
            mSaveData.setAlpha(0.45f);
        }
        // The same lock applies when the payment check for the job's route returns true; when both
        // conditions hold, the settings are simply applied twice.
        if (isCheckPaymentApproved(jobsData.getRouteListId())) {
            EditJobFragment.setViewAndChildrenEnabled(mScroolView,false);
            mScroolView.setAlpha(0.45f);
            mSaveData.setEnabled(false);
            mSaveData.setAlpha(0.45f);
        }
        // Fetched only here, so the start-job handler sees the route dates as they were when the
        // view was created.
        driversRouteList = getDriverRoute(jobsData.getRouteListId());
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow goes through HomeActivity.checkBackStack, the same call used after a save,
        // so the host must be a HomeActivity for the cast to succeed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).checkBackStack();
            }
        });
        statusImage = view.findViewById(R.id.status);
        mCaseButton=(Button)view.findViewById(R.id.caseButton);
        mEditTextTV = view.findViewById(R.id.editJob);
        mPlowing = (Button) view.findViewById(R.id.Plowing);
        mShoveling = (Button) view.findViewById(R.id.Shoveling);
        mParkingSalting = (Button) view.findViewById(R.id.parking_salt);
        mSidewalkSalting = (Button) view.findViewById(R.id.sidewalk_salting);
        mParkingInchesWheel = (WheelView) view.findViewById(R.id.parking_inches);
        mSidewalkInchesWheel = (WheelView) view.findViewById(R.id.sidewalk_inches);
        mWorkDoneBT = (Button) view.findViewById(R.id.work_done_BT);
        mNoteBT = (Button) view.findViewById(R.id.note_BT);
        mChecKIce = (Button) view.findViewById(R.id.checkIce);
        mEndJobBT = (Button) view.findViewById(R.id.end_Job);
        mStartJobBT = (Button) view.findViewById(R.id.start_job);
        mLocationTV = view.findViewById(R.id.job_location_TV);
        mDriveNameTV = view.findViewById(R.id.job_driver_name_TV);
        mHelpTV = view.findViewById(R.id.job_help_TV);
        mEndJobBT.setOnClickListener(this);
        mWorkDoneBT.setOnClickListener(this);
        mNoteBT.setOnClickListener(this);
        mPlowing.setOnClickListener(this);
        mShoveling.setOnClickListener(this);
        mParkingSalting.setOnClickListener(this);
        mSidewalkSalting.setOnClickListener(this);
        mSaveData.setOnClickListener(this);
        mStartJobBT.setOnClickListener(this);
        mChecKIce.setOnClickListener(this);
        mCaseButton.setOnClickListener(this);
        // Asks each wheel's parent not to intercept touch events, so a drag on a wheel is not
        // taken over by the scroll view.
        mParkingInchesWheel.getParent().requestDisallowInterceptTouchEvent(true);
        mSidewalkInchesWheel.getParent().requestDisallowInterceptTouchEvent(true);
        // Both wheels show the same mInches list, which setEditJobwheelData searches by string to
        // restore stored values.
        mParkingInchesWheel.setItems(Arrays.asList(mInches));
        mSidewalkInchesWheel.setItems(Arrays.asList(mInches));
        // Must follow the findViewById calls above because it writes the location and driver text
        // views.
        setEditJobData();

        // Exactly one of the case button and the editJob text view is visible, chosen by
        // checkCaseButton for this driver and job.
        if(checkCaseButton(jobsData.getDriverName(),jobsData.getJobInternalid())){
         mCaseButton.setVisibility(View.VISIBLE);
         mEditTextTV.setVisibility(View.GONE);
        }else {
            mCaseButton.setVisibility(View.GONE);
            mEditTextTV.setVisibility(View.VISIBLE);
        }

        // A null helper name hides the label. An empty one still shows "Help: " with nothing after
        // it, and only a non-empty one triggers the lock below.
        if (jobsData.getHelpForDriverName() != null) {
            mHelpTV.setText("Help: " + jobsData.getHelpForDriverName());
            mHelpTV.setVisibility(View.VISIBLE);
        } else {
            mHelpTV.setText("Help: --");
            mHelpTV.setVisibility(View.GONE);
        }

        // With a non-empty helper name, the four service toggles, the ice check, save and work
        // done are disabled and dimmed, and both wheels stop scrolling; note, time in and time out
        // stay usable.
        String helpForDriverName = jobsData.getHelpForDriverName();
        if (!TextUtils.isEmpty(helpForDriverName)) {
            mPlowing.setEnabled(false);
            mShoveling.setEnabled(false);
            mParkingSalting.setEnabled(false);
            mSidewalkSalting.setEnabled(false);
            mChecKIce.setEnabled(false);
            mSaveData.setEnabled(false);
            mWorkDoneBT.setEnabled(false);

            mSaveData.setAlpha(0.45f);
            mPlowing.setAlpha(0.45f);
            mShoveling.setAlpha(0.45f);
            mParkingSalting.setAlpha(0.45f);
            mSidewalkSalting.setAlpha(0.45f);
            mChecKIce.setAlpha(0.45f);
            mWorkDoneBT.setAlpha(0.45f);
            mParkingInchesWheel.setEnableScrolling(false);
            mSidewalkInchesWheel.setEnableScrolling(false);

        }else {
            // Otherwise wheel scrolling is switched on explicitly, independent of the enabled
            // state set by the locks above.
            mParkingInchesWheel.setEnableScrolling(true);
            mSidewalkInchesWheel.setEnableScrolling(true);

        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d("EditJobFragment", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs on every return to this screen, so percentages, inches, times and status changed
     * elsewhere are re-read. checkPercent must load first because setEditJobwheelData and
     * buttonStatus dereference it, and mTimeOut must be read before buttonStatus, which picks
     * drawables by whether it is null.
     */
    @Override
    public void onResume() {
        checkPercent = getJobEstTime(jobsData.getId());
        setEditJobwheelData();
        Log.d("EditJobFragment", "onResume");
        Log.d("OnResumeEditScreen", "Onresume");
        // ST_IN_PROGRESS shows yellow, ST_COMPLETE green and any other text grey, compared without
        // case; a null or empty status leaves the image unchanged.
        String status = getJobStatus(jobsData.getId());
        if (!TextUtils.isEmpty(status)) {
            if (status.equalsIgnoreCase("ST_IN_PROGRESS")) {
                statusImage.setImageResource(R.mipmap.yellow_light);
            } else if (status.equalsIgnoreCase("ST_COMPLETE")) {
                statusImage.setImageResource(R.mipmap.green_light);
            } else {
                statusImage.setImageResource(R.mipmap.grey_light);
            }
        }
        // A non-null stored time out freezes the end button and shows the formatted time;
        // updateJobs writes this column on time out.
        mTimeOut = getJobTimeOutStatus(jobsData.getId());
        if (mTimeOut != null) {
            // Takes the text after 'T' and parses its leading HH:mm, ignoring trailing seconds. A
            // time part of 14:05:30 therefore shows as 02:05 PM. The button is disabled only when
            // parsing succeeds, and a time without the 'T' counts as not parsed.
            DateFormat Format = new SimpleDateFormat("HH:mm", Locale.US);
            DateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            try {
                String finalTime = mTimeOut.split("T")[1];
                Date date = Format.parse(finalTime);
                String formatTime = timeFormat.format(date);
                mEndJobBT.setText("Time Out" + "\n" + formatTime);
                mEndJobBT.setBackgroundResource(R.drawable.button_timein);
                mEndJobBT.setEnabled(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // isJobStart is set before parsing, so a stored time in that fails to parse still lets the
        // end-job handler proceed, while the start button keeps its original text and stays
        // enabled.
        mTimeIn = getJobTimeInStatus(jobsData.getId());
        if (mTimeIn != null) {
            isJobStart = true;
            DateFormat Format = new SimpleDateFormat("HH:mm", Locale.US);
            DateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            try {
                String finalTime = mTimeIn.split("T")[1];
                Date date = Format.parse(finalTime);
                String formatTime = timeFormat.format(date);
                mStartJobBT.setText("Time In" + "\n" + formatTime);
                mStartJobBT.setBackgroundResource(R.drawable.button_timein);
                mStartJobBT.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Repaints all toggles from jobsData and, for every service whose show flag is false,
        // resets its check flag and percentage.
        buttonStatus();
        // Captured here for the note button, joined with a comma, e.g. service level "A" and
        // location type "B" give "A,B".
        mServiceLocation = jobsData.getServiceLevel() + "," + jobsData.getLocationType();
        mNote = jobsData.getJobDescription();
        super.onResume();
    }

    /**
     * Repeats one pattern for plowing, shoveling, parking salt and sidewalk salt. With the show
     * flag set, the button is disabled and only its image changes: green when selected after a
     * time out, orange when selected before one, and grey when not selected. The check flag and
     * percentage are left as they were, so on a first resume they keep 0 and null. Without the
     * show flag, the enabled state is not touched, and the drawable, check flag and percentage
     * follow the selection.
     */
    private void buttonStatus() {
        if (jobsData.isShowPlow()) {
            mPlowing.setEnabled(false);
            if (mTimeOut != null) {
                if (jobsData.isPlow()) {
                    mPlowing.setBackgroundResource(R.drawable.image_green_button);
                    mPlowing.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                } else {
                    mPlowing.setBackgroundResource(R.drawable.image_grey_button);
                    mPlowing.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                }
            } else {
                if (jobsData.isPlow()) {
                    mPlowing.setBackgroundResource(R.drawable.image_orange_button);
                    mPlowing.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                } else {
                    mPlowing.setBackgroundResource(R.drawable.image_grey_button);
                    mPlowing.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                }
            }
        } else {
            // Selected gives flag 1 and the stored percentage, with "0" raised to "100" and null
            // passed through, e.g. "0" gives "100" and "40" stays "40". Not selected gives flag 0
            // and "0". The branches with and without a time out differ only in the drawable.
            if (mTimeOut != null) {
                if (jobsData.isPlow()) {
                    mPlowing.setBackgroundResource(R.drawable.buttons);
                    plowCheck = 1;
                    if (checkPercent.getPlowPercent() != null && checkPercent.getPlowPercent().equalsIgnoreCase("0")) {
                        plowPercnt = "100";
                    } else {
                        plowPercnt = checkPercent.getPlowPercent();
                    }
                } else {
                    mPlowing.setBackgroundResource(R.drawable.buttond_not_selected);
                    plowCheck = 0;
                    plowPercnt = "0";
                }
            } else {
                if (jobsData.isPlow()) {
                    mPlowing.setBackgroundResource(R.drawable.button_orange);
                    plowCheck = 1;
                    if (checkPercent.getPlowPercent() != null && checkPercent.getPlowPercent().equalsIgnoreCase("0")) {
                        plowPercnt = "100";
                    } else {
                        plowPercnt = checkPercent.getPlowPercent();
                    }
                } else {
                    mPlowing.setBackgroundResource(R.drawable.buttond_not_selected);
                    plowCheck = 0;
                    plowPercnt = "0";
                }
            }

        }

        // Shoveling follows the plowing rules, using isShowShovel, isShovel and getShovelPercent.
        if (jobsData.isShowShovel()) {
            mShoveling.setEnabled(false);
            if (mTimeOut != null) {
                if (jobsData.isShovel()) {
                    mShoveling.setBackgroundResource(R.drawable.image_green_button);
                    mShoveling.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                } else {
                    mShoveling.setBackgroundResource(R.drawable.image_grey_button);
                    mShoveling.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                }
            } else {
                if (jobsData.isShovel()) {
                    mShoveling.setBackgroundResource(R.drawable.image_orange_button);
                    mShoveling.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                } else {
                    mShoveling.setBackgroundResource(R.drawable.image_grey_button);
                    mShoveling.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                }
            }
        } else {
            if (mTimeOut != null) {
                if (jobsData.isShovel()) {
                    mShoveling.setBackgroundResource(R.drawable.buttons);
                    shovelingCheck = 1;
                    if (checkPercent.getShovelPercent() != null && checkPercent.getShovelPercent().equalsIgnoreCase("0")) {
                        Shovelpercent = "100";
                    } else {
                        Shovelpercent = checkPercent.getShovelPercent();
                    }
                } else {
                    mShoveling.setBackgroundResource(R.drawable.buttond_not_selected);
                    shovelingCheck = 0;
                    Shovelpercent = "0";
                }
            } else {
                if (jobsData.isShovel()) {
                    mShoveling.setBackgroundResource(R.drawable.button_orange);
                    shovelingCheck = 1;
                    if (checkPercent.getShovelPercent() != null && checkPercent.getShovelPercent().equalsIgnoreCase("0")) {
                        Shovelpercent = "100";
                    } else {
                        Shovelpercent = checkPercent.getShovelPercent();
                    }
                } else {
                    mShoveling.setBackgroundResource(R.drawable.buttond_not_selected);
                    shovelingCheck = 0;
                    Shovelpercent = "0";
                }
            }
        }

        // Parking salt follows the same rules, using the salt flags and getSaltPercent.
        if (jobsData.isShowSalt()) {
            mParkingSalting.setEnabled(false);
            if (mTimeOut != null) {
                if (jobsData.isSalt()) {
                    mParkingSalting.setBackgroundResource(R.drawable.image_green_button);
                    mParkingSalting.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                } else {
                    mParkingSalting.setBackgroundResource(R.drawable.image_grey_button);
                    mParkingSalting.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                }
            } else {
                if (jobsData.isSalt()) {
                    mParkingSalting.setBackgroundResource(R.drawable.image_orange_button);
                    mParkingSalting.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                } else {
                    mParkingSalting.setBackgroundResource(R.drawable.image_grey_button);
                    mParkingSalting.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                }
            }
        } else {
            if (mTimeOut != null) {
                if (jobsData.isSalt()) {
                    mParkingSalting.setBackgroundResource(R.drawable.buttons);
                    saltCheck = 1;
                    if (checkPercent.getSaltPercent() != null && checkPercent.getSaltPercent().equalsIgnoreCase("0")) {
                        saltPercent = "100";
                    } else {
                        saltPercent = checkPercent.getSaltPercent();
                    }
                } else {
                    mParkingSalting.setBackgroundResource(R.drawable.buttond_not_selected);
                    saltCheck = 0;
                    saltPercent = "0";
                }
            } else {
                if (jobsData.isSalt()) {
                    mParkingSalting.setBackgroundResource(R.drawable.button_orange);
                    saltCheck = 1;
                    if (checkPercent.getSaltPercent() != null && checkPercent.getSaltPercent().equalsIgnoreCase("0")) {
                        saltPercent = "100";
                    } else {
                        saltPercent = checkPercent.getSaltPercent();
                    }
                } else {
                    mParkingSalting.setBackgroundResource(R.drawable.buttond_not_selected);
                    saltCheck = 0;
                    saltPercent = "0";
                }
            }
        }

        // Sidewalk salt follows the same rules, using the sidewalk flags and getSWSaltPercent.
        if (jobsData.isShowSideWalkSalt()) {
            mSidewalkSalting.setEnabled(false);
            if (mTimeOut != null) {
                if (jobsData.isSideWalkSalt()) {
                    mSidewalkSalting.setBackgroundResource(R.drawable.image_green_button);
                    mSidewalkSalting.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                } else {
                    mSidewalkSalting.setBackgroundResource(R.drawable.image_grey_button);
                    mSidewalkSalting.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                }
            } else {
                if (jobsData.isSideWalkSalt()) {
                    mSidewalkSalting.setBackgroundResource(R.drawable.image_orange_button);
                    mSidewalkSalting.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                } else {
                    mSidewalkSalting.setBackgroundResource(R.drawable.image_grey_button);
                    mSidewalkSalting.setTextColor(getActivity().getResources().getColor(R.color.Text_White));
                }
            }
        } else {
            if (mTimeOut != null) {
                if (jobsData.isSideWalkSalt()) {
                    mSidewalkSalting.setBackgroundResource(R.drawable.buttons);
                    swCheck = 1;
                    if (checkPercent.getSWSaltPercent() != null && checkPercent.getSWSaltPercent().equalsIgnoreCase("0")) {
                        swSaltPercent = "100";
                    } else {
                        swSaltPercent = checkPercent.getSWSaltPercent();
                    }
                } else {
                    mSidewalkSalting.setBackgroundResource(R.drawable.buttond_not_selected);
                    swCheck = 0;
                    swSaltPercent = "0";
                }
            } else {
                if (jobsData.isSideWalkSalt()) {
                    mSidewalkSalting.setBackgroundResource(R.drawable.button_orange);
                    swCheck = 1;
                    if (checkPercent.getSWSaltPercent() != null && checkPercent.getSWSaltPercent().equalsIgnoreCase("0")) {
                        swSaltPercent = "100";
                    } else {
                        swSaltPercent = checkPercent.getSWSaltPercent();
                    }
                } else {
                    mSidewalkSalting.setBackgroundResource(R.drawable.buttond_not_selected);
                    swCheck = 0;
                    swSaltPercent = "0";
                }
            }
        }

        // The ice check has no show flag and no percentage, so this step never disables it; only
        // iceCheck and the drawable follow jobsData.isCheck.
        if (mTimeOut != null) {
            if (jobsData.isCheck()) {
                mChecKIce.setBackgroundResource(R.drawable.buttons);
                iceCheck = 1;
            } else {
                mChecKIce.setBackgroundResource(R.drawable.buttond_not_selected);
                iceCheck = 0;
            }
        } else {
            if (jobsData.isCheck()) {
                mChecKIce.setBackgroundResource(R.drawable.button_orange);
                iceCheck = 1;
            } else {
                mChecKIce.setBackgroundResource(R.drawable.buttond_not_selected);
                iceCheck = 0;
            }
        }
    }

    /**
     * Moves both wheels to the stored inches and registers listeners that copy later picks into
     * the fields. The stored double is turned into label form: Double.toString gives "2.5", whose
     * fraction has one digit, so a 0 is appended to make "2.50" at index 9; 0.25 already reads
     * "0.25" at index 1, and 6.0 becomes "6.00" at index 16.
     */
    private void setEditJobwheelData() {
        String sideWalk, parking;
        sidewalkInches = checkPercent.getSidewalkInches();
        String[] sideWalkParts = (sidewalkInches + "").split("\\.");
        // Double.toString writes plain notation with at least one fraction digit for the wheel's
        // range, so the second part exists; a fraction of two or more digits is kept unchanged.
        if (sideWalkParts[1].length() == 1) {
            sideWalk = (sidewalkInches + "") + 0;
        } else {
            sideWalk = "" + sidewalkInches;
        }

        parkingInches = checkPercent.getParkingInches();
        String[] parkingParts = (parkingInches + "").split("\\.");
        if (parkingParts[1].length() == 1) {
            parking = (parkingInches + "") + 0;
        } else {
            parking = "" + parkingInches;
        }


        // A value that is not a label, e.g. 7.5 giving "7.50", matches nothing, so the wheel keeps
        // its position while parkingInches still holds 7.5; labels are unique, so at most one
        // index matches.
        for (int i = 0; i < mInches.length; i++) {
            if (mInches[i].equalsIgnoreCase(parking)) {
                mParkingInchesWheel.clearAnimation();
                mParkingInchesWheel.setSeletion(i);
            }
        }

        for (int i = 0; i < mInches.length; i++) {
            if (mInches[i].equalsIgnoreCase(sideWalk)) {
                mSidewalkInchesWheel.clearAnimation();
                mSidewalkInchesWheel.setSeletion(i);
            }
        }
        // Registered after the initial selection; each pick parses the chosen label, e.g. "2.50"
        // becomes 2.5, and that value is what save, time in and time out check and write.
        mParkingInchesWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                parkingInches = Double.parseDouble(item);
                Log.d("item:", item);
            }
        });
        mSidewalkInchesWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

            @Override
            public void onSelected(int selectedIndex, String item) {
                sidewalkInches = Double.parseDouble(item);
            }
        });
    }

    /**
     * Copies the display text and ids out of jobsData; jobId is the value the work-done screen
     * receives.
     */
    private void setEditJobData() {
        String jobName = jobsData.getName();
        if (jobName != null) {
            // The part after the first "] ", up to any second one, is shown as the location; a
            // name without text after a "] " is shown in full.
            String[] nameParts = jobName.split("] ");
            String locationName = nameParts.length > 1 ? nameParts[1] : jobName;
            mLocationTV.setText("Location: " + locationName);
        }
        mDriveNameTV.setText("Driver: " + jobsData.getDriverName());
        plowing = jobsData.getPlowPercent();
        salting = jobsData.getSaltPercent();
        shoveling = jobsData.getShovelPercent();
        swSalt = jobsData.getSWSaltPercent();
        routeId = jobsData.getRouteListId();
        jobId = jobsData.getId();
    }

    /**
     * The case, work-done and note buttons need a host that implements FragmentNavigation; the
     * time-out path skips its push when the field is null.
     */
    @Override
    public void onAttach(Context context) {
        Log.d("EditJobFragment", "In onAttach");
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The toggle handlers only change jobsData and the fields, and nothing reaches the database
     * until save, time in or time out. Those three share an inch rule based on plowCheck and
     * shovelingCheck: plowing needs parking inches and shoveling needs sidewalk inches, with
     * exemptions from the show flags and, for the time buttons, a helper name.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.caseButton:
                // Opened from the jobs list, the case screen is pushed one level deeper (instance
                // + 1). From anywhere else, the tap goes back instead.
                if(mCheckFragment.equalsIgnoreCase("jobs")){
                    // checkCasesId resolves the case from the job's internal id, and its result
                    // goes unchanged to SingleCaseFragment.
                    int id=checkCasesId(jobsData.getJobInternalid());
                    mFragmentNavigation.pushFragment(SingleCaseFragment.newInstance(instance + 1,id));

                }else {
                    ((HomeActivity) getActivity()).checkBackStack();

                }
                break;
            // Every successful branch runs the same four steps in order: write flags and inches,
            // write percentages, start NetworkService, go back. Neither plow nor shovel selected
            // saves at once, and both selected need both inches above 0. Plow alone needs parking
            // inches unless isShowPlow. Otherwise the handler saves when isShowShovel is set with
            // a helper name, or when sidewalk inches are above 0.
            case R.id.SaveData:
                if (plowCheck == 0 && shovelingCheck == 0) {
                    updateJobs("SaveData");
                    savePercentData(plowPercnt, saltPercent, Shovelpercent, swSaltPercent);
                    Intent startSaveJob = new Intent(getActivity(), NetworkService.class);
                    getActivity().startService(startSaveJob);
                    ((HomeActivity) getActivity()).checkBackStack();
                } else if (plowCheck == 1 && shovelingCheck == 1 && parkingInches > 0 && sidewalkInches > 0) {
                    updateJobs("SaveData");
                    savePercentData(plowPercnt, saltPercent, Shovelpercent, swSaltPercent);
                    Intent startSaveJob = new Intent(getActivity(), NetworkService.class);
                    getActivity().startService(startSaveJob);
                    ((HomeActivity) getActivity()).checkBackStack();
                } else if ((plowCheck == 1 && shovelingCheck == 1)) {
                    if (jobsData.isShowPlow() || jobsData.isShowShovel()) {

                    } else {
                        if (parkingInches == 0 && sidewalkInches == 0) {
                            Toast.makeText(getActivity(), "Please fill Parking and Side Walk Inches", Toast.LENGTH_SHORT).show();
                        } else if (parkingInches == 0) {
                            Toast.makeText(getActivity(), "Please fill Parking Inches", Toast.LENGTH_SHORT).show();
                        } else if (sidewalkInches == 0) {
                            Toast.makeText(getActivity(), "Please fill Side Walk Inches", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (plowCheck == 1 && shovelingCheck == 0) {

                    if (jobsData.isShowPlow()) {
                        updateJobs("SaveData");
                        savePercentData(plowPercnt, saltPercent, Shovelpercent, swSaltPercent);
                        Intent startSaveJob = new Intent(getActivity(), NetworkService.class);
                        getActivity().startService(startSaveJob);
                        ((HomeActivity) getActivity()).checkBackStack();
                    } else {
                        if (parkingInches > 0) {
                            updateJobs("SaveData");
                            savePercentData(plowPercnt, saltPercent, Shovelpercent, swSaltPercent);
                            Intent startSaveJob = new Intent(getActivity(), NetworkService.class);
                            getActivity().startService(startSaveJob);
                            ((HomeActivity) getActivity()).checkBackStack();
                        } else {
                            Toast.makeText(getActivity(), "Please fill Parking Inches", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (jobsData.isShowShovel() && jobsData.getHelpForDriverName() != null) {
                    updateJobs("SaveData");
                    savePercentData(plowPercnt, saltPercent, Shovelpercent, swSaltPercent);
                    Intent startSaveJob = new Intent(getActivity(), NetworkService.class);
                    getActivity().startService(startSaveJob);
                    ((HomeActivity) getActivity()).checkBackStack();
                } else {
                    if (sidewalkInches > 0) {
                        updateJobs("SaveData");
                        savePercentData(plowPercnt, saltPercent, Shovelpercent, swSaltPercent);
                        Intent startSaveJob = new Intent(getActivity(), NetworkService.class);
                        getActivity().startService(startSaveJob);
                        ((HomeActivity) getActivity()).checkBackStack();
                    } else {
                        Toast.makeText(getActivity(), "Please fill Side Walk Inches", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Flips the plow flag in jobsData and sets the check flag and percentage by the same
            // rule as buttonStatus; the drawable is "buttons" after a time out and "button_orange"
            // before one. Because jobsData itself changes, the choice survives the next onResume,
            // which repaints from it.
            case R.id.Plowing:
                if (mTimeOut != null) {
                    if (jobsData.isPlow()) {
                        jobsData.setPlow(false);
                        plowCheck = 0;
                        plowPercnt = "0";
                        mPlowing.setBackgroundResource(R.drawable.buttond_not_selected);
                    } else {
                        jobsData.setPlow(true);
                        plowCheck = 1;
                        if (checkPercent.getPlowPercent() != null && checkPercent.getPlowPercent().equalsIgnoreCase("0")) {
                            plowPercnt = "100";
                        } else {
                            plowPercnt = checkPercent.getPlowPercent();
                        }
                        mPlowing.setBackgroundResource(R.drawable.buttons);
                    }
                } else {
                    if (jobsData.isPlow()) {
                        jobsData.setPlow(false);
                        plowCheck = 0;
                        plowPercnt = "0";
                        mPlowing.setBackgroundResource(R.drawable.buttond_not_selected);
                    } else {
                        jobsData.setPlow(true);
                        plowCheck = 1;
                        if (checkPercent.getPlowPercent() != null && checkPercent.getPlowPercent().equalsIgnoreCase("0")) {
                            plowPercnt = "100";
                        } else {
                            plowPercnt = checkPercent.getPlowPercent();
                        }
                        mPlowing.setBackgroundResource(R.drawable.button_orange);
                    }
                }
                break;

            // Shoveling toggles the same way, using the shovel flag and percentage.
            case R.id.Shoveling:
                if (mTimeOut != null) {
                    if (jobsData.isShovel()) {
                        shovelingCheck = 0;
                        Shovelpercent = "0";
                        jobsData.setShovel(false);
                        mShoveling.setBackgroundResource(R.drawable.buttond_not_selected);
                    } else {
                        jobsData.setShovel(true);
                        shovelingCheck = 1;
                        if (checkPercent.getShovelPercent() != null && checkPercent.getShovelPercent().equalsIgnoreCase("0")) {
                            Shovelpercent = "100";
                        } else {
                            Shovelpercent = checkPercent.getShovelPercent();
                        }
                        mShoveling.setBackgroundResource(R.drawable.buttons);
                    }
                } else {
                    if (jobsData.isShovel()) {
                        shovelingCheck = 0;
                        Shovelpercent = "0";
                        jobsData.setShovel(false);
                        mShoveling.setBackgroundResource(R.drawable.buttond_not_selected);
                    } else {
                        jobsData.setShovel(true);
                        shovelingCheck = 1;
                        if (checkPercent.getShovelPercent() != null && checkPercent.getShovelPercent().equalsIgnoreCase("0")) {
                            Shovelpercent = "100";
                        } else {
                            Shovelpercent = checkPercent.getShovelPercent();
                        }
                        mShoveling.setBackgroundResource(R.drawable.button_orange);
                    }
                }
                break;

            // Parking salt toggles the same way, using the salt flag and percentage.
            case R.id.parking_salt:
                if (mTimeOut != null) {
                    if (jobsData.isSalt()) {
                        jobsData.setSalt(false);
                        saltCheck = 0;
                        saltPercent = "0";
                        mParkingSalting.setBackgroundResource(R.drawable.buttond_not_selected);
                    } else {
                        jobsData.setSalt(true);
                        saltCheck = 1;
                        if (checkPercent.getSaltPercent() != null && checkPercent.getSaltPercent().equalsIgnoreCase("0")) {
                            saltPercent = "100";
                        } else {
                            saltPercent = checkPercent.getSaltPercent();
                        }
                        mParkingSalting.setBackgroundResource(R.drawable.buttons);
                    }
                } else {
                    if (jobsData.isSalt()) {
                        jobsData.setSalt(false);
                        saltCheck = 0;
                        saltPercent = "0";
                        mParkingSalting.setBackgroundResource(R.drawable.buttond_not_selected);
                    } else {
                        jobsData.setSalt(true);
                        saltCheck = 1;
                        if (checkPercent.getSaltPercent() != null && checkPercent.getSaltPercent().equalsIgnoreCase("0")) {
                            saltPercent = "100";
                        } else {
                            saltPercent = checkPercent.getSaltPercent();
                        }
                        mParkingSalting.setBackgroundResource(R.drawable.button_orange);
                    }
                }
                break;

            // Sidewalk salt toggles the same way, using the sidewalk flag and percentage.
            case R.id.sidewalk_salting:
                if (mTimeOut != null) {
                    if (jobsData.isSideWalkSalt()) {
                        jobsData.setSideWalkSalt(false);
                        swCheck = 0;
                        swSaltPercent = "0";
                        mSidewalkSalting.setBackgroundResource(R.drawable.buttond_not_selected);
                    } else {
                        jobsData.setSideWalkSalt(true);
                        swCheck = 1;
                        if (checkPercent.getSWSaltPercent() != null && checkPercent.getSWSaltPercent().equalsIgnoreCase("0")) {
                            swSaltPercent = "100";
                        } else {
                            swSaltPercent = checkPercent.getSWSaltPercent();
                        }
                        mSidewalkSalting.setBackgroundResource(R.drawable.buttons);
                    }
                } else {
                    if (jobsData.isSideWalkSalt()) {
                        jobsData.setSideWalkSalt(false);
                        swCheck = 0;
                        swSaltPercent = "0";
                        mSidewalkSalting.setBackgroundResource(R.drawable.buttond_not_selected);
                    } else {
                        jobsData.setSideWalkSalt(true);
                        swCheck = 1;
                        if (checkPercent.getSWSaltPercent() != null && checkPercent.getSWSaltPercent().equalsIgnoreCase("0")) {
                            swSaltPercent = "100";
                        } else {
                            swSaltPercent = checkPercent.getSWSaltPercent();
                        }
                        mSidewalkSalting.setBackgroundResource(R.drawable.button_orange);
                    }
                }
                break;

            // The ice check flips only the check flag in jobsData, iceCheck and the drawable; it
            // has no percentage.
            case R.id.checkIce:
                if (mTimeOut != null) {
                    if (jobsData.isCheck()) {
                        jobsData.setCheck(false);
                        iceCheck = 0;
                        mChecKIce.setBackgroundResource(R.drawable.buttond_not_selected);
                    } else {
                        jobsData.setCheck(true);
                        iceCheck = 1;
                        mChecKIce.setBackgroundResource(R.drawable.buttons);
                    }
                } else {
                    if (jobsData.isCheck()) {
                        jobsData.setCheck(false);
                        iceCheck = 0;
                        mChecKIce.setBackgroundResource(R.drawable.buttond_not_selected);
                    } else {
                        jobsData.setCheck(true);
                        iceCheck = 1;
                        mChecKIce.setBackgroundResource(R.drawable.button_orange);
                    }
                }
                break;
            // Passes the current check flags of the four services, but not the ice check, with
            // jobId, and pushes at the same depth.
            case R.id.work_done_BT:
                mFragmentNavigation.pushFragment(WorkDoneFragment.newInstance(instance, plowCheck, saltCheck, shovelingCheck, swCheck, jobId));
                break;
            // Passes the service location and description captured in onResume and tags the caller
            // as EDIT_FRAGMENT.
            case R.id.note_BT:
                mFragmentNavigation.pushFragment(NoteFragment.newInstance(instance, mServiceLocation, mNote, jobsData.getId(), jobsData, "EDIT_FRAGMENT"));
                break;
            // Needs both OMW and SP dates on the route, then confirms through timeInDialog. The
            // inch rules follow save, except that a helper name lifts the inch requirement and
            // isShowShovel alone lets a shovel-only job start.
            case R.id.start_job:
                String omw_date = driversRouteList.getOMW_Date();
                String sp_date = driversRouteList.getSP_Date();
                if (omw_date != null && sp_date != null) {

                    if (plowCheck == 0 && shovelingCheck == 0) {
                        timeInDialog();
                    } else if (plowCheck == 1 && shovelingCheck == 1 && parkingInches > 0 && sidewalkInches > 0) {
                        timeInDialog();
                    } else if ((plowCheck == 1 && shovelingCheck == 1)) {
                        if (jobsData.isShowPlow() || jobsData.isShowShovel()) {

                        } else if (jobsData.getHelpForDriverName() == null) {
                            if (parkingInches == 0 && sidewalkInches == 0) {
                                Toast.makeText(getActivity(), "Please fill Parking and Side Walk Inches", Toast.LENGTH_SHORT).show();
                            } else if (parkingInches == 0) {
                                Toast.makeText(getActivity(), "Please fill Parking Inches", Toast.LENGTH_SHORT).show();
                            } else if (sidewalkInches == 0) {
                                Toast.makeText(getActivity(), "Please fill Side Walk Inches", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            timeInDialog();
                        }

                    } else if (plowCheck == 1 && shovelingCheck == 0) {
                        if (jobsData.isShowPlow()) {
                            timeInDialog();
                        } else if (jobsData.getHelpForDriverName() == null) {
                            if (parkingInches > 0) {
                                timeInDialog();
                            } else {
                                Toast.makeText(getActivity(), "Please fill Parking Inches", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            timeInDialog();
                        }

                    } else if (jobsData.isShowShovel()) {
                        timeInDialog();
                    } else if (jobsData.getHelpForDriverName() == null) {
                        if (sidewalkInches > 0) {
                            timeInDialog();
                        } else {
                            Toast.makeText(getActivity(), "Please fill Side Walk Inches", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        timeInDialog();
                    }

                } else {
                    Toast.makeText(getActivity(), "Job can not be started before logging in at salt pile", Toast.LENGTH_SHORT).show();
                }
                break;

            // Allowed only once a time in has been stored or just recorded; the inch rules then
            // match the start-job handler exactly.
            case R.id.end_Job:
                if (isJobStart) {
                    if (plowCheck == 0 && shovelingCheck == 0) {
                        timeOutDialog();
                    } else if (plowCheck == 1 && shovelingCheck == 1 && parkingInches > 0 && sidewalkInches > 0) {
                        timeOutDialog();
                    } else if ((plowCheck == 1 && shovelingCheck == 1)) {
                        if (jobsData.isShowPlow() || jobsData.isShowShovel()) {

                        } else if (jobsData.getHelpForDriverName() == null) {
                            if (parkingInches == 0 && sidewalkInches == 0) {
                                Toast.makeText(getActivity(), "Please fill Parking and Side Walk Inches", Toast.LENGTH_SHORT).show();
                            } else if (parkingInches == 0) {
                                Toast.makeText(getActivity(), "Please fill Parking Inches", Toast.LENGTH_SHORT).show();
                            } else if (sidewalkInches == 0) {
                                Toast.makeText(getActivity(), "Please fill Side Walk Inches", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            timeOutDialog();
                        }

                    } else if (plowCheck == 1 && shovelingCheck == 0) {
                        if (jobsData.isShowPlow()) {
                            timeOutDialog();
                        } else if (jobsData.getHelpForDriverName() == null) {
                            if (parkingInches > 0) {
                                timeOutDialog();
                            } else {
                                Toast.makeText(getActivity(), "Please fill Parking Inches", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            timeOutDialog();
                        }

                    } else if (jobsData.isShowShovel()) {
                        timeOutDialog();
                    } else if (jobsData.getHelpForDriverName() == null) {
                        if (sidewalkInches > 0) {
                            timeOutDialog();
                        } else {
                            Toast.makeText(getActivity(), "Please fill Side Walk Inches", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        timeOutDialog();
                    }

                } else {
                    Toast.makeText(getActivity(), "Job is not started yet!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Writes nothing itself: Yes opens the camera with type "S" and No only closes. The dialog is
     * not cancelable, so back or a tap outside cannot dismiss it. The camera opens from the
     * permission callback, or directly when CAMERA is already granted at the time of the tap.
     */
    private void timeInDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        alertDialog.setTitle("Warning");
        alertDialog.setMessage("Are you sure you want to start the job?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ((HomeActivity) getActivity()).checkPermissionForMarshMello(new RequestPremissionCallBackListener() {
                    @Override
                    public void onPremissionGranted() {
                        Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                        SaveAllJobOpenCamera("S");
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT);

                // Only CAMERA is checked here, although FLASHLIGHT is requested alongside it.
                if (ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                    SaveAllJobOpenCamera("S");
                }
            }
        });
        alertDialog.setNegativeButton("No", null);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    /**
     * Records the start. mFinalDateTimeIn must be set before updateJobs("TimeIn") reads it into
     * job_time_in. The job row then gets ST_IN_PROGRESS, the job's CA_RE_ETA case, if any, goes in
     * progress, the percentages are written and NetworkService is started. The button shows the
     * short time from getCurrentTime, not the stored string.
     */
    public void updateTimeInData() {
        String time = getCurrentTime();
        mStartJobBT.setText("Time In" + "\n" + time);
        mFinalDateTimeIn = getEDITJOBCurrentFinalDateTime();
        mStartJobBT.setBackgroundResource(R.drawable.button_timein);
        mStartJobBT.setEnabled(false);
        isJobStart = true;
        updateJobs("TimeIn");
        checkCases("START");
        savePercentData(plowPercnt, saltPercent, Shovelpercent, swSaltPercent);
        Intent startSaveJob = new Intent(getActivity(), NetworkService.class);
        getActivity().startService(startSaveJob);
    }
    /**
     * Follows the same order for the finish: mFinalDateTimeOut first, then the job row, the case
     * set to finished, the percentages and the service. mTimeOut is not updated, so the toggles
     * keep their pre-time-out drawables until the next onResume reads the stored time out.
     */
    public void upDateTimeOutData() {
        String time = getCurrentTime();
        mEndJobBT.setText("Time Out" + "\n" + time);
        mFinalDateTimeOut = getEDITJOBCurrentFinalDateTime();
        mEndJobBT.setBackgroundResource(R.drawable.button_timein);
        mEndJobBT.setEnabled(false);
        updateJobs("TimeOut");
        checkCases("FINISHED");
        savePercentData(plowPercnt, saltPercent, Shovelpercent, swSaltPercent);
        Intent startSaveJob = new Intent(getActivity(), NetworkService.class);
        getActivity().startService(startSaveJob);
    }
    /**
     * Only confirms; Yes hands over to checkSaltListAndRoleName, which chooses between the salt
     * screen and the camera.
     */
    private void timeOutDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        alertDialog.setTitle("Warning");
        alertDialog.setMessage("Are you sure you want to finish the job?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkSaltListAndRoleName();
            }
        });
        alertDialog.setNegativeButton("No", null);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    /**
     * Launches CameraActivity through the activity's startActivityForResult with request code
     * 1001, so the result reaches the activity's onActivityResult rather than this fragment's.
     * type is "S" from time in and "F" from time out, and jobsData travels with its current toggle
     * flags.
     */
    private void SaveAllJobOpenCamera(String type) {
        Intent i = new Intent(getActivity(), CameraActivity.class);
        i.putExtra("activity", "EDITFRAGMENT");
        i.putExtra("image_type", type);
        i.putExtra("jobs_data_edit", jobsData);
        i.putExtra("image_check_type", "jobsdata");
        getActivity().startActivityForResult(i, 1001);
    }
    /**
     * Opens and closes its own database handle and writes the five flags and both inch values to
     * the job's row, setting job_status_id to 0 each time. "TimeIn" adds the time in and
     * ST_IN_PROGRESS, and every type other than "SaveData" and "TimeIn" is handled as a time out.
     */
    private void updateJobs(String jobType) {
        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        ContentValues values = new ContentValues();

        if (jobType.equalsIgnoreCase("SaveData")) {
            values.put("job_plow", plowCheck);
            values.put("job_shovel", shovelingCheck);
            values.put("job_salt", saltCheck);
            values.put("job_sidewalk_salting", swCheck);
            values.put("job_check", iceCheck);
            values.put("job_parking_inches", parkingInches);
            values.put("job_sidewalk_inches", sidewalkInches);
            values.put("job_status_id", 0);
        }
        else if (jobType.equalsIgnoreCase("TimeIn")) {
            values.put("job_plow", plowCheck);
            values.put("job_shovel", shovelingCheck);
            values.put("job_salt", saltCheck);
            values.put("job_sidewalk_salting", swCheck);
            values.put("job_check", iceCheck);
            values.put("job_parking_inches", parkingInches);
            values.put("job_sidewalk_inches", sidewalkInches);
            values.put("job_time_in", mFinalDateTimeIn);
            values.put("job_status", "ST_IN_PROGRESS");
            values.put("job_status_id", 0);
        } else {
            values.put("job_plow", plowCheck);
            values.put("job_shovel", shovelingCheck);
            values.put("job_salt", saltCheck);
            values.put("job_sidewalk_salting", swCheck);
            values.put("job_check", iceCheck);
            values.put("job_parking_inches", parkingInches);
            values.put("job_sidewalk_inches", sidewalkInches);
            values.put("job_time_out", mFinalDateTimeOut);
            // ST_COMPLETE needs at least one of plow, shovel, parking salt or sidewalk salt, so a
            // time out with only iceCheck 1 still leaves the job ST_IN_PROGRESS.
            if (plowCheck == 1 || shovelingCheck == 1 || saltCheck == 1 || swCheck == 1) {
                values.put("job_status", "ST_COMPLETE");
            } else {
                values.put("job_status", "ST_IN_PROGRESS");
            }
            values.put("job_status_id", 0);
        }
        String[] whereArgs_jobs = {String.valueOf(jobsData.getId())};
        // Matches the row by the local id from jobsData.getId(), the same key savePercentData
        // uses.
        driverDataBase.updateData(values, " jobs ", "job_id =?", whereArgs_jobs);

        driverDataBase.closeDatabase();
    }
    /**
     * When parking or sidewalk salt is selected and the job and route have a non-empty salt list,
     * EditTimeOutFragment is pushed, or skipped when there is no navigation host. In every other
     * case the camera opens with type "F" once permission is available. Neither path calls
     * upDateTimeOutData.
     */
    private void checkSaltListAndRoleName() {
        getRoleNameFromDatabase();
        String crewType = getCrewTypeFromDatabase();
        String keyword = "Everest";
        crewType.contains(keyword);
        // A null list is handled like an empty one and leads to the camera.
        ArrayList<SaltlistPojo> saltlistPojoArrayList = getSaltList(jobsData.getId(), jobsData.getRouteListId());
        if (swCheck == 1 || saltCheck == 1) {
            if (saltlistPojoArrayList != null && saltlistPojoArrayList.size() > 0) {
                if (mFragmentNavigation != null) {
                    mFragmentNavigation.pushFragment(EditTimeOutFragment.newInstance(instance, jobsData.getId(), jobsData.getRouteListId(), jobsData.getAddress(), jobsData));
                }
            } else {
                ((HomeActivity) getActivity()).checkPermissionForMarshMello(new RequestPremissionCallBackListener() {
                    @Override
                    public void onPremissionGranted() {
                        Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                        SaveAllJobOpenCamera("F");
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT);

                if (ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                    SaveAllJobOpenCamera("F");
                }
            }
        } else {
            ((HomeActivity) getActivity()).checkPermissionForMarshMello(new RequestPremissionCallBackListener() {
                @Override
                public void onPremissionGranted() {
                    Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                    SaveAllJobOpenCamera("F");
                }
            }, Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT);

            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                SaveAllJobOpenCamera("F");
            }

        }
    }
    /**
     * Looks up the job's CA_RE_ETA case by case_job_number and uses only the first matching row. A
     * case_id of 0 stands for not found, so a case stored with id 0 is never updated.
     */
    private void checkCases(String caseStarted) {
        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        int caseID = 0;
        Cursor cursor = driverDataBase.getData("Select * from  cases  where case_job_number = " + jobsData.getJobInternalid() + " and case_type = 'CA_RE_ETA'");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                caseID = cursor.getInt(cursor.getColumnIndex("case_id"));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // upDateCaseStatus uses this same open handle, so it must run before closeDatabase.
        if (caseID != 0) {
            upDateCaseStatus(driverDataBase, caseID, caseStarted);
        }
        driverDataBase.closeDatabase();
    }
    /**
     * START sets CA_ST_INPROG and any other option sets CA_ST_FINISH. The handler also sets
     * case_updated_status to 0 and adds a DRIVER comment with the matching message, all on the
     * caller's open handle.
     */
    private void upDateCaseStatus(DriverDataBase driverDataBase, int caseID, String caseOptions) {
        ContentValues values = new ContentValues();
        String msg;
        if (caseOptions.equalsIgnoreCase("START")) {
            msg = "Case Started";
            values.put("case_status", "CA_ST_INPROG");
        } else {
            msg = "Case Finished";
            values.put("case_status", "CA_ST_FINISH");
        }
        values.put("case_updated_status", 0);
        String[] whereArgs_case = {String.valueOf(caseID)};
        driverDataBase.updateData(values, " cases ", "case_id =?", whereArgs_case);
        // The comment date comes from getCurrentFinalDateTime, a different helper from the
        // getEDITJOBCurrentFinalDateTime used for job times.
        String date = getCurrentFinalDateTime();
        insertMessage(driverDataBase, caseID, msg, date, jobsData.getDriverName(), "DRIVER");
    }
    /**
     * Adds one row to comments_table with uploadstatus 0 and puts the type argument into
     * comments_time. It neither opens nor closes the database, so the caller must pass an open
     * handle.
     */
    public void insertMessage(DriverDataBase driverDataBase, int caseId, String msg, String date, String userName, String type) {
        ContentValues values = new ContentValues();
        values.put("comment_case_id", caseId);
        values.put("text_msg", msg);
        values.put("comment_date", date);
        values.put("emp_name", userName);
        values.put("comments_time", type);
        values.put("uploadstatus", 0);
        driverDataBase.insertData(values, "comments_table");
    }
    /**
     * Writes the four percentages to the job's row and sets job_pec_upload_status to 0. The
     * parameters run plow, salt, shovel, sidewalk salt, an order unlike the column order below, so
     * callers must keep it; a null percentage is stored as null.
     */
    private void savePercentData(String plowingPer,String saltingper,String shovelingPer,String swsaltingPer) {
        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        ContentValues values = new ContentValues();
        values.put("job_plow_perc", plowingPer);
        values.put("job_shovel_perc",shovelingPer );
        values.put("job_salt_perc", saltingper);
        values.put("job_swsalt_perc",swsaltingPer);
        values.put("job_pec_upload_status", 0);
        String[] whereArgs_jobs = {String.valueOf(jobsData.getId())};
        driverDataBase.updateData(values, " jobs ", "job_id =?", whereArgs_jobs);

        driverDataBase.closeDatabase();
    }

}
