/*
 * Lists events in a RecyclerView, one row per Events entry, and opens the jobs of an event when
 * its row is tapped. On each bind, a query to the local events table through DriverDataBase
 * decides whether the row is highlighted as newly added; the bind then fills the date, time,
 * status light and optional name. A tap first clears the event's newly-added flag in that table,
 * then asks the FragmentNavigation to push a JobsFragment one level above this adapter's own
 * instance number.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.dispatch.R;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.fragments.JobsFragment;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.pojomodels.Events;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EventRecycleViewAdapter extends RecyclerView.Adapter<EventRecycleViewAdapter.ViewHolderItems> {
    /**
     * Fetched once from the constructor's context and reused for every row inflated.
     */
    private final LayoutInflater mLayoutInflator;
    /**
     * Level number passed in by the caller; a tapped row hands instance + 1 to the next fragment.
     */
    private int instance;
    private FragmentNavigation mFragmentNavigation;
    /**
     * Held by reference rather than copied, so changes the caller makes to the list show up on the
     * next bind or count.
     */
    private ArrayList<Events> mEventsist;
    Context mContext;
    public EventRecycleViewAdapter(Context context, ArrayList<Events> mEventlist, int instance, FragmentNavigation mFragmentNavigation) {


        this.instance = instance;
        this.mFragmentNavigation = mFragmentNavigation;
        mEventsist = mEventlist;
        mContext = context;
        mLayoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolderItems onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = mLayoutInflator.inflate(R.layout.eventsrecycleadapter, parent, false);
        return new ViewHolderItems(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderItems holder, final int position) {
        Events event = mEventsist.get(position);
        // Highlight events that have not been opened yet
        if(checkNewEvent(event.getId())){
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.rowcolor));

        }else{
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.Text_White));

        }
        // The event name field is parsed as a full timestamp in the US locale. The same moment is
        // then shown as a date and as a separate 12-hour time with its AM/PM marker.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        SimpleDateFormat dateFormatDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat dateFormatTime = new SimpleDateFormat("hh:mm:ss a", Locale.US);
        Date newDate = null;
        // If parsing fails, the date and time views are cleared, so a reused row shows no other
        // event's date.
        try {
            newDate = dateFormat.parse(event.getEventName());

            String strDate = dateFormatDate.format(newDate);
            String strTime = dateFormatTime.format(newDate);
            holder.mEventDate.setText(strDate);
            holder.mEventTime.setText(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.mEventDate.setText("");
            holder.mEventTime.setText("");
        }
        // Status is matched without regard to case; any other value, including an empty string,
        // shows the grey light.
        if(event.getStatus().equalsIgnoreCase("ST_IN_PROGRESS")){
            holder.statusImage.setImageResource(R.mipmap.yellow_light);
        }else if(event.getStatus().equalsIgnoreCase("ST_COMPLETE")){
            holder.statusImage.setImageResource(R.mipmap.green_light);
        }else{
            holder.statusImage.setImageResource(R.mipmap.grey_light);
        }

        String eventname=event.getMobEventName();
        // Null and empty names both hide the view, and GONE rather than INVISIBLE lets the row
        // close up the space.
        if(!TextUtils.isEmpty(eventname)){
            holder.mEventName.setVisibility(View.VISIBLE);
            holder.mEventName.setText(eventname);
        }else{

            holder.mEventName.setVisibility(View.GONE);
        }

        // A fresh listener is set on every bind, so a recycled row always acts on the event it now
        // shows.
        holder.itemView.setOnClickListener(new Listener(holder.itemView,event));
    }

    @Override
    public int getItemCount() {
        return mEventsist.size();
    }

    class ViewHolderItems extends RecyclerView.ViewHolder {
        View itemView;
        ImageView statusImage;
        TextView mEventDate,mEventTime,mEventName;

        public ViewHolderItems(View itemView) {
            super(itemView);
            this.itemView = itemView;
            statusImage=itemView.findViewById(R.id.status_image);
            mEventDate=itemView.findViewById(R.id.event_date);
            mEventTime = itemView.findViewById(R.id.event_Time);
            mEventName=itemView.findViewById(R.id.event_Name);
        }
    }
    class Listener implements View.OnClickListener {
        View itemView;
        Events events;
        public Listener(View itemView, Events events) {
            this.itemView=itemView;
            this.events=events;
        }

        @Override
        public void onClick(View v) {
            // The flag is cleared before navigating. This row's highlight changes only when the
            // row is next bound, because nothing here notifies the adapter.
            updateNewLYEvent(events.getId());
            // Without a navigation target the tap still marks the event as seen but opens nothing.
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(JobsFragment.newInstance(instance + 1, events.getId()));
            }
        }
    }

    /**
     * Opens the database and looks for a row of this event whose event_newly_added value is 1. It
     * closes the cursor and then the database before returning. The result is true only if such a
     * row exists, so an unknown id or a flag of 0 gives false. It runs on every bind, so scrolling
     * reopens the database for each row shown.
     */
    protected boolean checkNewEvent(int eventId) {
        boolean isNewEvent = false;
        DriverDataBase driverDataBase = new DriverDataBase(mContext);
        driverDataBase.openDatabase();

        String query = "Select * from  events  where event_newly_added = 1 and event_id = " +
                eventId;

        Cursor mCursor = driverDataBase.getData(query);
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                isNewEvent = true;
            }
        }
        if (mCursor != null) {
            mCursor.close();
        }
        driverDataBase.closeDatabase();
        return isNewEvent;
    }
    /**
     * Sets event_newly_added to 0 for every row with this event id, passed as a bound argument; an
     * id with no rows changes nothing.
     */
    private void updateNewLYEvent(int eventId) {
        DriverDataBase driverDataBase = new DriverDataBase(mContext);
        driverDataBase.openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("event_newly_added", 0);
        String where_clause = "event_id =?";
        String[] where_argss = new String[]{String.valueOf(eventId)};

        driverDataBase.updateData(cv, " events ", where_clause, where_argss);
        driverDataBase.closeDatabase();
    }


}
