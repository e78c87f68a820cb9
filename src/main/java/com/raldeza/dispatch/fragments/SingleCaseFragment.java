/*
 * Shows one dispatch case. When its view is created it loads the case, its comments and its job
 * through inherited helpers, clears the case's newly-added flag, and fills a RecyclerView whose
 * adapter reports row button taps back through onClickItem. The ETA wheel uses two parallel lists:
 * etapickerItem holds the labels and actualtime holds the minutes at the same index, and the wheel
 * is shown in a sliding panel. Sending an ETA writes the case status and a driver comment to the
 * database, puts that comment at the top of the list and starts NetworkService. Start and finish
 * either open EditJobFragment for ETA-type cases or launch CameraActivity after a camera
 * permission check.
 */
package com.raldeza.dispatch.fragments;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeza.dispatch.CameraActivity;
import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.adapter.SingleCaseMessageRecycleAdapter;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.interfaces.RequestPremissionCallBackListener;
import com.raldeza.dispatch.pojomodels.Cases;
import com.raldeza.dispatch.pojomodels.CommentMessage;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.raldeza.dispatch.utils.NetworkService;
import com.raldeza.dispatch.widgit.ArrayWheelAdapter;
import com.raldeza.dispatch.widgit.OnWheelScrollListener;
import com.raldeza.dispatch.widgit.WheelView;

import java.util.ArrayList;

/**
 * The host activity must be a HomeActivity, because the toolbar, updateCount and permission calls
 * cast getActivity() to it. Screen pushes go through FragmentNavigation only when the host
 * implements that interface.
 */
public class SingleCaseFragment extends BaseFragment implements View.OnClickListener, SingleCaseMessageRecycleAdapter.ItemClickListener {

    private TextView mAddComment, mCancel;
    private RecyclerView mRecyleCaseList;

    private SingleCaseMessageRecycleAdapter mSingleCaseAdapter;
    /**
     * Row id of the case, read from the arguments and used as the key for every database read and
     * write here.
     */
    private int caseId;

    private String driver;
    private Cases cases;
    private Jobs jobs;

    private WheelView mEtapicker;
    private RelativeLayout mSetEtaRl;
    private Button mSendETA, mShowetaBT, mStartBT, mFinishBT;
    /**
     * Picker labels whose length is fixed in onCreateView: 23 for an emergency case and 18
     * otherwise, matching the slots the fill loops write.
     */
    String etapickerItem[];

    private Animation spinneranimation, spinneranimationfadeup;
    /**
     * Minutes for each picker slot, in the same order as etapickerItem, so actualtime.get(i) is
     * the value stored for label i.
     */
    ArrayList<Integer> actualtime = new ArrayList<>();

    /**
     * True while the ETA panel is open. Opening the panel sets it, and both Cancel and Send clear
     * it.
     */
    private boolean istimeropen;

    /**
     * Depth passed in by the caller; each pushed child fragment gets instance + 1.
     */
    private int instance;
    private FragmentNavigation mFragmentNavigation;
    private ArrayList<CommentMessage> commentMessageArrayList;
    private CommentMessage commentMessageData;

    private int mJobNumber;
    /**
     * Wheel index read by updateETAStatus when the ETA is saved.
     */
    private int pos;

    private boolean wheelScrolled;


    /**
     * Packs the depth and case id into the arguments Bundle, which onCreateView reads back, so the
     * values come from the arguments rather than from constructor fields.
     */
    public static SingleCaseFragment newInstance(int instance, int caseId) {
        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE", instance);
        args.putInt("CASE_ID", caseId);
        SingleCaseFragment fragment = new SingleCaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.singlecasefragment, container, false);

        Bundle args = getArguments();
        instance = args.getInt("ARGS_INSTANCE");
        caseId = args.getInt("CASE_ID");

        commentMessageArrayList = new ArrayList<>();
        mAddComment = (TextView) view.findViewById(R.id.Add_comment);

