/*
 * Lets a driver adjust the salt and brine quantities recorded for one job, then save them and open
 * the camera. onCreateView loads the job's salt rows and brine types and seeds every brine
 * quantity from the first salt row. It shows both lists through TimeOutRecycleAdapter, which
 * reports plus/minus taps and checkbox changes back through the UpdateSaltQuantity callbacks. The
 * Yes/No buttons set isBrineSeclected, which decides which list quantity edits go to and which
 * list's selections are cleared. Save is enabled only while some row is checked; it writes salt
 * updates, brine inserts and the job's brine flag to DriverDataBase, then starts CameraActivity
 * and NetworkService.
 */
package com.raldeza.dispatch.fragments;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raldeza.dispatch.CameraActivity;
import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.adapter.TimeOutRecycleAdapter;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.interfaces.RequestPremissionCallBackListener;
import com.raldeza.dispatch.interfaces.UpdateSaltQuantity;
import com.raldeza.dispatch.pojomodels.BrineType;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.raldeza.dispatch.pojomodels.SaltlistPojo;
import com.raldeza.dispatch.utils.NetworkService;

import java.util.ArrayList;

/**
 * Serves as the click listener for the Yes, No and Save buttons, and as the UpdateSaltQuantity
 * receiver handed to every adapter it builds.
 */
public class EditTimeOutFragment extends BaseFragment implements View.OnClickListener,UpdateSaltQuantity {

    private Jobs mJobsData;
    private RelativeLayout mBrineType;
    private String mJobAddress;
    /**
     * isBrineSeclected is 0 (salt mode, the initial state) after No and 1 (brine mode) after Yes;
     * updateSaltQuantity uses it to pick a list, and updateBrine stores it in the job row.
     */
    private int mRoutId,mJobId,value=0,value1=0,isBrineSeclected=0;
    private RecyclerView mRecycleBrineType;
    private ArrayList<SaltlistPojo> saltlistPojoArrayList;
    private TimeOutRecycleAdapter timeOutRecycleAdapter;
    private Button mYesBT,mNoBT,mSaveSaltButton;
    private ArrayList<BrineType>mBrineTypeList;
    /**
     * True only while Save is enabled; the checkbox callbacks set it and disableCameraButton
     * clears it, and Save clicks are ignored while it is false.
     */
    private boolean isSaveCheck;

