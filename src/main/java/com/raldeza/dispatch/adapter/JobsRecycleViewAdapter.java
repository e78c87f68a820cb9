/*
 * Fills a RecyclerView of job rows from a list of Jobs, and colours each row and its four service
 * buttons from the job's fields and from flags read out of the local driver database.
 * onBindViewHolder formats the name and id, then calls checkNewJob, checkJobDeleted and
 * checkCaseButton to choose the row's background, status light, bell and substitution or help
 * label; each of these opens the database, runs one query and closes it again. setButtonStatus
 * then styles the plow, salt, shovel and sidewalk-salt buttons. A tap clears the job's new flag in
 * the jobs table through updateNewLYJobs and pushes an EditJobFragment through the
 * FragmentNavigation callback. checkCaseButton also writes the case priority into the Jobs object,
 * so the edit screen gets that same object with the priority in it.
 */
package com.raldeza.dispatch.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeza.dispatch.R;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.fragments.EditJobFragment;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.pojomodels.Jobs;

import java.util.ArrayList;

/**
 * Binds one row layout per job; there is a single view type, and the row state comes from the Jobs
 * object plus three database lookups on every bind.
 */
public class JobsRecycleViewAdapter extends RecyclerView.Adapter<JobsRecycleViewAdapter.ViewHolderItems> {

    private Context mContext;
    private final LayoutInflater mLayoutInflator;
    /**
     * The caller's list is stored as given, not copied, so the caller must notify the adapter
     * after changing it, or positions and getItemCount drift apart.
     */
    private ArrayList<Jobs> mJobList;
    /**
     * May be null; a tap then only clears the job's new flag and opens nothing.
     */
    private FragmentNavigation mFragmentNavigation;
    /**
     * Not read while binding; it is only passed on as instance + 1 when a job is opened.
     */
    private int instance;

    /**
     * The inflater is fetched once here and reused by every onCreateViewHolder call.
     */
    public JobsRecycleViewAdapter(Context context, ArrayList<Jobs> jobList, int fragementInstance, FragmentNavigation fragmentNavigation) {
        super();
        instance = fragementInstance;
        mFragmentNavigation = fragmentNavigation;
        mContext = context;
        mJobList = jobList;
        mLayoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the holder caches the
     * child views so binding does no lookups.
     */
    @Override
    public ViewHolderItems onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflator.inflate(R.layout.jobsrecycleadapter, parent, false);
        ViewHolderItems viewHolderItems = new ViewHolderItems(view);
        return viewHolderItems;
    }

