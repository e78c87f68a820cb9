/*
 * Binds a list of cases to rows showing owner, location, a shortened summary, date and time. Each
 * case's type code sets an icon and a coloured label, and its status code sets a status badge.
 * While binding, each row queries the local cases table to learn whether the case is still flagged
 * as newly added, which sets the row background. Tapping a row first clears that flag in the
 * database, then asks the hosting HomeActivity to refresh its count, then pushes a
 * SingleCaseFragment for the case. The flag written on click is the one read on the next bind.
 */
package com.raldeza.dispatch.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.fragments.SingleCaseFragment;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.pojomodels.Cases;

import java.util.ArrayList;

public class CasesRecycleAdapter extends RecyclerView.Adapter<CasesRecycleAdapter.ViewHolderItems> {
    Context mContext;
    private ArrayList<Cases> mCasesList;
    private FragmentNavigation mFragmentNavigation;
    private final LayoutInflater mLayoutInflator;
    /**
     * Navigation depth of the screen that owns this list; the fragment opened on tap receives
     * instance + 1.
     */
    private int instance;

    public CasesRecycleAdapter(Context context, ArrayList<Cases> mCasesList, int instance, FragmentNavigation fragmentNavigation) {
        this.instance = instance;
        this.mFragmentNavigation = fragmentNavigation;
        // Keeps the caller's list reference, so getItemCount and binding reflect whatever that
        // list holds when the view asks for rows.
        this.mCasesList = mCasesList;
        this.mContext = context;
        mLayoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolderItems onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mLayoutInflator.inflate(R.layout.casesrecycleadapter, parent, false);
        return new ViewHolderItems(mView);
    }