    /**
     * Packs the arguments under the keys that onCreateView reads back; the Jobs object travels as
     * a Serializable.
     */
    public static EditTimeOutFragment newInstance(int instance, int jobId, int routId, String jobAddress, Jobs jobsData) {

        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE",instance);
        args.putInt("JOB_ID",jobId);
        args.putInt("ROUTE_ID",routId);
        args.putString("JOB_ADDRESS",jobAddress);
        args.putSerializable("JOBS", jobsData);
        EditTimeOutFragment fragment = new EditTimeOutFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edittimeoutfragment, container, false);
        Bundle bundle = getArguments();
        mBrineTypeList = new ArrayList<BrineType>();
        mJobId = bundle.getInt("JOB_ID");
        mRoutId = bundle.getInt("ROUTE_ID");
        mJobAddress = bundle.getString("JOB_ADDRESS");
        mJobsData = (Jobs)bundle.getSerializable("JOBS");
        mBrineType = (RelativeLayout)view.findViewById(R.id.brineType);
        mRecycleBrineType = (RecyclerView)view.findViewById(R.id.recycleTimeOut);
        mYesBT = (Button)view.findViewById(R.id.button_yes);
        mNoBT = (Button)view.findViewById(R.id.no_button);
        mSaveSaltButton = (Button)view.findViewById(R.id.Save_BT);
        saltlistPojoArrayList = new ArrayList<SaltlistPojo>();
        Toolbar toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity)getActivity()).checkBackStack();
            }
        });
        // The brine section is visible only when the crew type contains "Everest"; String.contains
        // is case-sensitive, so "everest" would hide it.
        String crewType = getCrewTypeFromDatabase();
        String everest = "Everest";
        boolean isContains = crewType.contains(everest);
        if (isContains){
            mBrineType.setVisibility(View.VISIBLE);
        }
        else {

            mBrineType.setVisibility(View.GONE);
        }

        saltlistPojoArrayList=getSaltList(mJobId,mRoutId);
        // The salt list must have at least one row, because get(0) on an empty ArrayList throws
        // IndexOutOfBoundsException; a first quantity of 2.5 gives 10.0.
        double jobsQuantity = saltlistPojoArrayList.get(0).getQuantity()*4.0;

        mBrineTypeList = getBrineType();
        // Every brine type starts with the same quantity, overwriting whatever getBrineType
        // returned.
        for (BrineType entry : mBrineTypeList)
        {
            entry.setQuantity(jobsQuantity);
        }
        // Starts in salt mode, matching the initial isBrineSeclected of 0.
        saltlist(0);
        mYesBT.setOnClickListener(this);
        mNoBT.setOnClickListener(this);
        mSaveSaltButton.setOnClickListener(this);

        return view;
    }

    /**
     * saltlist and setBrine both build a new adapter over the same two lists and differ only in
     * the check value passed to it, so each mode switch rebinds the RecyclerView from scratch.
     */
    private void saltlist(int check)
    {
        timeOutRecycleAdapter = new TimeOutRecycleAdapter(getActivity(),saltlistPojoArrayList,this,check,mBrineTypeList);
        mRecycleBrineType.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleBrineType.setAdapter(timeOutRecycleAdapter);
    }
    private void setBrine(int check)
    {
        timeOutRecycleAdapter = new TimeOutRecycleAdapter(getActivity(),saltlistPojoArrayList,this,check,mBrineTypeList);
        mRecycleBrineType.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleBrineType.setAdapter(timeOutRecycleAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // No returns to salt mode, clears every brine selection and disables Save until a salt
            // row is checked again.
            case R.id.no_button:
                mYesBT.setBackgroundColor(getResources().getColor(R.color.button_yes_back));
                mNoBT.setBackgroundColor(getResources().getColor(R.color.TextHeaderColor));
                mNoBT.setTextColor(getResources().getColor(R.color.Text_White));
                isBrineSeclected = 0;
                mYesBT.setTextColor(getResources().getColor(R.color.button_yes));
                saltlist(0);
                changeBrineState();
                disableCameraButton();
                break;
            // Yes switches to brine mode, clears every salt selection and disables Save until a
            // brine row is checked.
            case R.id.button_yes:
                mYesBT.setBackgroundColor(getResources().getColor(R.color.TextHeaderColor));
                mNoBT.setBackgroundColor(getResources().getColor(R.color.button_yes_back));
                mYesBT.setTextColor(getResources().getColor(R.color.Text_White));
                mNoBT.setTextColor(getResources().getColor(R.color.button_yes));
                isBrineSeclected = 1;
                setBrine(1);
                changeSaltState();
                disableCameraButton();
                break;
            case R.id.Save_BT:
                // The save runs from the permission callback once the camera permission is
                // granted.
                if (isSaveCheck){

                    ((HomeActivity)getActivity()).checkPermissionForMarshMello(new RequestPremissionCallBackListener() {
                        @Override
                        public void onPremissionGranted() {
                            saveValuesInDatabase();
                        }
                    },Manifest.permission.CAMERA,Manifest.permission.FLASHLIGHT);
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    {
                        saveValuesInDatabase();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Updates every salt row, including unchecked ones, which are saved with quantity 0 (an
     * unchecked row showing 3 is written as 0, and the in-memory row is zeroed too). Brine types
     * are inserted only when checked. The job flag, the camera and the sync service follow, in
     * that order.
     */
    private void saveValuesInDatabase() {
        for (SaltlistPojo saltlistPojo: saltlistPojoArrayList){
            if (!saltlistPojo.isSelected()){
                saltlistPojo.setQuantity(0);
            }
            saveSalt(saltlistPojo);
        }
        for(BrineType brineType : mBrineTypeList){
            if (brineType.isSelected()){
                saveBrine(brineType);
            }
        }
        updateBrine();
        Toast.makeText(getActivity(),"Starting Camera Please wait..",Toast.LENGTH_LONG).show();
            SaveAllJobOpenCamera("F");
            Intent intentService = new Intent(getActivity(),NetworkService.class);
            getActivity().startService(intentService);
    }

    /**
     * Matches the job row on mJobsData.getId() rather than the JOB_ID argument, writing the
     * current Yes/No choice.
     */
    private void updateBrine() {
        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        driverDataBase.openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("job_isbrine_selected",isBrineSeclected);
        String[] args = {String.valueOf(mJobsData.getId())};
        driverDataBase.updateData(contentValues," jobs ","job_id =?",args);
        driverDataBase.closeDatabase();
    }

    /**
     * The camera is started through the host activity with request code 1003, so the result
     * reaches the activity's onActivityResult, not this fragment's. imageType is sent as "image_type".
     */
    private void SaveAllJobOpenCamera(String imageType) {
        Intent takepictureIntent = new Intent(getActivity(), CameraActivity.class);
        takepictureIntent.putExtra("image_type", imageType);
        takepictureIntent.putExtra("activity", "EDITFRAGMENT");
        takepictureIntent.putExtra("jobs_data_edit", mJobsData);
        takepictureIntent.putExtra("image_check_type", "jobsdata");
        getActivity().startActivityForResult(takepictureIntent,  1003);
    }

    @Override
    public void addQuantity(int position) {
        // Any non-null second argument means increment; only null decrements.
        updateSaltQuantity(position,"Add");
    }

    @Override
    public void reduceQuantity(int position) {
        updateSaltQuantity(position, null);
    }

    @Override
    public void changeState(boolean isCheckd) {
        if (isCheckd){
            mSaveSaltButton.setEnabled(true);
            isSaveCheck = true;
            mSaveSaltButton.setBackgroundColor(getActivity().getResources().getColor(R.color.button_green));
        }
        else {
            boolean isCheck = checkState();
            if (!isCheck){
                disableCameraButton();
            }

        }
    }

    @Override
    public void changeBrineState(boolean isCheckd) {
        if (isCheckd){
            isSaveCheck = true;
            mSaveSaltButton.setEnabled(true);
            mSaveSaltButton.setBackgroundColor(getActivity().getResources().getColor(R.color.button_green));

        }else {
            boolean isBrineCheck = checkStateBrine();
            if(!isBrineCheck){
                disableCameraButton();
            }
        }
        timeOutRecycleAdapter.notifyDataSetChanged();
    }

    private void disableCameraButton() {
        isSaveCheck = false;
        mSaveSaltButton.setEnabled(false);
        mSaveSaltButton.setBackgroundColor(getActivity().getResources().getColor(R.color.button_checkIce));
    }

    private void changeSaltState() {
        for (SaltlistPojo saltlistPojo : saltlistPojoArrayList){
            saltlistPojo.setSelected(false);
        }
    }
    private void changeBrineState() {
        for (BrineType brineType : mBrineTypeList){
            brineType.setSelected(false);
        }
    }

    private boolean checkState() {
        for (SaltlistPojo saltPojo : saltlistPojoArrayList) {
            if (saltPojo.isSelected()){
                return true;
            }
        }
        return false;
    }

    private boolean checkStateBrine() {
        for (BrineType brineTypeCheck : mBrineTypeList) {
            if (brineTypeCheck.isSelected()){
                return true;
            }
        }
        return false;
    }

    private void updateSaltQuantity(int position, String isIncrement) {
        // Steps by exactly one unit and clamps at zero: 0.5 reduced gives max(0, -0.5) = 0, and
        // 0.5 increased gives 1.5. The position indexes whichever list the current mode selects.
        double step = isIncrement != null ? 1 : -1;
        if (isBrineSeclected == 1) {
            BrineType brineType = mBrineTypeList.get(position);
            brineType.setQuantity(Math.max(0, brineType.getQuantity() + step));
        } else {
            SaltlistPojo saltlistPojo = saltlistPojoArrayList.get(position);
            saltlistPojo.setQuantity(Math.max(0, saltlistPojo.getQuantity() + step));
        }
        timeOutRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts a new saltlist row for the job, using the brine type's id as saltlist_id and status
     * 0. Saving twice inserts two rows.
     */
    private void saveBrine(BrineType brineType) {
        DriverDataBase dataBase = new DriverDataBase(getActivity());
        dataBase.openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("saltlist_name",brineType.getName());
        contentValues.put("saltlist_quantity",brineType.getQuantity());
        contentValues.put("saltlist_status",0);
        contentValues.put("saltlist_job_id",mJobId);
        contentValues.put("saltlist_id",brineType.getId());
        dataBase.insertData(contentValues," saltlist ");
        dataBase.closeDatabase();

    }

    /**
     * Updates the existing saltlist row that matches both this job id and the salt id, resetting
     * its status to 0.
     */
    private void saveSalt(SaltlistPojo saltlistPojo) {

        DriverDataBase dataBase = new DriverDataBase(getActivity());
        dataBase.openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("saltlist_quantity",saltlistPojo.getQuantity());
        contentValues.put("saltlist_status",0);
        String[] whereArgs = {String.valueOf(mJobId),String.valueOf(saltlistPojo.getId())};
        dataBase.updateData(contentValues," saltlist ","saltlist_job_id =? and saltlist_id =? ",whereArgs);
        dataBase.closeDatabase();
    }
}