        mSetEtaRl = (RelativeLayout) view.findViewById(R.id.setDailyLimitRL);
        mRecyleCaseList = (RecyclerView) view.findViewById(R.id.singlecase_recycle);
        mCancel = (TextView) view.findViewById(R.id.Cancel_text);
        mShowetaBT = (Button) view.findViewById(R.id.showetaBT);
        mStartBT = (Button) view.findViewById(R.id.startBT);
        mFinishBT = (Button) view.findViewById(R.id.finishBT);
        mEtapicker = (WheelView) view.findViewById(R.id.etapicker);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The up arrow delegates back handling to HomeActivity.checkBackStack instead of popping
        // the fragment here.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).checkBackStack();

            }
        });

        // cases must be loaded before the next calls: the job number, the driver, the status and
        // the priority used below all come from it.
        cases = getCases(caseId);

        // The case's case_newly_add flag is set to 0 in the database before
        // HomeActivity.updateCount is called.
        updateNewLYCases(caseId);
        ((HomeActivity) getActivity()).updateCount();
        commentMessageArrayList = getCommentMessage(caseId);

        commentMessageData = getMessage(caseId);

        jobs = getJobsForCases(cases.getJobNumber());

        driver = cases.getDriver();


        // The adapter receives this fragment as its ItemClickListener, so taps on sendETA, startBT
        // and finishBT inside the rows arrive in onClickItem.
        mSingleCaseAdapter = new SingleCaseMessageRecycleAdapter(getContext(), cases, this, commentMessageArrayList, driver);

        mRecyleCaseList.setAdapter(mSingleCaseAdapter);
        mRecyleCaseList.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAddComment.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mShowetaBT.setOnClickListener(this);

        // A case with status CA_ST_CLOSED gets a disabled, greyed-out Add comment control. Any
        // other status keeps it enabled.
        if (!cases.getStatus().equalsIgnoreCase("CA_ST_CLOSED")) {
            mAddComment.setEnabled(true);
            mAddComment.setTextColor(getActivity().getResources().getColor(R.color.TextHeaderColor));
        } else {
            mAddComment.setEnabled(false);
            mAddComment.setTextColor(getActivity().getResources().getColor(R.color.text_Area));

        }

        // The array size has to match what the chosen fill method writes. Emergency fills 11
        // five-minute slots plus 12 fifteen-minute slots (23). Normal fills 6 ten-minute slots
        // plus 12 (18).
        if (cases.getPriority().equalsIgnoreCase("CA_SE_EMERGENCY")) {
            etapickerItem = new String[23];
            setEtaTimeEMERGENCY();

            mSetEtaRl.setBackgroundColor(getActivity().getResources().getColor(R.color.Picker));

        } else {
            etapickerItem = new String[18];
            setEtaTime();

            mSetEtaRl.setBackgroundColor(getActivity().getResources().getColor(R.color.pickerColor));
        }


        return view;
    }


    /**
     * Fills and opens the normal ETA picker, but only for a case that is both CA_ST_NEW and of
     * type CA_RE_ETA. Otherwise etapickerItem keeps its null entries and actualtime gets nothing.
     */
    private void setEtaTime() {

        if (cases.getStatus().equalsIgnoreCase("CA_ST_NEW") && cases.getType().equalsIgnoreCase("CA_RE_ETA")) {


            int j = 0;
            int i = 10;

            // First band: i = 10, 20, …, 60 fills slots 0–5. An hour value becomes "Nhr " and a
            // remainder becomes "Nmin", so 60 gives "1hr " and 50 gives "50min".
            while (i < 65) {

                int hr = i / 60;
                int min = i % 60;
                String time = "";

                if (hr == 0) {

                } else {

                    time = time + hr + "hr ";
                }
                if (min == 0) {

                } else {
                    time = time + min + "min";
                }

                etapickerItem[j] = time;
                actualtime.add(i);
                i += 10;
                j++;

            }

            // Second band: slots 6–17 take i = 75, 90, …, 240 in 15-minute steps. For example,
            // slot 6 is 75, shown as "1hr 15min", and slot 17 is 240, shown as "4hr ".
            int k = 6;
            i = 75;

            while (k < 18) {

                int hr = i / 60;
                int min = i % 60;
                String time = "";

                if (hr == 0) {

                } else {

                    time = time + hr + "hr ";
                }
                if (min == 0) {

                } else {
                    time = time + min + "min";
                }
                etapickerItem[k] = time;
                actualtime.add(i);

                // The panel set-up sits inside this loop, so it runs on every pass. Slot 0, the
                // current item read below, was already filled by the first band, so its label and
                // actualtime.get(0) = 10 are always available.
                istimeropen = true;

                mCancel.setVisibility(View.VISIBLE);
                mAddComment.setVisibility(View.INVISIBLE);

                ArrayWheelAdapter<String> etaadapter = new ArrayWheelAdapter<String>(getActivity(), etapickerItem);
                mEtapicker.setViewAdapter(etaadapter);
                mEtapicker.setCurrentItem(0);
                mEtapicker.setVisibleItems(4);
                mEtapicker.setCyclic(true);
                mEtapicker.setBackgroundResource(R.drawable.wheel_bg);

                mEtapicker.addScrollingListener(scrolledListener);


                Animation bottomup = AnimationUtils.loadAnimation(getActivity(), R.anim.bottomup);
                mSetEtaRl.startAnimation(bottomup);
                mSetEtaRl.setVisibility(View.VISIBLE);


                int index = mEtapicker.getCurrentItem();
                mShowetaBT.setText("Send ETA : " + etapickerItem[index]);


                Log.d("EtaMin", "" + String.valueOf(actualtime.get(index)));
                spinneranimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade);
                spinneranimation.setFillEnabled(true);
                spinneranimation.setFillAfter(true);
                i += 15;
                k++;
            }

        }

    }


    /**
     * Emergency version of setEtaTime, with the same CA_ST_NEW and CA_RE_ETA condition. It uses
     * finer early slots and a red wheel background.
     */
    private void setEtaTimeEMERGENCY() {

        if (cases.getStatus().equalsIgnoreCase("CA_ST_NEW") && cases.getType().equalsIgnoreCase("CA_RE_ETA")) {


            int j = 0;
            int i = 5;
            // First band: i = 5, 10, …, 55 fills slots 0–10, shown as "5min" through "55min".
            // There is no 60-minute slot, because the next band starts at 75.
            while (i < 60) {

                int hr = i / 60;
                int min = i % 60;
                String time = "";

                if (hr == 0) {

                } else {

                    time = time + hr + "hr ";
                }
                if (min == 0) {

                } else {
                    time = time + min + "min";
                }

                etapickerItem[j] = time;
                actualtime.add(i);
                i += 5;
                j++;

            }

            // Second band: slots 11–22 take i = 75 to 240 in 15-minute steps, the same values as
            // slots 6–17 of the normal list.
            int k = 11;
            i = 75;

            while (k < 23) {

                int hr = i / 60;
                int min = i % 60;
                String time = "";

                if (hr == 0) {

                } else {

                    time = time + hr + "hr ";
                }
                if (min == 0) {

                } else {
                    time = time + min + "min";
                }
                etapickerItem[k] = time;
                actualtime.add(i);

                istimeropen = true;

                mCancel.setVisibility(View.VISIBLE);
                mAddComment.setVisibility(View.INVISIBLE);

                ArrayWheelAdapter<String> etaadapter = new ArrayWheelAdapter<String>(getActivity(), etapickerItem);
                mEtapicker.setViewAdapter(etaadapter);
                mEtapicker.setCurrentItem(0);
                mEtapicker.setVisibleItems(4);
                mEtapicker.setCyclic(true);
                mEtapicker.setBackgroundResource(R.drawable.wheel_red);

                mEtapicker.addScrollingListener(scrolledListener);


                Animation bottomup = AnimationUtils.loadAnimation(getActivity(), R.anim.bottomup);
                mSetEtaRl.startAnimation(bottomup);
                mSetEtaRl.setVisibility(View.VISIBLE);


                int index = mEtapicker.getCurrentItem();
                mShowetaBT.setText("Send ETA : " + etapickerItem[index]);


                Log.d("EtaMin", "" + String.valueOf(actualtime.get(index)));
                spinneranimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade);
                spinneranimation.setFillEnabled(true);
                spinneranimation.setFillAfter(true);
                i += 15;
                k++;
            }

        }

    }

    @Override
    public void onResume() {
        // Refreshes the row views whenever the fragment comes back to the foreground, so list or
        // status changes made while it was paused are redrawn.
        mSingleCaseAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the host does not implement FragmentNavigation, mFragmentNavigation stays null.
        // onClickItem checks it for null before use.
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.Add_comment:
                // Opens the comment editor one level deeper for this case, passing the case's
                // location along.
                mFragmentNavigation.pushFragment(AddCommentFragment.newInstance(instance + 1, caseId, cases.getLocation()));
                break;

            // Closes the panel with the slide-down animation and sets the footer back to Add
            // comment, without saving anything.
            case R.id.Cancel_text:


                istimeropen = false;
                mCancel.setVisibility(View.INVISIBLE);
                mAddComment.setVisibility(View.VISIBLE);

                Animation bottomDown = AnimationUtils.loadAnimation(getActivity(), R.anim.bottomdown);
                mSetEtaRl.startAnimation(bottomDown);
                mSetEtaRl.setVisibility(View.GONE);
                break;

            // Same panel close as Cancel, then saves the selected ETA. NetworkService is started
            // inside updateETAStatus and started again below.
            case R.id.showetaBT:


                istimeropen = false;
                mCancel.setVisibility(View.INVISIBLE);
                mAddComment.setVisibility(View.VISIBLE);

                Animation bottomDown2 = AnimationUtils.loadAnimation(getActivity(), R.anim.bottomdown);
                mSetEtaRl.startAnimation(bottomDown2);
                mSetEtaRl.setVisibility(View.GONE);

                updateETAStatus("ETA_TIME");

                // Moves the adapter's displayed status to CA_ST_ETAREP, matching the case_status
                // just written to the database.
                mSingleCaseAdapter.status("CA_ST_ETAREP");
                mSingleCaseAdapter.notifyDataSetChanged();

                Intent caseStatus = new Intent(getActivity(), NetworkService.class);
                getActivity().startService(caseStatus);
                break;
        }

    }

    /**
     * Tracks scrolling with wheelScrolled, and when a scroll ends, relabels the send button with
     * the slot now selected.
     */
    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            wheelScrolled = true;
        }

        public void onScrollingFinished(WheelView wheel) {
            wheelScrolled = false;


            int index = mEtapicker.getCurrentItem();
            mShowetaBT.setText("Send ETA : " + etapickerItem[index]);
            Log.d("EtaMin", "" + String.valueOf(actualtime.get(index)));
        }
    };

    /**
     * Saves a status change for this case. ETA_TIME writes CA_ST_ETAREP plus the picked minutes,
     * START writes CA_ST_INPROG, and any other value writes CA_ST_FINISH. Every branch also logs a
     * driver comment. The shown callers pass only ETA_TIME.
     */
    public void updateETAStatus(String type) {


        String onSpotFinish_text = "";
        // The wheel's current index must point into both etapickerItem and actualtime. For
        // example, index 6 in the normal list gives the text "ETA : 1hr 15min" and an eta_time of
        // 75.
        pos = mEtapicker.getCurrentItem();

        String currentTime = getCaseCommentCurrentFinalDateTime();


        DriverDataBase dataBase = new DriverDataBase(getActivity());
        dataBase.openDatabase();
        ContentValues contentValues = new ContentValues();

        if (type.equalsIgnoreCase("ETA_TIME")) {

            onSpotFinish_text = "ETA : " + etapickerItem[pos];

            int etaTime = actualtime.get(pos);
            contentValues.put("case_status", "CA_ST_ETAREP");
            contentValues.put("eta_time", etaTime);
        } else if ((type.equalsIgnoreCase("START"))) {
            onSpotFinish_text = "Case Started";
            contentValues.put("case_status", "CA_ST_INPROG");

            mSingleCaseAdapter.status("CA_ST_INPROG");
            mSingleCaseAdapter.notifyDataSetChanged();

        } else {

            onSpotFinish_text = "Case Finished";
            contentValues.put("case_status", "CA_ST_FINISH");

            mSingleCaseAdapter.status("CA_ST_FINISH");
            mSingleCaseAdapter.notifyDataSetChanged();
        }


        // case_updated_status is reset to 0 on every change, together with the new case_status.
        contentValues.put("case_updated_status", 0);
        String[] caseIds = {String.valueOf(caseId)};
        dataBase.updateData(contentValues, " cases ", "case_id" + " =?", caseIds);

        // The comment row is stored with uploadstatus 0 under the case's driver name. The same
        // text, time and driver go into the in-memory message below.
        insertMessage(dataBase, caseId, onSpotFinish_text, currentTime, cases.getDriver(), "DRIVER", 0);


        CommentMessage message = new CommentMessage();
        message.setCaseId(caseId);
        message.setMDate(currentTime);
        message.setText(onSpotFinish_text);
        message.setEmpName(cases.getDriver());
        message.setType("DRIVER");
        // Inserted at index 0 so the new comment shows first in the list without reloading from
        // the database.
        commentMessageArrayList.add(0, message);
        mSingleCaseAdapter.notifyDataSetChanged();


        // The database is closed only after both the case update and the comment insert have used
        // the same connection.
        dataBase.closeDatabase();


        Intent caseStatus = new Intent(getActivity(), NetworkService.class);
        getActivity().startService(caseStatus);

    }

    /**
     * Handles buttons inside the adapter's rows. The position argument is not used, because every
     * action applies to this fragment's single case.
     */
    @Override
    public void onClickItem(View view, int position) {

        switch (view.getId()) {

            case R.id.sendETA:

                // This builds the same 18 labels and minutes as setEtaTime and then opens the
                // picker at the first item; an emergency case gets setEtaTimeEMERGENCY's slots
                // again. actualtime is refilled with the labels, so slot i keeps its own minutes.
                actualtime.clear();
                // Emergency cases go through setEtaTimeEMERGENCY and break early. That method
                // fills and opens the picker only for a new ETA-type case, so the panel-opening
                // code below runs only for the normal list.
                if (cases.getPriority().equalsIgnoreCase("CA_SE_EMERGENCY")) {
                    setEtaTimeEMERGENCY();
                    break;
                }
                int j = 0;
                int i = 10;

                while (i < 65) {

                    int hr = i / 60;
                    int min = i % 60;
                    String time = "";

                    if (hr == 0) {

                    } else {

                        time = time + hr + "hr ";
                    }
                    if (min == 0) {

                    } else {
                        time = time + min + "min";
                    }

                    etapickerItem[j] = time;
                    actualtime.add(i);
                    i += 10;
                    j++;

                }
                int k = 6;
                i = 75;

                while (k < 18) {

                    int hr = i / 60;
                    int min = i % 60;
                    String time = "";

                    if (hr == 0) {

                    } else {

                        time = time + hr + "hr ";
                    }
                    if (min == 0) {

                    } else {
                        time = time + min + "min";
                    }
                    etapickerItem[k] = time;
                    actualtime.add(i);
                    i += 15;
                    k++;

                }


                istimeropen = true;
                mCancel.setVisibility(View.VISIBLE);
                mAddComment.setVisibility(View.INVISIBLE);


                ArrayWheelAdapter<String> etaadapter = new ArrayWheelAdapter<String>(getActivity(), etapickerItem);
                mEtapicker.setViewAdapter(etaadapter);
                mEtapicker.setCurrentItem(0);
                mEtapicker.setVisibleItems(4);
                mEtapicker.setCyclic(true);
                mEtapicker.addScrollingListener(scrolledListener);


                Animation bottomup = AnimationUtils.loadAnimation(getActivity(), R.anim.bottomup);
                mSetEtaRl.startAnimation(bottomup);
                mSetEtaRl.setVisibility(View.VISIBLE);

                break;

            case R.id.startBT:

                // For an ETA-type case, start opens the job editor with the loaded Jobs and the
                // source "case" instead of the camera.
                if (cases.getType().equalsIgnoreCase("CA_RE_ETA")) {

                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(EditJobFragment.newInstance(instance + 1, jobs,"case"));
                    }
                } else {


                    ((HomeActivity) getActivity()).checkPermissionForMarshMello(new RequestPremissionCallBackListener() {
                        @Override
                        public void onPremissionGranted() {
                            Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                            SaveAllJobOpenCamera("S");
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT
                    );

                    // The callback above opens the camera when HomeActivity reports a grant. This
                    // direct check opens it when CAMERA is already granted.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                        SaveAllJobOpenCamera("S");


                    }
                }
                break;

            case R.id.finishBT:
                // Finish follows the same choice as start: the job editor for ETA-type cases,
                // otherwise the camera with image type "F".
                if (cases.getType().equalsIgnoreCase("CA_RE_ETA")) {

                    if (mFragmentNavigation != null) {

                        mFragmentNavigation.pushFragment(EditJobFragment.newInstance(instance + 1, jobs,"case"));
                    }
                } else {

                    ((HomeActivity) getActivity()).checkPermissionForMarshMello(new RequestPremissionCallBackListener() {
                        @Override
                        public void onPremissionGranted() {
                            Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                            SaveAllJobOpenCamera("F");
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT
                    );

                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                        SaveAllJobOpenCamera("F");


                    }
                }
                break;


        }

    }

    /**
     * Launches CameraActivity with the job, the case id and the image type ("S" for start, "F" for
     * finish). It is started from the activity with request code 1002, so the result goes to the
     * activity's onActivityResult.
     */
    private void SaveAllJobOpenCamera(String type) {


        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.putExtra("activity", "SingleFragment");
        intent.putExtra("image_type", type);

        intent.putExtra("jobs_data_edit",jobs);
        intent.putExtra("image_check_type", "singleCasedata");
        intent.putExtra("case_id", caseId);
        getActivity().startActivityForResult(intent,1002);

    }


    /**
     * Inserts one row into comments_table. The type argument is stored in the comments_time
     * column, and status is stored as uploadstatus.
     */
    public void insertMessage(DriverDataBase dataBase, int caseId, String textMsg, String currentTime, String empName, String type, int status) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("comment_case_id", caseId);
        contentValues.put("text_msg", textMsg);
        contentValues.put("comment_date", currentTime);
        contentValues.put("emp_name", empName);
        contentValues.put("comments_time", type);
        contentValues.put("uploadstatus", status);
        dataBase.insertData(contentValues, "comments_table");

    }

    /**
     * Reloads the comments for this case from the database. The existing list object is cleared
     * and refilled rather than reassigned, so the reference handed to the adapter's constructor is
     * the one updated.
     */
    public void updateCaseMessage() {


        ArrayList<CommentMessage> arrayList = getCommentMessage(caseId);
        commentMessageArrayList.clear();
        commentMessageArrayList.addAll(arrayList);
        mSingleCaseAdapter.notifyDataSetChanged();
    }

    /**
     * Sets case_newly_add to 0 for this case, using the same table and case_id filter that
     * updateETAStatus uses.
     */
    private void updateNewLYCases(int caseId) {
        DriverDataBase dataBase = new DriverDataBase(getActivity());
        dataBase.openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("case_newly_add", 0);


        String[] caseIds = {String.valueOf(caseId)};
        dataBase.updateData(contentValues, " cases ", "case_id" + " =?", caseIds);
        dataBase.closeDatabase();
    }


}
