/*
 * Shows jobs in a RecyclerView, one row per Jobs entry, and opens an EditJobHistoryFragment for a
 * tapped job. Each bind builds a display name from the raw job name, fills the address, service
 * level and location type, and picks a status light. It then settles the row background and labels
 * in two passes, first for substitution and then for helping drivers, where the second pass
 * overrides the first. Last, four service buttons are styled from each job's show flags, its
 * matching boolean flags and whether a time-out is recorded.
 */
package com.raldeza.dispatch.adapter;

import android.content.Context;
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
import com.raldeza.dispatch.fragments.EditJobHistoryFragment;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.pojomodels.Jobs;

import java.util.ArrayList;

public class JobsHistoryRecycleViewAdapter extends RecyclerView.Adapter<JobsHistoryRecycleViewAdapter.ViewHolderItems> {
    /**
     * Fetched once from the constructor's context and reused for every row inflated.
     */
    private final LayoutInflater mLayoutInflator;
    /**
     * Level number from the caller; a tapped row hands instance + 1 to EditJobHistoryFragment.
     */
    private int instance;
    private FragmentNavigation mFragmentNavigation;
    /**
     * Held by reference, so the caller's changes to the list show on the next bind or count.
     */
    private ArrayList<Jobs> mJobList;
    private Context mContext;

    public JobsHistoryRecycleViewAdapter(Context context, ArrayList<Jobs> mJobLists, int instance, FragmentNavigation mFragmentNavigation) {
        this.instance = instance;
        this.mFragmentNavigation = mFragmentNavigation;
        this.mContext = context;
        this.mJobList = mJobLists;
        mLayoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolderItems onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = mLayoutInflator.inflate(R.layout.jobsrecycleadapter, parent, false);
        return new ViewHolderItems(view);
    }

    @Override
    public void onBindViewHolder(JobsHistoryRecycleViewAdapter.ViewHolderItems holder, int position) {

        Jobs jobs = mJobList.get(position);

        String jobname =  jobs.getName();
        // The text from index 5 up to the first "]" is re-wrapped in brackets and followed by what
        // comes after that "]". For example, "ABCD[1234] Main St" becomes "[1234]  Main St", with
        // two spaces because the remainder keeps its leading space. A name without a "]" after
        // index 5 is shown whole.
        String[] jobnamedatas = jobname.split("]");
        int start = 5;
        int end = jobname.indexOf("]");

        String modifiedJobname = jobname;
        if (end >= start) {
            String jobnamedatas1 = jobname.substring(start, end);
            modifiedJobname="["+jobnamedatas1+"]"+" "+jobnamedatas[1];
        }



        holder.jobName.setText(modifiedJobname);
        holder.jobAddres.setText(jobs.getAddress());
        // Shown as "service level, location type". Because the parts are joined by string
        // concatenation, a null part appears as the text "null".
        holder.jobArea.setText(jobs.getServiceLevel() + ", " + jobs.getLocationType());

        // Status is matched without regard to case; any other value shows the grey light.
        if (jobs.getStatus().equalsIgnoreCase("ST_IN_PROGRESS")) {
            holder.statusImage.setImageResource(R.mipmap.yellow_light);
        } else if (jobs.getStatus().equalsIgnoreCase("ST_COMPLETE")) {
            holder.statusImage.setImageResource(R.mipmap.green_light);
        } else {
            holder.statusImage.setImageResource(R.mipmap.grey_light);
        }

        String subtitutedByDriver = jobs.getSubstitutedByDriverName();
        // "Substituted by" shows a fixed label without the driver's name and takes priority over
        // "substitution for", which adds the name. Both use the subtitu background. These checks
        // compare against null only, so an empty name still counts as set here.
        if (subtitutedByDriver != null) {
            holder.Substitution.setVisibility(View.VISIBLE);
            holder.Substitution.setText("Substituted By");
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.subtitu));
        } else if (jobs.getSubstitutionForDriverName() != null) {
            String substitutionForDriverName = jobs.getSubstitutionForDriverName();
            holder.Substitution.setVisibility(View.VISIBLE);
            holder.Substitution.setText("Substitution For " + substitutionForDriverName);
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.subtitu));
        } else {
            // Only reached for jobs with no substitution. This branch tests the same help-for name
            // as the block below. Whatever it sets on the help label and the background is set
            // again there in every case, so the row's final look is decided below.
            if (!TextUtils.isEmpty(jobs.getHelpForDriverName())) {

                String helpForDriver = jobs.getHelpForDriverName();
                holder.mHelpDriverTV.setVisibility(View.VISIBLE);
                holder.mHelpDriverTV.setText("Help Driver " + helpForDriver);

                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.helpdriver));
            } else {

                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.Text_White));
                holder.mHelpDriverTV.setVisibility(View.GONE);
            }

            // Hides the substitution label so a recycled row does not keep one from another job.
            holder.Substitution.setVisibility(View.GONE);
        }

        // This block runs after the substitution block. The help label, its color and the row
        // background set here are what the row finally shows, including on substituted rows. "Help
        // for" wins over "helped by". With neither set, the label is hidden and the row is white,
        // or keeps its substitution background.
        String helpForDriver = jobs.getHelpForDriverName();
        String helpByDriver = jobs.getHelpByDriverName();

        if (!TextUtils.isEmpty(helpForDriver)) {

            holder.mHelpDriverTV.setVisibility(View.VISIBLE);
            holder.mHelpDriverTV.setText("Help For: " + helpForDriver);
            holder.mHelpDriverTV.setTextColor(mContext.getResources().getColor(R.color.button_green));
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.helpdriver));
        } else if (!TextUtils.isEmpty(helpByDriver)) {

            holder.mHelpDriverTV.setVisibility(View.VISIBLE);
            holder.mHelpDriverTV.setText("Helped By: " + helpByDriver);
            holder.mHelpDriverTV.setTextColor(mContext.getResources().getColor(R.color.button_note));
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.helpedBy));
        } else {
            // Repeats the substitution checks so that a substituted row keeps its subtitu
            // background when no help name is set.
            if (subtitutedByDriver == null && jobs.getSubstitutionForDriverName() == null) {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.Text_White));
            }
            // Only visibility is reset here. The text color from an earlier bind stays, but it is
            // not seen while the label is hidden.
            holder.mHelpDriverTV.setVisibility(View.GONE);
        }

        // The description is trimmed only to test for content. A whitespace-only description hides
        // the view, while a non-blank one is shown untrimmed, with its surrounding spaces.
        String jobDescription = jobs.getJobDescription();
        String jobDescription_trim=null;
        if(jobDescription!=null){
            jobDescription_trim = jobs.getJobDescription().trim();
        }
        if (!TextUtils.isEmpty(jobDescription_trim)) {
            holder.jobWork.setText(jobs.getJobDescription());
            holder.jobWork.setVisibility(View.VISIBLE);
        }else{
            holder.jobWork.setVisibility(View.GONE);
        }

