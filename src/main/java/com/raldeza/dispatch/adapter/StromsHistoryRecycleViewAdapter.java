/*
 * Lists past storms in a RecyclerView, showing each storm's name, its date reformatted from the
 * server timestamp, and a status light. Tapping a storm pushes an EventHistoryFragment for it.
 * onBindViewHolder reads the StormsHistory at the position and fills the row's three views. The
 * Listener built there holds that storm and calls the FragmentNavigation given to the constructor.
 * The instance value is passed on incremented by one, so each pushed fragment sits one level
 * deeper than this list.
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
import com.raldeza.dispatch.fragments.EventHistoryFragment;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.pojomodels.StormsHistory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class StromsHistoryRecycleViewAdapter extends RecyclerView.Adapter<StromsHistoryRecycleViewAdapter.ViewHolderItems> {

    private final LayoutInflater mLayoutInflator;
    private ArrayList<StormsHistory> mStromsList;
    private Context mContext;
    /**
     * The depth of this list in the fragment stack; each fragment pushed from a row receives this
     * value plus one.
     */
    private int instance;
    FragmentNavigation mFragmentNavigation;

    public StromsHistoryRecycleViewAdapter(Context context, ArrayList<StormsHistory> stromsList, int instance, FragmentNavigation fragmentNavigation) {
        mStromsList = stromsList;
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
        StormsHistory stroms = mStromsList.get(position);

        String mobileDate = stroms.getStormDate();


        // A value in the form yyyy-MM-dd'T'HH:mm:ss is shown as MM/dd/yyyy, and the time part is
        // dropped. Text after the seconds, such as a fraction or a zone, is ignored, because
        // DateFormat.parse(String) stops once the pattern is matched.
        DateFormat serverRowDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        DateFormat MobileFormatDate = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
        try {
            Date date = serverRowDateFormat.parse(mobileDate);
            String formatDate = MobileFormatDate.format(date);
            holder.stromsDate.setText(formatDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        holder.stromsName.setText(stroms.getStormName());

        // Status is compared case-insensitively: ST_IN_PROGRESS gives yellow, ST_COMPLETE gives
        // green, and any other value gives grey. getStatus() must not return null, or this line
        // throws NullPointerException.
        if(stroms.getStatus().equalsIgnoreCase("ST_IN_PROGRESS")) {
            holder.imageViewStatus.setImageResource(R.mipmap.yellow_light);
        }
        else if(stroms.getStatus().equalsIgnoreCase("ST_COMPLETE")) {

            holder.imageViewStatus.setImageResource(R.mipmap.green_light);
        }
        else {
            holder.imageViewStatus.setImageResource(R.mipmap.grey_light);
        }


       // The listener is created on every bind so it carries the storm now at this position,
       // including after the row is recycled.
       holder.itemView.setOnClickListener(new Listener(holder.itemView, stroms));

    }

    @Override
    public int getItemCount() {
        return mStromsList.size();
    }

    class Listener implements View.OnClickListener{

        View itemView;
        StormsHistory stroms;

        public Listener(View itemView, StormsHistory stroms) {
            this.itemView = itemView;
            this.stroms = stroms;
        }

        @Override
        public void onClick(View v) {
            // Without a navigation callback the tap does nothing. The id, name and raw,
            // unformatted date string are handed to the new fragment.
            if(mFragmentNavigation != null)
                mFragmentNavigation.pushFragment(EventHistoryFragment.newInstance(instance + 1,stroms.getId(),stroms.getStormName(),stroms.getStormDate()));
        }

    }


    class ViewHolderItems extends RecyclerView.ViewHolder{

        View itemView;
        TextView stromsDate,stromsName;
        ImageView imageViewStatus;

        public ViewHolderItems(View itemView) {

            super(itemView);
            this.itemView = itemView;
            imageViewStatus = (ImageView) itemView.findViewById(R.id.image_Status);
            stromsDate = (TextView) itemView.findViewById(R.id.strom_date_textView);
            stromsName = (TextView) itemView.findViewById(R.id.strom_Name);
        }


    }

}
