/*
 * Shows four spinners for a job's plowing, salting, shoveling and sidewalk salting percentages and
 * writes the chosen values back to that job's row in the local database. newInstance packs the job
 * id and four task flags into the arguments, and onCreateView reads them, loads the job, picks
 * each spinner's value list, preselects stored percentages and decides which spinners are
 * editable. Selection listeners copy each choice into a string field. The save button passes those
 * fields to savePercentData, then starts NetworkService and returns through HomeActivity's back
 * stack.
 */
package com.raldeza.dispatch.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.raldeza.dispatch.utils.NetworkService;

public class WorkDoneFragment extends BaseFragment implements View.OnClickListener{
    private TextView mSavePercent;
    private Spinner mPlowSpinner,mSideWalkSpinner,mShovelSpinner,mSaltSpinner;
    private FragmentNavigation mFragmentNavigation;
    private String plowingPercent,saltingPercent,shovelingPercent,sideWalkPercent;
    private int instance;
    /**
     * Task flags read from the arguments; a value of 1 makes that task's spinner editable and
     * gives it the list that starts at 100, and any other value leaves it disabled on the list
     * that starts at 0.
     */
    private int plowingCheck, saltingCheck, shovelingCheck, swSaltCheck;
    private int mjobId;
    /**
     * The keys put here must match the ones read in onCreateView, where JOB_ID picks both the job
     * that is loaded and the row that savePercentData later updates.
     */
    public static WorkDoneFragment newInstance(int instance, int plowingCheck, int saltingCheck, int shovelingCheck,int swSaltCheck,int jobId) {
        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE", instance);
        args.putInt("PLOWING", plowingCheck);
        args.putInt("SALTING", saltingCheck);
        args.putInt("SHOVELING", shovelingCheck);
        args.putInt("SWSALTING", swSaltCheck);
        args.putInt("JOB_ID", jobId);
        WorkDoneFragment fragment = new WorkDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Both lists hold the same five values in a different order, and a spinner with no
     * preselection stays at index 0, so it shows 100 with percent and 0 with percent0.
     */
    private String percent[] = {"100", "75", "50","25","0"};
    private String percent0[] = {"0", "100", "75", "50","25"};
    private Jobs jobs;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.workdonefragment, container, false);
        Bundle args = getArguments();
        instance = args.getInt("ARGS_INSTANCE");
        plowingCheck = args.getInt("PLOWING");
        saltingCheck = args.getInt("SALTING");
        shovelingCheck = args.getInt("SHOVELING");
        swSaltCheck = args.getInt("SWSALTING");
        // The host must be an AppCompatActivity here, and a HomeActivity for the back button, or
        // these casts throw.
        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardFrom(getActivity(), toolbar);
                ((HomeActivity) getActivity()).checkBackStack();
            }
        });
        mSavePercent = (TextView) view.findViewById(R.id.savePercent);
        mSavePercent.setOnClickListener(this);
        mPlowSpinner = (Spinner) view.findViewById(R.id.plowSpinner);
        mSaltSpinner = (Spinner) view.findViewById(R.id.saltSpinner);
        mShovelSpinner = (Spinner) view.findViewById(R.id.shovelingSpinner);
        mSideWalkSpinner = (Spinner) view.findViewById(R.id.sideWalkSpinner);
        mjobId = getArguments().getInt("JOB_ID");
        // jobs has to be loaded before setSpinnerAdapter, which reads its isShow flags to choose
        // each adapter, and it must not be null because its getters are called right after.
        jobs = getJobEstTime(mjobId);
        // Adapters are attached before the stored values are preselected, because setSelection
        // takes an index into the list the adapter holds.
        setSpinnerAdapter();
        String plowing = jobs.getPlowPercent();
        String salting = jobs.getSaltPercent();
        String shoveling = jobs.getShovelPercent();
        String swSalt = jobs.getSWSaltPercent();

        if (jobs.isShowPlow()) {
            mPlowSpinner.setEnabled(false);
        } else {
            if (plowing != null) {
                for (int i = 0; i < percent.length; i++) {
                    // Matching uses percent and only when the flag is 1, the case where
                    // setSpinnerAdapter gave this spinner percent; for example a stored "50"
                    // matches index 2 and selects "50", and a value with no match leaves index 0.
                    if (percent[i].equalsIgnoreCase(plowing) && plowingCheck == 1) {
                        mPlowSpinner.setSelection(i);
                    }
                }
            }
        }
        if (jobs.isShowSalt()) {
            mSaltSpinner.setEnabled(false);
        } else {
            if (salting != null) {
                for (int i = 0; i < percent.length; i++) {
                    if (percent[i].equalsIgnoreCase(salting) && saltingCheck == 1) {
                        mSaltSpinner.setSelection(i);
                    }
                }
            }
        }
        if (jobs.isShowShovel()) {
            mShovelSpinner.setEnabled(false);
        } else {
            if(shoveling!=null) {
                for (int i = 0; i < percent.length; i++)
                    if (percent[i].equalsIgnoreCase(shoveling) && shovelingCheck == 1) {
                        mShovelSpinner.setSelection(i);
                    }
            }
        }
        if (jobs.isShowSideWalkSalt()) {
            mSideWalkSpinner.setEnabled(false);
        } else {
            if(swSalt!=null) {
                for (int i = 0; i < percent.length; i++) {
                    if (percent[i].equalsIgnoreCase(swSalt) && swSaltCheck == 1) {
                        mSideWalkSpinner.setSelection(i);
                    }
                }
            }
        }

        // These checks run last, so each spinner's final enabled state depends only on its flag
        // and replaces any setEnabled(false) from the isShow branches above.
        if (plowingCheck == 1) {
            mPlowSpinner.setEnabled(true);
        } else {
            mPlowSpinner.setEnabled(false);
        }
        if (saltingCheck == 1) {
            mSaltSpinner.setEnabled(true);
        } else {
            mSaltSpinner.setEnabled(false);
        }
        if (shovelingCheck == 1) {
            mShovelSpinner.setEnabled(true);
        } else {
            mShovelSpinner.setEnabled(false);
        }
        if (swSaltCheck == 1) {
            mSideWalkSpinner.setEnabled(true);
        } else {
            mSideWalkSpinner.setEnabled(false);
        }
        return view;
    }
    /**
     * A task gets percent only when its isShow flag is false and its check flag is 1; in every
     * other case it gets percent0, so the spinner opens on 0. The listeners wired below are the
     * only source of the values that save writes.
     */
    private void setSpinnerAdapter() {
        ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, percent);
        ArrayAdapter<String> adapter_state0 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, percent0);
        adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (jobs.isShowPlow()) {
            mPlowSpinner.setAdapter(adapter_state0);
        } else {
            if(plowingCheck == 1) {
                mPlowSpinner.setAdapter(adapter_state);
            } else {
                mPlowSpinner.setAdapter(adapter_state0);
            }
        }
        if(jobs.isShowSalt()) {
            mSaltSpinner.setAdapter(adapter_state0);
        } else {
            if(saltingCheck==1) {
                mSaltSpinner.setAdapter(adapter_state);
            } else {
                mSaltSpinner.setAdapter(adapter_state0);
            }
        }
        if (jobs.isShowShovel()) {
            mShovelSpinner.setAdapter(adapter_state0);
        } else {
            if(shovelingCheck == 1) {
                mShovelSpinner.setAdapter(adapter_state);
            } else {
                mShovelSpinner.setAdapter(adapter_state0);
            }
        }
        if(jobs.isShowSideWalkSalt()) {
            mSideWalkSpinner.setAdapter(adapter_state0);
        } else {
            if(swSaltCheck==1) {
                mSideWalkSpinner.setAdapter(adapter_state);
            } else {
                mSideWalkSpinner.setAdapter(adapter_state0);
            }
        }
        // The four percent fields are set only inside these listeners, so whatever each holds when
        // save is tapped is what savePercentData writes.
        mPlowSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // position is already the chosen index, so the field takes the string at that
                // index; for example position 1 gives "75" with percent or "100" with percent0.
                mPlowSpinner.setSelection(position);
                plowingPercent = (String) mPlowSpinner.getSelectedItem();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSaltSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                mSaltSpinner.setSelection(position);
                saltingPercent = (String) mSaltSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mShovelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                mShovelSpinner.setSelection(position);
                shovelingPercent = (String) mShovelSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSideWalkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                mSideWalkSpinner.setSelection(position);
                sideWalkPercent = (String) mSideWalkSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    //on attach call when attached to the activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mFragmentNavigation stays null when the host does not implement FragmentNavigation.
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.savePercent:
                // The row is written and the database closed before NetworkService is started, and
                // only then does the fragment leave through HomeActivity's back stack.
                savePercentData(plowingPercent,saltingPercent,shovelingPercent,sideWalkPercent);
                Intent service = new Intent(getActivity(), NetworkService.class);
                getActivity().startService(service);
                Toast.makeText(getActivity(),"Data Saved",Toast.LENGTH_SHORT).show();
                ((HomeActivity)getActivity()).checkBackStack();
                break;
        }
    }
    /**
     * Updates only the jobs row whose job_id equals mjobId, with the job id passed as a bound
     * argument. The parameters arrive in the order plow, salt, shovel, sidewalk, but the columns
     * are put in a different order, so each value must stay paired with its column name.
     */
    private void savePercentData(String plowingPer, String saltingper,String shovelingPer,String swsaltingPer) {
        DriverDataBase dataBase = new DriverDataBase(getActivity());
        dataBase.openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("job_plow_perc", plowingPer);
        contentValues.put("job_shovel_perc", shovelingPer);
        contentValues.put("job_salt_perc", saltingper);
        contentValues.put("job_swsalt_perc",swsaltingPer);
        // job_pec_upload_status is reset to 0 on every save, whatever value it held before.
        contentValues.put("job_pec_upload_status", 0);
        String[] jobId = new String[]{String.valueOf(mjobId)};
        dataBase.updateData(contentValues, " jobs ", "job_id =?", jobId);
        dataBase.closeDatabase();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
