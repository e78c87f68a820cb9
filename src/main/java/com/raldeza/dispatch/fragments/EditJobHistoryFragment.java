/*
 * Builds the whole screen once in onCreateView from the arguments Bundle that newInstance filled;
 * nothing on it is edited or saved. The job status picks a light colour, each service button is
 * styled by setService, and the times go through formatTime. The note button pushes NoteFragment
 * through the FragmentNavigation taken in onAttach. The toolbar's up arrow casts the host to
 * HomeActivity, so only that activity can host this fragment.
 */
package com.raldeza.dispatch.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.pojomodels.Jobs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Read-only view of a past job from the history: services, parking and sidewalk inches, time in
 * and time out, and a button to its notes and photos (NoteFragment in EDIT_HISTORY mode). The job
 * comes from the server, so a show flag means the service is offered, as in
 * JobsHistoryRecycleViewAdapter.
 */
public class EditJobHistoryFragment extends BaseFragment {

    /**
     * The tab instance, passed on unchanged to NoteFragment.
     */
    private int instance;
    private Jobs jobsData;
    private FragmentNavigation mFragmentNavigation;

    /**
     * The fragment must be made here: onCreateView reads both keys from getArguments and fails
     * without them. The arguments survive recreation, unlike constructor fields.
     */
    public static EditJobHistoryFragment newInstance(int instance, Jobs jobs) {
        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE", instance);
        args.putSerializable("JOB_DATA", jobs);
        EditJobHistoryFragment fragment = new EditJobHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editjobhistoryfragment, container, false);
        Bundle bundle = getArguments();
        instance = bundle.getInt("ARGS_INSTANCE");
        jobsData = (Jobs) bundle.getSerializable("JOB_DATA");
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).checkBackStack();
            }
        });

        // Drops everything up to and including the first "] ", e.g. "[A] Main St" becomes "Main
        // St"; names without it are shown whole.
        String jobName = jobsData.getName();
        if (jobName != null && jobName.contains("] ")) {
            jobName = jobName.substring(jobName.indexOf("] ") + 2);
        }
        ((TextView) view.findViewById(R.id.job_location_TV)).setText("Location: " + (jobName == null ? "" : jobName));
        ((TextView) view.findViewById(R.id.job_driver_name_TV)).setText("Driver: " + jobsData.getDriverName());

        // Matched case-insensitively; any other status, null included, gives the grey light.
        String status = jobsData.getStatus();
        ImageView statusImage = view.findViewById(R.id.status);
        if ("ST_IN_PROGRESS".equalsIgnoreCase(status)) {
            statusImage.setImageResource(R.mipmap.yellow_light);
        } else if ("ST_COMPLETE".equalsIgnoreCase(status)) {
            statusImage.setImageResource(R.mipmap.green_light);
        } else {
            statusImage.setImageResource(R.mipmap.grey_light);
        }

        setService((Button) view.findViewById(R.id.Plowing), jobsData.isShowPlow(), jobsData.isPlow());
        setService((Button) view.findViewById(R.id.Shoveling), jobsData.isShowShovel(), jobsData.isShovel());
        setService((Button) view.findViewById(R.id.parking_salt), jobsData.isShowSalt(), jobsData.isSalt());
        setService((Button) view.findViewById(R.id.sidewalk_salting), jobsData.isShowSideWalkSalt(), jobsData.isSideWalkSalt());
        // The ice check has no show flag, so it is always treated as offered.
        setService((Button) view.findViewById(R.id.checkIce), true, jobsData.isCheck());

        ((TextView) view.findViewById(R.id.parking_inches_TV)).setText(String.format(Locale.US, "%.2f", jobsData.getParkingInches()));
        ((TextView) view.findViewById(R.id.sidewalk_inches_TV)).setText(String.format(Locale.US, "%.2f", jobsData.getSidewalkInches()));
        ((TextView) view.findViewById(R.id.Time_In_TV)).setText("Time In\n" + formatTime(jobsData.getTimeIn()));
        ((TextView) view.findViewById(R.id.Time_Out_TV)).setText("Time Out\n" + formatTime(jobsData.getTimeOut()));

        view.findViewById(R.id.note_BT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFragmentNavigation != null) {
                    // Service level and location type are joined with a comma into one string.
                    // With no FragmentNavigation host the tap does nothing.
                    mFragmentNavigation.pushFragment(NoteFragment.newInstance(instance, jobsData.getServiceLevel() + "," + jobsData.getLocationType(),
                            jobsData.getJobDescription(), jobsData.getId(), jobsData, "EDIT_HISTORY"));
                }
            }
        });
        return view;
    }

    /**
     * Same look as the history list: a service not offered is greyed out; otherwise a done
     * service is green after time out and orange before it, and an undone one is plain. The
     * buttons only show state.
     */
    private void setService(Button button, boolean show, boolean done) {
        // Disabled before any branch, so even the early return leaves a button that only shows
        // state.
        button.setEnabled(false);
        if (!show) {
            button.setBackgroundResource(R.drawable.imagebutton);
            button.setTextColor(getResources().getColor(R.color.colorSalt));
            return;
        }
        if (!done) {
            button.setBackgroundResource(R.drawable.button_ice);
        } else if (jobsData.getTimeOut() != null) {
            button.setBackgroundResource(R.drawable.buttons);
        } else {
            button.setBackgroundResource(R.drawable.button_orange);
        }
        button.setTextColor(getResources().getColor(R.color.Text_White));
    }

    /**
     * "yyyy-MM-ddTHH:mm..." shows as "hh:mm a"; no time, or one that does not parse, shows "None".
     */
    private String formatTime(String dateTime) {
        // Only the part after the first "T" is parsed, and parse stops after hours and minutes. So
        // a time part of "14:30:00" gives "02:30 PM". A value ending in "T" leaves no second part;
        // the resulting exception is caught and "None" is returned.
        if (dateTime != null && dateTime.contains("T")) {
            try {
                DateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
                return new SimpleDateFormat("hh:mm a", Locale.US).format(format.parse(dateTime.split("T")[1]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "None";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is kept only when the host implements FragmentNavigation; otherwise it
        // stays null.
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }
}
