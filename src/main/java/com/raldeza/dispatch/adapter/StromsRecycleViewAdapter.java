/*
 * Lists current storms with their name, formatted date and status light. Rows whose storm is still
 * flagged as newly added in the local stroms table are highlighted. Each bind calls checkNewStorm,
 * which opens DriverDataBase, looks for a row with strom_newly_added = 1 and the storm's id, then
 * closes it, so every bound row costs one database open and query. Tapping a row first clears that
 * flag through updateNewLYStorm and then pushes an EventsFragment one level deeper through
 * FragmentNavigation. The highlight only changes the next time that row is bound, because the tap
 * does not notify the adapter.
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

import com.raldeza.dispatch.R;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.fragments.EventsFragment;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.pojomodels.Storms;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class StromsRecycleViewAdapter extends RecyclerView.Adapter<StromsRecycleViewAdapter.ViewHolderItems> {

    private final LayoutInflater mLayoutInflator;
    private ArrayList<Storms> mStormsList;
    private Context mContext;
    private int instance;
    FragmentNavigation mFragmentNavigation;

    public StromsRecycleViewAdapter(Context context,ArrayList<Storms> stormsList,int instance,FragmentNavigation fragmentNavigation) {
        mStormsList = stormsList;
        mContext = context;
        this.instance = instance;
        mFragmentNavigation = fragmentNavigation;
        mLayoutInflator = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public ViewHolderItems onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = mLayoutInflator.inflate(R.layout.stromsrecycleadapter,parent,false);


        ViewHolderItems holderItem = new ViewHolderItems(itemView);

        return holderItem;

    }

    @Override
    public void onBindViewHolder(ViewHolderItems holder, int position) {
        Storms storms = mStormsList.get(position);

        String mobileDate = storms.getMobileDate();
        // Newly added storms are highlighted until opened
        if(checkNewStorm(storms.getId())) {
            // Both branches set a background color, so a recycled row never keeps the previous
            // item's highlight.
            holder.linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.rowcolor));
        }
        else {
            holder.linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.Text_White));
        }

        // A yyyy-MM-dd'T'HH:mm:ss mobile date is shown as MM/dd/yyyy without the time. A value
        // that fails to parse is only printed, and the date TextView is not set on that bind.
        DateFormat serverRowDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        DateFormat MobileFormatDate = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
        try {
            Date date = serverRowDateFormat.parse(mobileDate);
            String formatDate = MobileFormatDate.format(date);
            holder.stromsDate.setText(formatDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        holder.stromsName.setText(storms.getStormName());

        // The comparison ignores case: ST_IN_PROGRESS gives yellow, ST_COMPLETE gives green, and
        // anything else gives grey. A null status throws NullPointerException here.
        if(storms.getStatus().equalsIgnoreCase("ST_IN_PROGRESS")) {
            holder.imageViewStatus.setImageResource(R.mipmap.yellow_light);
        }
        else if(storms.getStatus().equalsIgnoreCase("ST_COMPLETE")) {

            holder.imageViewStatus.setImageResource(R.mipmap.green_light);
        }
        else {
            holder.imageViewStatus.setImageResource(R.mipmap.grey_light);
        }


       // A fresh listener per bind ties the click to the storm currently shown in this row.
       holder.itemView.setOnClickListener(new Listener(holder.itemView, storms));

    }

    @Override
    public int getItemCount() {
        return mStormsList.size();
    }

    class Listener implements View.OnClickListener{

        View itemView;
        Storms storms;

        public Listener(View itemView, Storms stroms) {
            this.itemView = itemView;
            this.storms = stroms;
        }

        @Override
        public void onClick(View v) {
            // The flag is cleared before navigating. It is cleared even when mFragmentNavigation
            // is null and no fragment is pushed.
            updateNewLYStorm(storms.getId());
            if(mFragmentNavigation != null)
                mFragmentNavigation.pushFragment(EventsFragment.newInstance(instance + 1,storms.getId(), storms.getStormName(),storms.getMobileDate() ));
        }

    }


    class ViewHolderItems extends RecyclerView.ViewHolder{

        View itemView;
        TextView stromsDate,stromsName;
        ImageView imageViewStatus;
        LinearLayout linearLayout;

        public ViewHolderItems(View itemView) {

            super(itemView);
            this.itemView = itemView;
            imageViewStatus = (ImageView) itemView.findViewById(R.id.image_Status);
            stromsDate = (TextView) itemView.findViewById(R.id.strom_date_textView);
            stromsName = (TextView) itemView.findViewById(R.id.strom_Name);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearStorm);
        }


    }
    /**
     * Returns true only when the query yields at least one row; a null cursor or an empty result
     * gives false. The id is concatenated as an int, so stormId 42 produces: Select * from  stroms
     * where  strom_newly_added = 1 and strom_id = 42.
     */
    protected boolean checkNewStorm( int stormId)
    {
        DriverDataBase driverDataBase = new DriverDataBase(mContext);
        driverDataBase.openDatabase();
        Cursor cursor = driverDataBase.getData("Select * from "+" stroms "+" where " + " strom_newly_added" + " = " + 1 + " and " + "strom_id" + " = " + stormId);
        boolean isNewStorm = false;
        if( cursor != null  &&   cursor.getCount( ) > 0 )
        {
            if( cursor.moveToFirst( ) )
            {
                isNewStorm = true;
            }
        }
        if( cursor != null )
        {
            cursor.close( );
        } driverDataBase.closeDatabase();
        return isNewStorm;
    }
    /**
     * Sets strom_newly_added to 0 for the row whose strom_id matches, passing the id as a bound
     * selection argument rather than concatenating it. Each call opens and closes its own
     * DriverDataBase.
     */
    private void updateNewLYStorm( int stormId)
    {
        DriverDataBase driverDataBase = new DriverDataBase(mContext);
        driverDataBase.openDatabase();
        ContentValues values = new ContentValues( );
        values.put( "strom_newly_added", 0 );

        String selection = "strom_id" + " =?";
        String[] selectionArgs = { String.valueOf( stormId ) };
        driverDataBase.updateData( values," stroms ", selection, selectionArgs );
        driverDataBase.closeDatabase();
    }

}