    @Override
    public void onBindViewHolder(ViewHolderItems holder, int position) {

        // The adapter position is used directly as the list index, so the list must match what was
        // last reported to the adapter.
        Jobs jobs = mJobList.get(position);
        String jobName = jobs.getName();
        // The internal id is used for the bracketed label and the case lookup, while getId is the
        // key for the new and deleted flags in the jobs table.
        int JobId = jobs.getJobInternalid();

        // Only the text between the first "]" and any second "]" is shown, and the leading
        // bracket part is replaced by the internal id; a name without a "]" is shown whole.
        String jobNamedata[] = (jobName.contains("]") ? jobName : "]" + jobName).split("]");
        String jobNumber;
        jobNumber = JobId+"";
        // Every label and the bell are reset first because holders are recycled; only the branches
        // below turn them back on for the current job.
        holder.caseBell.setVisibility(View.GONE);

        // Pads the internal id to four digits: id 7 gives "[0007] ", 42 gives "[0042] ", and 315
        // gives "[0315] "; ids of four or more digits, such as 12345, are shown unpadded.
        if(jobNumber.length() == 1) {
            jobNumber = "000" + jobNumber;
            holder.jobName.setText("[" + jobNumber + "] " + jobNamedata[1]);
        }else if(jobNumber.length() == 2){
            jobNumber = "00" + jobNumber;
            holder.jobName.setText("[" + jobNumber + "] " + jobNamedata[1]);
        }else if(jobNumber.length() == 3){
            jobNumber = "0" + jobNumber;
            holder.jobName.setText("[" + jobNumber + "] " + jobNamedata[1]);
        }else{
            holder.jobName.setText("[" + JobId + "] " + jobNamedata[1]);
        }
        holder.jobAddres.setText(jobs.getAddress());

        String serviceLevel = jobs.getServiceLevel();
        String locationType = jobs.getLocationType();

        // Hidden only when both values are empty; otherwise both are joined with ", ", so "High"
        // and "Lot" show as "High, Lot".
        if(TextUtils.isEmpty(serviceLevel) && TextUtils.isEmpty(locationType)){
            holder.jobArea.setVisibility(View.GONE);
        }else{
            holder.jobArea.setVisibility(View.VISIBLE);
            holder.jobArea.setText(serviceLevel+", "+locationType);
        }
            // Substitution and help labels start hidden so a recycled row does not keep the
            // previous job's text.
            holder.Substitution.setVisibility(View.GONE);
        holder.mHelpDriverTV.setVisibility(View.GONE);
        String jobHelpForDriver = jobs.getHelpForDriverName();
        String jobHelpByDriver = jobs.getHelpByDriverName();


        // checkNewJob is true when the jobs table has no row for this id with job_new_added = 1,
        // so this branch handles jobs not flagged new; the else branch handles flagged ones.
        if (checkNewJob(jobs.getId())) {
            // checkJobDeleted is false only when a row for this id has job_deleted = 0; that case
            // gets the jobDeleted colour and a disabled row. Every other case, including an id
            // missing from the table, goes on to the case and substitution styling.
            if (!checkJobDeleted(jobs.getId())) {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.jobDeleted));
                holder.itemView.setEnabled(false);
            } else {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.Text_White));
                holder.itemView.setEnabled(true);
                // A matching case row also overwrites the job's priority, which the next check
                // reads, so this call must come before the priority test.
                boolean FlagCaseButton = checkCaseButton(jobs.getDriverName(), jobs.getJobInternalid(), jobs);
                if (FlagCaseButton) {
                    holder.caseBell.setVisibility(View.VISIBLE);
                    // The priority compared here is the cases_Priority value that checkCaseButton
                    // just stored. Emergency cases reuse the jobDeleted colour, and any other
                    // priority gives yellow.
                    if (jobs.getPriority().equalsIgnoreCase("CA_SE_EMERGENCY")){

                        holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.jobDeleted));

                    }else{
                        holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.Yellow));
                    }

                    holder.caseBell.setImageResource(R.mipmap.case_bell1);
                    // Status light mapping, repeated in each branch: ST_IN_PROGRESS gives yellow,
                    // ST_COMPLETE green, and any other status grey; matching ignores case.
                    if (jobs.getStatus().equalsIgnoreCase("ST_IN_PROGRESS")) {
                        holder.statusImage.setImageResource(R.mipmap.yellow_light);

                    } else if (jobs.getStatus().equalsIgnoreCase("ST_COMPLETE")) {
                        holder.statusImage.setImageResource(R.mipmap.green_light);
                    } else {
                        holder.statusImage.setImageResource(R.mipmap.grey_light);

                    }
                    // In the case branch the help and substitution labels can both show, and
                    // neither changes the background, so the case colour stays. Help For wins over
                    // Helped By when both names are set.
                    if(!TextUtils.isEmpty(jobHelpForDriver)) {
                        holder.mHelpDriverTV.setVisibility(View.VISIBLE);
                        holder.mHelpDriverTV.setText("Help For: " + jobHelpForDriver);
                        holder.mHelpDriverTV.setTextColor(mContext.getResources().getColor(R.color.button_green));
                    }else if(!TextUtils.isEmpty(jobHelpByDriver)){
                        holder.mHelpDriverTV.setVisibility(View.VISIBLE);
                        holder.mHelpDriverTV.setText("Helped By: "+jobHelpByDriver);
                        holder.mHelpDriverTV.setTextColor(mContext.getResources().getColor(R.color.button_note));
                    }
                    // Substitution is tested with != null rather than isEmpty, so an empty driver
                    // name still shows the label; "Substituted By" shows no name.
                    if (jobs.getSubstitutedByDriverName() != null) {
                        holder.Substitution.setVisibility(View.VISIBLE);
                        holder.Substitution.setText("Substituted By");

                    } else if (jobs.getSubstitutionForDriverName() != null) {
                        holder.Substitution.setVisibility(View.VISIBLE);
                        holder.Substitution.setText("Substitution For " + jobs.getSubstitutionForDriverName());

                    }
                } else {
                    if (jobs.getStatus().equalsIgnoreCase("ST_IN_PROGRESS")) {
                        holder.statusImage.setImageResource(R.mipmap.yellow_light);

                    } else if (jobs.getStatus().equalsIgnoreCase("ST_COMPLETE")) {
                        holder.statusImage.setImageResource(R.mipmap.green_light);

                    } else {
                        holder.statusImage.setImageResource(R.mipmap.grey_light);

                    }

                    // Without a case, substitution wins over help: a substituted job gets the
                    // subtitu colour, and its help label stays hidden from the reset at the top.
                    if (jobs.getSubstitutedByDriverName() != null) {
                        holder.Substitution.setVisibility(View.VISIBLE);
                        holder.Substitution.setText("Substituted By");
                        holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.subtitu));
                    } else if (jobs.getSubstitutionForDriverName() != null) {
                        holder.Substitution.setVisibility(View.VISIBLE);
                        holder.Substitution.setText("Substitution For " + jobs.getSubstitutionForDriverName());
                        holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.subtitu));

                    }else{
                        // Help rows get their own backgrounds: helpdriver with green text for Help
                        // For, and helpedBy with note-coloured text for Helped By.
                        if(!TextUtils.isEmpty(jobHelpForDriver)) {
                            holder.mHelpDriverTV.setVisibility(View.VISIBLE);
                            holder.mHelpDriverTV.setText("Help For: " + jobHelpForDriver);
                            holder.mHelpDriverTV.setTextColor(mContext.getResources().getColor(R.color.button_green));
                            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.helpdriver));

                        }else if(!TextUtils.isEmpty(jobHelpByDriver)){
                            holder.mHelpDriverTV.setVisibility(View.VISIBLE);
                            holder.mHelpDriverTV.setText("Helped By: "+jobHelpByDriver);
                            holder.mHelpDriverTV.setTextColor(mContext.getResources().getColor(R.color.button_note));
                            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.helpedBy));

                        }else{
                            // With no substitution and no help the row is white; hiding the help
                            // view here repeats the reset done at the top.
                            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.Text_White));
                            holder.mHelpDriverTV.setVisibility(View.GONE);
                        }
                        holder.Substitution.setVisibility(View.GONE);
                    }

                }
            }
        } else {
            // Default background for a job still marked new; the substitution and help colours
            // below replace it. A recycled row may come disabled from a deleted job.
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.rowcolor));
            holder.itemView.setEnabled(true);

            // This light is set first; the substitution branches below set the same light again,
            // so the outcome is the same whichever branch runs.
            if (jobs.getStatus().equalsIgnoreCase("ST_IN_PROGRESS")) {
                holder.statusImage.setImageResource(R.mipmap.yellow_light);
            } else if (jobs.getStatus().equalsIgnoreCase("ST_COMPLETE")) {
                holder.statusImage.setImageResource(R.mipmap.green_light);
            } else {
                holder.statusImage.setImageResource(R.mipmap.grey_light);

            }
            // Same order as the not-new branch: substitution first, then Help For, then Helped By.
            // With none of these, the row keeps rowcolor and the help label stays hidden.
            if (jobs.getSubstitutedByDriverName() != null) {
                holder.Substitution.setVisibility(View.VISIBLE);
                holder.Substitution.setText("Substituted By");
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.subtitu));
                if (jobs.getStatus().equalsIgnoreCase("ST_IN_PROGRESS")) {
                    holder.statusImage.setImageResource(R.mipmap.yellow_light);
                } else if (jobs.getStatus().equalsIgnoreCase("ST_COMPLETE")) {
                    holder.statusImage.setImageResource(R.mipmap.green_light);
                } else {
                    holder.statusImage.setImageResource(R.mipmap.grey_light);

                }
            } else if (jobs.getSubstitutionForDriverName() != null) {
                holder.Substitution.setVisibility(View.VISIBLE);
                holder.Substitution.setText("Substitution For " + jobs.getSubstitutionForDriverName());
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.subtitu));
                if (jobs.getStatus().equalsIgnoreCase("ST_IN_PROGRESS")) {
                    holder.statusImage.setImageResource(R.mipmap.yellow_light);
                } else if (jobs.getStatus().equalsIgnoreCase("ST_COMPLETE")) {
                    holder.statusImage.setImageResource(R.mipmap.green_light);
                } else {
                    holder.statusImage.setImageResource(R.mipmap.grey_light);

                }
            }else{
                if(!TextUtils.isEmpty(jobHelpForDriver)) {
                    holder.mHelpDriverTV.setVisibility(View.VISIBLE);
                    holder.mHelpDriverTV.setText("Help For: " + jobHelpForDriver);
                    holder.mHelpDriverTV.setTextColor(mContext.getResources().getColor(R.color.button_green));
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.helpdriver));

                }else if(!TextUtils.isEmpty(jobHelpByDriver)){
                    holder.mHelpDriverTV.setVisibility(View.VISIBLE);
                    holder.mHelpDriverTV.setText("Helped By: "+jobHelpByDriver);
                    holder.mHelpDriverTV.setTextColor(mContext.getResources().getColor(R.color.button_note));
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.helpedBy));

                }
            }
        }

        // The description view is hidden when the text is null or empty, so a recycled row never
        // shows the previous job's work text.
        String jobDescription = jobs.getJobDescription();
        if (!TextUtils.isEmpty(jobDescription)) {
            holder.jobWork.setText(jobs.getJobDescription());
            holder.jobWork.setVisibility(View.VISIBLE);
        } else {
            holder.jobWork.setVisibility(View.GONE);
        }

        //Set button colours according to job status
        setButtonStatus(holder, jobs);

        // Implement Click Listener for recyclerview
        holder.itemView.setOnClickListener(new Listener(holder.itemView, jobs));
    }

    /**
     * Styles the four service buttons from three inputs per service: its show flag, its active
     * flag, and whether the job has a timeout. The four blocks below use the same decision table.
     */
    private void setButtonStatus(ViewHolderItems holder, Jobs jobs) {

        // With the show flag set, the image_ drawables are used: a non-null timeout gives green
        // when the service is active and grey when not, and a null timeout gives orange when
        // active and grey when not.
        if (jobs.isShowPlow()){
            if(jobs.getTimeOut() != null){
                if (jobs.isPlow()){
                    holder.plowingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_green_button));
                    holder.plowingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.plowingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_grey_button));
                    holder.plowingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }else {
                if (jobs.isPlow()) {
                    holder.plowingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_orange_button));
                    holder.plowingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.plowingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_grey_button));
                    holder.plowingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }
        } else {
            // Without the show flag, a non-null timeout gives buttons when active and button_ice
            // when not, and a null timeout gives button_orange when active and button_ice when
            // not. Text is white in every case.
            if(jobs.getTimeOut() != null){
                if (jobs.isPlow()){
                    holder.plowingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.buttons));
                    holder.plowingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.plowingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
                    holder.plowingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }else {
                if (jobs.isPlow()) {
                    holder.plowingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_orange));
                    holder.plowingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.plowingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
                    holder.plowingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }
        }

        // Same table as the plow button, driven by isShowSalt and isSalt.
        if (jobs.isShowSalt()){
            if(jobs.getTimeOut() != null){
                if (jobs.isSalt()){
                    holder.saltingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_green_button));
                    holder.saltingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.saltingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_grey_button));
                    holder.saltingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }else {
                if (jobs.isSalt()) {
                    holder.saltingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_orange_button));
                    holder.saltingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.saltingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_grey_button));
                    holder.saltingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }
        } else {
            if(jobs.getTimeOut() != null){
                if (jobs.isSalt()){
                    holder.saltingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.buttons));
                    holder.saltingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.saltingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
                    holder.saltingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }else {
                if (jobs.isSalt()) {
                    holder.saltingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_orange));
                    holder.saltingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.saltingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
                    holder.saltingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }
        }

        // Same table, driven by isShowShovel and isShovel.
        if (jobs.isShowShovel()){
            if(jobs.getTimeOut() != null){
                if (jobs.isShovel()){
                    holder.shovelingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_green_button));
                    holder.shovelingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.shovelingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_grey_button));
                    holder.shovelingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }else {
                if (jobs.isShovel()) {
                    holder.shovelingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_orange_button));
                    holder.shovelingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.shovelingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_grey_button));
                    holder.shovelingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }
        } else {
            if(jobs.getTimeOut() != null){
                if (jobs.isShovel()){
                    holder.shovelingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.buttons));
                    holder.shovelingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.shovelingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
                    holder.shovelingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }else {
                if (jobs.isShovel()) {
                    holder.shovelingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_orange));
                    holder.shovelingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.shovelingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
                    holder.shovelingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }
        }

        // Same table, driven by isShowSideWalkSalt and isSideWalkSalt.
        if (jobs.isShowSideWalkSalt()){
            if(jobs.getTimeOut() != null){
                if (jobs.isSideWalkSalt()){
                    holder.swSaltBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_green_button));
                    holder.swSaltBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.swSaltBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_grey_button));
                    holder.swSaltBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }else {
                if (jobs.isSideWalkSalt()) {
                    holder.swSaltBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_orange_button));
                    holder.swSaltBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.swSaltBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_grey_button));
                    holder.swSaltBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }
        } else {
            if(jobs.getTimeOut() != null){
                if (jobs.isSideWalkSalt()){
                    holder.swSaltBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.buttons));
                    holder.swSaltBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.swSaltBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
                    holder.swSaltBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }else {
                if (jobs.isSideWalkSalt()) {
                    holder.swSaltBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_orange));
                    holder.swSaltBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                } else {
                    holder.swSaltBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
                    holder.swSaltBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
                }
            }
        }
    }

    /**
     * Reads the size of the shared list live, so it reflects the caller's changes only once the
     * adapter is notified.
     */
    @Override
    public int getItemCount() {
        return mJobList.size();
    }


    /**
     * A new listener is made on every bind and replaces the old one, so a recycled view always
     * opens the job it currently shows.
     */
    class Listener implements View.OnClickListener {
        View itemView;
        Jobs jobs;


        public Listener(View itemView, Jobs jobs) {
            super();
            this.itemView = itemView;
            this.jobs = jobs;
        }

        @Override
        public void onClick(View v) {
            // The flag is cleared before navigating, so checkNewJob returns true for this job on
            // later binds. Nothing notifies the adapter here, so the row keeps its colour until it
            // is bound again.
            updateNewLYJobs(jobs.getId());
            if (mFragmentNavigation != null) {
                // The edit fragment gets instance + 1 and this same Jobs object, including any
                // priority that checkCaseButton stored on it.
                mFragmentNavigation.pushFragment(EditJobFragment.newInstance(instance + 1, jobs, "jobs"));
            }
        }
    }


    /**
     * Holds the row's child views, looked up once by id from the jobsrecycleadapter layout, so
     * onBindViewHolder only sets values on them.
     */
    class ViewHolderItems extends RecyclerView.ViewHolder {

        View itemView;
        ImageView statusImage, caseBell;
        TextView jobName, jobAddres, jobWork, Substitution,jobArea;
        Button plowingBT, saltingBT, shovelingBT, swSaltBT;

        LinearLayout mJobsLinear;
        private final TextView mHelpDriverTV;

        public ViewHolderItems(View itemView) {
            super(itemView);
            this.itemView = itemView;
            statusImage = (ImageView) itemView.findViewById(R.id.image_Status);
            caseBell = (ImageView) itemView.findViewById(R.id.bell);
            jobName = (TextView) itemView.findViewById(R.id.Job_Name);
            jobAddres = (TextView) itemView.findViewById(R.id.Job_address);
            jobArea = (TextView) itemView.findViewById(R.id.Job_Area);
            jobWork = (TextView) itemView.findViewById(R.id.Job_Work);
            Substitution = (TextView) itemView.findViewById(R.id.Substitution);
            plowingBT = (Button) itemView.findViewById(R.id.plowing_BT);
            saltingBT = (Button) itemView.findViewById(R.id.salt_BT);
            shovelingBT = (Button) itemView.findViewById(R.id.shoveling_BT);
            swSaltBT = (Button) itemView.findViewById(R.id.sw_salt_BT);
            mJobsLinear = (LinearLayout) itemView.findViewById(R.id.linearJob);
            mHelpDriverTV = (TextView)itemView.findViewById(R.id.helpDriver);
        }

    }

    /**
     * Returns true when the cases table has a row for this driver name and job number, and in that
     * case copies that row's cases_Priority onto the given job. It returns false, and leaves the
     * job as it was, when there is no row or the cursor is null.
     */
    protected boolean checkCaseButton(String case_driver_name, int case_job_number, Jobs jobs) {
        boolean flag = false;
        DriverDataBase driverDataBase = new DriverDataBase(mContext);
        driverDataBase.openDatabase();
        // Double single quotes so the name stays a string literal in the query
        String escapedDriverName = case_driver_name == null ? null : case_driver_name.replace("'", "''");
        // Quotes are doubled before the name goes into the query, so "O'Neil" becomes 'O''Neil'
        // and stays one literal; the job number is an int and needs no quoting.
        Cursor cursor = driverDataBase.getData("Select * from  " +
                "cases " +
                " where case_driver_name = '" + escapedDriverName + "' and case_job_number = " + case_job_number);
        // Only the first matching row is read; when several cases match, their order decides which
        // priority is kept.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

            String Priority = cursor.getString(cursor.getColumnIndex("cases_Priority"));
            jobs.setPriority(Priority);
            flag = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        // The cursor is closed before the database, and both are opened again on the next call;
        // nothing is cached between binds.
        driverDataBase.closeDatabase();
        return flag;
    }
    /**
     * Returns false when a jobs row with this id has job_new_added = 1. It returns true when there
     * is no such row or the cursor is null, so an unknown id is treated like a job that is not
     * new.
     */
    protected boolean checkNewJob(int job_Id) {
        boolean flag = true;
        DriverDataBase driverDataBase = new DriverDataBase(mContext);
        driverDataBase.openDatabase();
        Cursor cursor = driverDataBase.getData("Select * from  " +
                "jobs " +
                " where job_new_added = 1 and job_id = " + job_Id);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            flag = false;
        }
        if (cursor != null) {
            cursor.close();
        }
        driverDataBase.closeDatabase();
        return flag;
    }

    /**
     * Returns false when a jobs row with this id has job_deleted = 0. It returns true when no such
     * row exists, including when the id is missing or the cursor is null.
     */
    protected boolean checkJobDeleted(int job_Id) {
        boolean flag = true;
        DriverDataBase driverDataBase = new DriverDataBase(mContext);
        driverDataBase.openDatabase();
        Cursor cursor = driverDataBase.getData("Select * from  " +
                "jobs " +
                " where job_deleted = 0 and job_id = " + job_Id);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            flag = false;
        }
        if (cursor != null) {
            cursor.close();
        }
        driverDataBase.closeDatabase();
        return flag;
    }


    /**
     * Sets job_new_added to 0 on every jobs row with this job_id. The id goes in as a bound
     * argument, not as concatenated text. After this, checkNewJob returns true for the id.
     */
    private void updateNewLYJobs(int job_Id) {
        DriverDataBase driverDataBase = new DriverDataBase(mContext);
        driverDataBase.openDatabase();
        ContentValues contentValues = new ContentValues();
        String whereClause;
        String[] whereArgs;
        contentValues.put("job_new_added", 0);
        whereClause = "job_id =?";
        whereArgs = new String[]{String.valueOf(job_Id)};
        driverDataBase.updateData(contentValues, " jobs ", whereClause, whereArgs);
        driverDataBase.closeDatabase();
    }
}
