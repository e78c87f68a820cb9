/*
 * Loads one route's data from the local database and shows its salt pile arrival time and the salt
 * bag totals for that route. newInstance stores the route id in the arguments, and onCreateView
 * reads it back before either query runs, because both queries splice mRouteId into their SQL.
 * onCreateView first loads the route row to format the arrival time, then loads the per-salt
 * totals into the RecyclerView or shows a message when there are none. The toolbar arrow and the
 * close button both call HomeActivity.checkBackStack, so the host activity must be a HomeActivity
 * for those casts to work. Each query helper opens its own DriverDataBase and closes it before
 * returning.
 */
package com.raldeza.dispatch.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.adapter.TotalSaltBagRecycleAdapter;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.pojomodels.DriversRouteList;
import com.raldeza.dispatch.pojomodels.SaltlistPojo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Fragment showing the total salt bags of a route, hosted by the Home activity
 */
public class SaltBagFragment extends BaseFragment {
    private TextView saltBags, mSpDateTime;
    private RecyclerView mTotalSaltBagRecycle;
    private TotalSaltBagRecycleAdapter mTotalSaltBagAdapter;
    private int mRouteId;
    private String salt_date;

    private Button mCloseBT;
    private DriversRouteList routeListData;
    private FragmentNavigation mFragmentNavigation;
    private ArrayList<SaltlistPojo> msaltList;


    /**
     * Packs the arguments into a Bundle, and onCreateView later reads the route id back under the
     * same "RoutId" key, so the two keys must stay identical.
     */
    public static SaltBagFragment newInstance(int instance, int routId, String date)
    {
        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE", instance);
        args.putInt("RoutId", routId);
        args.putString("Salt_DATE", date);
        SaltBagFragment fragment = new SaltBagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.saltbag, container, false);
        // This must be set before getDriverRoute and gettotalSaltList run, since both build their
        // SQL from mRouteId.
        mRouteId = getArguments().getInt("RoutId");
        msaltList = new ArrayList<>();

        mTotalSaltBagRecycle = (RecyclerView) view.findViewById(R.id.saltbagsRecycle);
        mSpDateTime = (TextView) view.findViewById(R.id.sp_Time);

        // Toolbar with back navigation
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).checkBackStack();
            }
        });

        // Salt pile arrival date from the DB, shown in the text view
        routeListData = getDriverRoute();
        salt_date = routeListData.getSP_Date();
        // SPDate splits this string, so it is only called when a date is present; otherwise the
        // label keeps its layout text.
        if (salt_date != null) {
            SPDate();
        }

        // This view has to be bound before setTotalSaltList, because the empty case writes its
        // message into it.
        saltBags = (TextView) view.findViewById(R.id.saltBags);
        setTotalSaltList();

        // Close button returns to the previous screen
        mCloseBT = (Button) view.findViewById(R.id.close);
        mCloseBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).checkBackStack();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mFragmentNavigation is only assigned when the host implements FragmentNavigation and
        // otherwise stays null.
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    // Converts the time part of spDate into hours and minutes
    private void SPDate() {
        // Keeps the text after the first "T", so a value ending in "T15:30:00" yields "15:30:00",
        // which the two formats turn into "03:30 PM".
        String finalTimeSp = salt_date.split("T")[1]; //e.g. "15:30:00"
        DateFormat FormatSp = new SimpleDateFormat("HH:mm:ss", Locale.US);
        DateFormat timeFormatSp = new SimpleDateFormat("hh:mm a", Locale.US);
        // If parsing fails, the stack trace is printed and the label is left unchanged.
        try {
            Date date = FormatSp.parse(finalTimeSp);
            String formatTime = timeFormatSp.format(date);
            mSpDateTime.setText("Salt Pile Arrival at: " + formatTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Sets the total list to the recycler view
    private void setTotalSaltList() {
        msaltList = gettotalSaltList();
        // The adapter and layout manager are only attached when at least one total exists; an
        // empty result shows the message instead.
        if (msaltList != null && msaltList.size() > 0) {
            mTotalSaltBagAdapter = new TotalSaltBagRecycleAdapter(getActivity(), msaltList);
            mTotalSaltBagRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            mTotalSaltBagRecycle.setAdapter(mTotalSaltBagAdapter);
        } else
            saltBags.setText("There is no Salt Bags:");

    }

    // Total salt bags of the route, grouped by salt name
    private ArrayList<SaltlistPojo> gettotalSaltList() {
        ArrayList<SaltlistPojo> saltlistPojos = new ArrayList<>();
        DriverDataBase driverDataBase = new DriverDataBase(getActivity());
        SaltlistPojo saltList;
        driverDataBase.openDatabase();

        // Sums the quantities per salt name for rows whose route id appears in jobs with the same
        // route id, so salt rows of a route with no jobs are left out; for example, rows ("Rock",
        // 3) and ("Rock", 2) give a single row with totalBags 5.
        String s = "Select sum (saltlist_quantity) AS totalBags , saltlist_name from  saltlist  where saltlist_route_id in ( Select job_route_id from  jobs  where job_route_id = " + mRouteId + ") GROUP BY saltlist_name";
        Cursor cursor = driverDataBase.getData(s);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                saltList = new SaltlistPojo();
                String saltName = cursor.getString(cursor.getColumnIndex("saltlist_name"));
                saltList.setName(saltName);
                String totalQuantity = cursor.getString(cursor.getColumnIndex("totalBags"));
                // The sum is read as a string and parsed, so it works whether SQLite returns it as
                // an integer or a real value.
                double quanty = Double.parseDouble(totalQuantity);
                saltList.setQuantity(quanty);
                saltlistPojos.add(saltList);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database is closed, and this happens on both the empty
        // and non-empty paths.
        if (cursor != null) {
            cursor.close();
        }
        driverDataBase.closeDatabase();
        return saltlistPojos;
    }


    // Reads dates, temperature, salt and brine of the route
    private DriversRouteList getDriverRoute() {
        // Returned unfilled when no route row matches, so callers get an object with no fields set
        // rather than null.
        DriversRouteList routeList = new DriversRouteList();

        DriverDataBase database = new DriverDataBase(getActivity());
        database.openDatabase();
        Cursor mCursor = database.getData("Select *  from  driver_route_list_table  where driver_route_id = " + mRouteId);
        mCursor.getCount();
        // Only the first matching row is read; temperature, salt and brine are read as ints, while
        // both dates stay as strings.
        if (mCursor != null && mCursor.getCount() > 0 && mCursor.moveToFirst()) {
            String omwDate = mCursor.getString(mCursor.getColumnIndex("driver_route_omw_date"));
            routeList.setOMW_Date(omwDate);
            String spDate = mCursor.getString(mCursor.getColumnIndex("driver_route_sp_date"));
            routeList.setSP_Date(spDate);
            int temp = mCursor.getInt(mCursor.getColumnIndex("driver_route_temp"));
            routeList.setTemp(temp);

            int salt = mCursor.getInt(mCursor.getColumnIndex("driver_route_salt"));
            routeList.setSalt(salt);

            int brineUsed = mCursor.getInt(mCursor.getColumnIndex("driver_route_brine_used"));
            routeList.setBrine(brineUsed);
        }
        if (mCursor != null) {
            mCursor.close();
        }
        database.closeDatabase();
        return routeList;
    }
}