// Each of the four service buttons follows the same three-way rule. If its show flag is false, it
// gets the imagebutton background with colorSalt text. Otherwise, when a time-out is recorded, a
// set flag gives the buttons background and a clear one gives button_ice. With no time-out, a set
// flag gives button_orange and a clear one gives button_ice, always with white text. For example,
// isShowPlow true, getTimeOut null and isPlow true give button_orange with white text.
if(!jobs.isShowPlow()) {
    holder.plowingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.imagebutton));
    holder.plowingBT.setTextColor(mContext.getResources().getColor(R.color.colorSalt));
}else if(jobs.getTimeOut()!=null){
    if (jobs.isPlow()) {
        holder.plowingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.buttons));
        holder.plowingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));

    }   else{
        holder.plowingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
        holder.plowingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));

    }
}else{
    if (jobs.isPlow()) {
        holder.plowingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_orange));
        holder.plowingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));

    } else {
        holder.plowingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
        holder.plowingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
    }
}



        // Same rule as the plow button, using isShowSalt and isSalt.
        if(!jobs.isShowSalt()) {
            holder.saltingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.imagebutton));
            holder.saltingBT.setTextColor(mContext.getResources().getColor(R.color.colorSalt));
        }else if(jobs.getTimeOut()!=null){
            if (jobs.isSalt()) {
                holder.saltingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.buttons));
                holder.saltingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
            }else{
                holder.saltingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
                holder.saltingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
            }
        }else{
            if (jobs.isSalt()) {
                holder.saltingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_orange));
                holder.saltingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
            }else{
                holder.saltingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
                holder.saltingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
            }
        }

        // Same rule, using isShowShovel and isShovel.
        if(!jobs.isShowShovel()) {
            holder.shovelingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.imagebutton));
            holder.shovelingBT.setTextColor(mContext.getResources().getColor(R.color.colorSalt));
        }else if(jobs.getTimeOut()!=null){
            if (jobs.isShovel()) {
                holder.shovelingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.buttons));
                holder.shovelingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
            }else{
                holder.shovelingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
                holder.shovelingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
            }
        }else{
            if (jobs.isShovel()) {
                holder.shovelingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_orange));
                holder.shovelingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
            }else{
                holder.shovelingBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
                holder.shovelingBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
            }
        }

        // Same rule, using isShowSideWalkSalt and isSideWalkSalt.
        if(!jobs.isShowSideWalkSalt()) {
            holder.swSaltBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.imagebutton));
            holder.swSaltBT.setTextColor(mContext.getResources().getColor(R.color.colorSalt));
        }else if(jobs.getTimeOut()!=null){
            if (jobs.isSideWalkSalt()) {
                holder.swSaltBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.buttons));
                holder.swSaltBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
            }
       else{
                holder.swSaltBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
                holder.swSaltBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));

            }
        }else{
            if (jobs.isSideWalkSalt()) {
                holder.swSaltBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_orange));
                holder.swSaltBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
            }else{
                holder.swSaltBT.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_ice));
                holder.swSaltBT.setTextColor(mContext.getResources().getColor(R.color.Text_White));
            }
        }

        // A fresh listener per bind ties the tap to the job now shown in this recycled row.
        holder.itemView.setOnClickListener(new Listener(holder.itemView, jobs));
    }

    @Override
    public int getItemCount() {
        return mJobList.size();
    }

    class ViewHolderItems extends RecyclerView.ViewHolder {
        View itemView;
        ImageView statusImage;
        TextView jobName, jobAddres, jobArea, jobWork, Substitution;
        Button plowingBT, saltingBT, shovelingBT, swSaltBT;
        LinearLayout mJobsLinear;
        private final TextView mHelpDriverTV;

        public ViewHolderItems(View itemView) {
            super(itemView);
            this.itemView = itemView;
            statusImage = (ImageView) itemView.findViewById(R.id.image_Status);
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
            mHelpDriverTV = (TextView) itemView.findViewById(R.id.helpDriver);

        }
    }

    /**
     * Holds the bound Jobs object, which is passed whole to EditJobHistoryFragment.newInstance
     * when the row is tapped.
     */
    class Listener implements View.OnClickListener {
        View itemView;
        Jobs jobs;

        public Listener(View itemView, Jobs jobs) {
            this.itemView = itemView;
            this.jobs = jobs;
        }

        @Override
        public void onClick(View v) {
            // With no navigation target the tap does nothing.
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(EditJobHistoryFragment.newInstance(instance + 1, jobs));
            }
        }
    }
}
