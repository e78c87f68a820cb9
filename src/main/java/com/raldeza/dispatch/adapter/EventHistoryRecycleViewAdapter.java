/*
 * Binds a storm's event history to rows showing an event's date, time and a status light. Tapping
 * a row pushes a JobsHistoryFragment for that event within the storm whose id was given to the
 * constructor. The date and time shown are both taken from the event's name, which is parsed as a
 * full date-time and then formatted back into two separate strings.
 */
package com.raldeza.dispatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.dispatch.R;
import com.raldeza.dispatch.fragments.JobsHistoryFragment;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.pojomodels.Events;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EventHistoryRecycleViewAdapter extends RecyclerView.Adapter<EventHistoryRecycleViewAdapter.ViewHolderItems> {
    Context mContext;
    /**
     * Storm id passed unchanged to every JobsHistoryFragment opened from this list.
     */
    private int mStromId;
    private ArrayList<Events> mEventsist;
    private FragmentNavigation mFragmentNavigation;
    private final LayoutInflater mLayoutInflator;
    private int instance;

    public EventHistoryRecycleViewAdapter(Context context, ArrayList<Events> mEventsist, int instance, FragmentNavigation fragmentNavigation, int mStromId) {
        this.instance = instance;
        this.mFragmentNavigation = fragmentNavigation;
        this.mEventsist = mEventsist;
        this.mContext = context;
        this.mStromId = mStromId;
        mLayoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolderItems onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mLayoutInflator.inflate(R.layout.eventsrecycleadapter, parent, false);
        return new ViewHolderItems(mView);
    }


    @Override
    public void onBindViewHolder(ViewHolderItems holder, int position) {
        final Events events = mEventsist.get(position);
        // The formatters are created on each bind. Locale.US keeps month parsing and the AM/PM
        // marker independent of the device language.
        final DateFormat mFullDF = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        final DateFormat mDateDF = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        final DateFormat mTimeDF = new SimpleDateFormat("hh:mm:ss a", Locale.US);
        Date date = null;
        try {
            // The event name must match "MM/dd/yyyy hh:mm:ss a", for example a date, a 12-hour
            // time with seconds, and AM or PM. If it does not parse, the exception is logged and
            // the date and time views keep whatever text they already held, which for a recycled
            // row is the previous event's.
            date = mFullDF.parse(events.getEventName());
            String mDate = mDateDF.format(date);
            String mTime = mTimeDF.format(date);
            holder.mEventDate.setText(mDate);
            holder.mEventTime.setText(mTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Status codes are compared case-insensitively: in progress gives a yellow light, complete
        // gives green, and any other value gives grey.
        if (events.getStatus().equalsIgnoreCase("ST_IN_PROGRESS")) {
            holder.statusImage.setImageResource(R.mipmap.yellow_light);
        } else if (events.getStatus().equalsIgnoreCase("ST_COMPLETE")) {
            holder.statusImage.setImageResource(R.mipmap.green_light);
        } else {
            holder.statusImage.setImageResource(R.mipmap.grey_light);
        }

        holder.itemView.setOnClickListener(new Listener(holder.itemView, events));
    }


    @Override
    public int getItemCount() {
        return mEventsist.size();
    }

    class ViewHolderItems extends RecyclerView.ViewHolder {
        TextView mEventDate, mEventTime;
        ImageView statusImage;
        View itemView;

        public ViewHolderItems(View itemView) {
            super(itemView);
            this.itemView = itemView;
            statusImage = (ImageView) itemView.findViewById(R.id.status_image);
            mEventDate = (TextView) itemView.findViewById(R.id.event_date);
            mEventTime = (TextView) itemView.findViewById(R.id.event_Time);
        }
    }

    class Listener implements View.OnClickListener {

        View itemView;
        Events events;

        public Listener(View itemView, Events events) {
            this.itemView = itemView;
            this.events = events;
        }

        @Override
        public void onClick(View v) {
            if (mFragmentNavigation != null) {
                // The new fragment sits one level deeper than this list and receives the storm id
                // and this event's id.
                mFragmentNavigation.pushFragment(JobsHistoryFragment.newInstance(instance + 1, mStromId, events.getId()));

            }
        }
    }
}