    @Override
    public void onBindViewHolder(ViewHolderItems holder, int position) {
        final Cases cases = mCasesList.get(position);
        holder.mCaseOwner.setText(cases.getOwner());
        holder.mCaseLocation.setText(cases.getLocation());
        String mCaseSummaryText = cases.getCaseSummary();
        // Summaries of 20 or more characters are cut to their first 20 and get ".." appended: a
        // 25-character summary shows 20 characters plus "..", and one of exactly 20 also gets
        // "..".
        if (mCaseSummaryText.length() >= 20) {
            String mCaseSummaryShort = mCaseSummaryText.substring(0, 20);
            holder.mCaseName.setText(mCaseSummaryShort + "..");
        } else {
            holder.mCaseName.setText(mCaseSummaryText);
        }

        String date = cases.getCaseDate();
        // Expects a value of the form "<date>T<time>". The part before the first "T" is shown as
        // the date and the part after it as the time. A value with no "T" leaves only one element
        // and separated[1] throws.
        String[] separated = date.split("T");
        String finalDate = separated[0];
        String finalTime = separated[1];
        holder.mCaseTime.setText(finalTime);
        holder.mCaseDate.setText(finalDate);

        // A fresh listener is attached on every bind, so a recycled row always opens the case it
        // currently shows.
        holder.itemView.setOnClickListener(new Listener(holder.itemView, cases));

        // Background rule: a case still flagged new is red (jobDeleted) if its priority is
        // emergency, otherwise rowcolor; a case no longer flagged is white. The emergency check
        // below then runs regardless, so emergency cases end up red whether or not they are new.
        if (checkNewCase(cases.getCaseId())) {
            if (cases.getPriority().equalsIgnoreCase("CA_SE_EMERGENCY")) {
                holder.mBackgroundColor.setBackgroundColor(mContext.getResources().getColor(R.color.jobDeleted));
            } else {
                holder.mBackgroundColor.setBackgroundColor(mContext.getResources().getColor(R.color.rowcolor));
            }
        } else {
            holder.mBackgroundColor.setBackgroundColor(mContext.getResources().getColor(R.color.Text_White));
        }

        if (cases.getPriority().equalsIgnoreCase("CA_SE_EMERGENCY")) {
            holder.mBackgroundColor.setBackgroundColor(mContext.getResources().getColor(R.color.jobDeleted));
        }

        // Maps the type code, case-insensitively, to an icon, label colour and label text. Any
        // code not listed falls through to the final branch and is shown as SERVICE REQUEST.
        if (cases.getType().equalsIgnoreCase("CA_RE_NEWPR") || cases.getType().equalsIgnoreCase("CA_RE_NEWPR")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.problem);
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.problem));
            holder.mCaseStatusText.setText("NEW PROBLEM");
        } else if (cases.getType().equalsIgnoreCase("CA_RE_BADSER")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.bad_service);
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.bad_service));
            holder.mCaseStatusText.setText("BAD SERVICE");
        } else if (cases.getType().equalsIgnoreCase("CA_RE_INSTR")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.instructions_not_clear);
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.problem));
            holder.mCaseStatusText.setText("INSTRUCTION NOT CLEAR");
        } else if (cases.getType().equalsIgnoreCase("CA_RE_ETA")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.eta);
            holder.mCaseStatusText.setText("ETA");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.etaColor));
        } else if (cases.getType().equalsIgnoreCase("CA_RE_PLOREQ")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.plow_request);
            holder.mCaseStatusText.setText("PLOW REQUEST");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.plow));
        } else if (cases.getType().equalsIgnoreCase("CA_RE_SALREQ")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.salt_request);
            holder.mCaseStatusText.setText("SALT REQUEST");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.salt_req));
        } else if (cases.getType().equalsIgnoreCase("CA_RE_SHOREQ")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.shovel_request);
            holder.mCaseStatusText.setText("SHOVELING REQUEST");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.salt_req));
        } else if (cases.getType().equalsIgnoreCase("CA_RE_COMPLA")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.complaint);
            holder.mCaseStatusText.setText("COMPLAINT");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.completeCase));
        } else if (cases.getType().equalsIgnoreCase("CA_RE_DAMAGE")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.damage);
            holder.mCaseStatusText.setText("DAMAGE");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.danger));
        } else if (cases.getType().equalsIgnoreCase("CA_RE_EXACAV")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.excevation);
            holder.mCaseStatusText.setText("EXCAVATION");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.excevation));
        } else if (cases.getType().equalsIgnoreCase("CA_RE_RELOCA")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.relocation);
            holder.mCaseStatusText.setText("RELOCATION");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.recloction));
        } else if (cases.getType().equalsIgnoreCase("CA_RE_INVDIS")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.invoice_dispute);
            holder.mCaseStatusText.setText("INVOICE DISPUTE");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.invoice));
        } else if (cases.getType().equalsIgnoreCase("CA_RE_ROUMOD")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.routing_modification);
            holder.mCaseStatusText.setText("ROUTING MODIFICATION");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.roucting));
        } else if (cases.getType().equalsIgnoreCase("CA_RE_SERSUS")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.service_suspend);
            holder.mCaseStatusText.setText("SERVICE SUSPENSION");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.service_sup));
        } else if (cases.getType().equalsIgnoreCase("CA_RE_SITVIS")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.site_visit);
            holder.mCaseStatusText.setText("SITE VISIT");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.site_visited));
        } else if (cases.getType().equalsIgnoreCase("CA_RE_SLIFAL")) {
            holder.mCaseImage.setBackgroundResource(R.mipmap.slip_n_fall);
            holder.mCaseStatusText.setText("SLIP N FALL");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.slip));
        } else {
            holder.mCaseImage.setBackgroundResource(R.mipmap.service_request);
            holder.mCaseStatusText.setText("SERVICE REQUEST");
            holder.mCaseStatusText.setTextColor(mContext.getResources().getColor(R.color.service_request));
        }

        // Maps the status code to a badge. CA_ST_NEW and CA_ST_ESCA both show "New", CA_ST_HOLD
        // and CA_ST_CANCEL both show "On Hold", and any other code shows "--".
        if (cases.getStatus().equalsIgnoreCase("CA_ST_NEW") || cases.getStatus().equalsIgnoreCase("CA_ST_ESCA")) {
            holder.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.button_green));
            holder.mCaseStatus.setText("New");
        } else if (cases.getStatus().equalsIgnoreCase("CA_ST_HOLD") || cases.getStatus().equalsIgnoreCase("CA_ST_CANCEL")) {
            holder.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.cancel_onhold));
            holder.mCaseStatus.setText("On Hold");
        } else if (cases.getStatus().equalsIgnoreCase("CA_ST_FINISH")) {
            holder.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.finished));
            holder.mCaseStatus.setText("Finished");
        } else if (cases.getStatus().equalsIgnoreCase("CA_ST_CLIUPD")) {
            holder.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.clientupdated));
            holder.mCaseStatus.setText("Client Updated");
        } else if (cases.getStatus().equalsIgnoreCase("CA_ST_CLOSED")) {
            holder.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.salt_bag_color));
            holder.mCaseStatus.setText("Closed");
        } else if (cases.getStatus().equalsIgnoreCase("CA_ST_ETAREP")) {
            holder.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.clientupdated));
            holder.mCaseStatus.setText("ETA Replied");
        } else if (cases.getStatus().equalsIgnoreCase("CA_ST_INPROG")) {
            holder.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.button_orange));
            holder.mCaseStatus.setText("In-Progress");
        } else {
            holder.mCaseStatus.setBackgroundColor(mContext.getResources().getColor(R.color.salt_bag_color));
            holder.mCaseStatus.setText("--");
        }
    }

    @Override
    public int getItemCount() {
        return mCasesList.size();
    }

    class ViewHolderItems extends RecyclerView.ViewHolder {

        TextView mCaseName, mCaseOwner, mCaseTime, mCaseDate, mCaseLocation, mCaseStatus, mCaseStatusText;
        ImageView mCaseImage;
        View itemView;
        LinearLayout mBackgroundColor;

        public ViewHolderItems(View itemView) {
            super(itemView);
            this.itemView = itemView;
            mCaseImage = (ImageView) itemView.findViewById(R.id.caseImage);
            mCaseName = (TextView) itemView.findViewById(R.id.case_name);
            mCaseOwner = (TextView) itemView.findViewById(R.id.case_ownerd);
            mCaseLocation = (TextView) itemView.findViewById(R.id.case_Location_address);
            mCaseTime = (TextView) itemView.findViewById(R.id.case_time);
            mCaseDate = (TextView) itemView.findViewById(R.id.case_date);
            mCaseStatus = (TextView) itemView.findViewById(R.id.case_status);
            mCaseStatusText = (TextView) itemView.findViewById(R.id.caseStatusText);
            mBackgroundColor = (LinearLayout) itemView.findViewById(R.id.linearWhite);
        }
    }

    /**
     * Opens its own DriverDataBase for each call and returns true only if a row exists with this
     * case_id and case_newly_add = 1. It runs once per bind, so scrolling performs one query per
     * row shown.
     */
    protected boolean checkNewCase(int caseID) {
        boolean mFlag = false;
        DriverDataBase mDriverDataBase = new DriverDataBase(mContext);
        mDriverDataBase.openDatabase();
        // caseID is an int, so the concatenated SQL holds only digits for the id.
        Cursor cor = mDriverDataBase.getData("Select * from  cases  where case_newly_add = 1 and case_id = " + caseID);
        if (cor != null && cor.getCount() > 0) {
            if (cor.moveToFirst()) {
                mFlag = true;
            }
        }
        // The cursor is closed before the database, and also on the path where it was empty.
        if (cor != null) {
            cor.close();
        }
        mDriverDataBase.closeDatabase();
        return mFlag;
    }

    /**
     * Clears the newly-added flag by setting case_newly_add to 0 for the row with this case_id.
     * The next bind then reports the case as not new, and it turns white unless it is an
     * emergency.
     */
    private void updateNewLYCases(int _id) {
        DriverDataBase mDriverDataBase = new DriverDataBase(mContext);
        mDriverDataBase.openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("case_newly_add", 0);
        // The id is passed as a bound argument for the "case_id =?" placeholder.
        String where[] = new String[1];
        where[0] = String.valueOf(_id);
        mDriverDataBase.updateData(cv, " cases ", "case_id =?", where);
        mDriverDataBase.closeDatabase();
    }

    class Listener implements View.OnClickListener {

        View itemView;
        Cases cases;

        public Listener(View itemView, Cases cases) {
            this.itemView = itemView;
            this.cases = cases;
        }

        @Override
        public void onClick(View v) {
            // The flag is cleared before updateCount so the count HomeActivity recomputes already
            // excludes this case. The cast requires mContext to be a HomeActivity, or it throws
            // ClassCastException. The row's own colour is not rebound here and only changes the
            // next time it is bound.
            updateNewLYCases(cases.getCaseId());
            ((HomeActivity) mContext).updateCount();
            // Without a navigation callback, the tap still clears the flag and updates the count
            // but opens nothing.
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(SingleCaseFragment.newInstance(instance + 1, cases.getCaseId()));
            }
        }
    }
}
