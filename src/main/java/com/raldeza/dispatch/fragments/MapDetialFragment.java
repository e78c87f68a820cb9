/*
 * Shows one job on a map with its service details. onCreateView reads the job and instance from
 * the arguments, binds the views, and looks the job up again by id through getJobEstTime. The rest
 * of the screen uses that looked-up job. When at least one location permission is granted, it
 * centres the map on the job, drops a pin coloured by status, and fills the details in allValues.
 * Taps open directions from HomeActivity's current location, or push an EditJobFragment one level
 * deeper. The MapView receives onCreate and the later lifecycle calls it needs.
 */
package com.raldeza.dispatch.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MapDetialFragment extends BaseFragment {

    private TextView jobAddress,jobNote,mParkingInches,mSideWalInches,mTimeIn,mTimeOut,jobName,driverName,mEditScreen,mJobLocation;
    private int instance;
    private Jobs jobsData;
    private LinearLayout mDirectionMap;
    MapView mapView;
    GoogleMap map;
    private Jobs jobsView;
    private ImageView mPlow,mCheckicek,mshoveling,mSalt,mSideWalk,mSupervisorVisited;
    private FragmentNavigation mFragmentNavigation;


    /**
     * The job travels through putSerializable, so Jobs must be Serializable and the fragment holds
     * its own deserialized copy.
     */
    public static MapDetialFragment newInstance(int instance, Jobs jobsData){
        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE", instance);
        args.putSerializable("JOB_DATA", jobsData);
        MapDetialFragment fragment = new MapDetialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_detail_screen, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).checkBackStack();
            }
        });
        mapView = (MapView) view.findViewById(R.id.mapView);
        // MapView requires onCreate, with the saved state, before getMap and before the onResume,
        // onPause, onDestroy and onLowMemory forwards below.
        mapView.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        jobsData = (Jobs) bundle.getSerializable("JOB_DATA");
        instance = bundle.getInt("ARGS_INSTANCE");
        jobAddress = view.findViewById(R.id.address);
        mJobLocation = view.findViewById(R.id.location);
        mDirectionMap = view.findViewById(R.id.DirectionMap);
        jobName = view.findViewById(R.id.name);
        mEditScreen = view.findViewById(R.id.editScreen);
        jobNote = view.findViewById(R.id.NoteDisp);
        driverName = view.findViewById(R.id.driverName);
        mPlow = view.findViewById(R.id.plowing_time_image);
        mshoveling = view.findViewById(R.id.shoveling_time_Image);
        mSalt = view.findViewById(R.id.parking_salting_time_Image);
        mSideWalk = view.findViewById(R.id.sidewalk_salting_time_Image);
        mCheckicek = view.findViewById(R.id.check_for_ice_Image);
        mSupervisorVisited = view.findViewById(R.id.supervisor_visited_Image);
        mParkingInches = view.findViewById(R.id.parking_inches_TV);
        mSideWalInches = view.findViewById(R.id.sidewalk_inches_TV);
        mTimeIn = view.findViewById(R.id.Time_In_TV);
        mTimeOut = view.findViewById(R.id.Time_Out_TV);
        // jobsView, not jobsData, feeds the pin, the detail views, the directions intent and the
        // edit screen.
        jobsView = getJobEstTime(jobsData.getId());
        // The device position is read once here. A later tap on directions uses these captured
        // coordinates, not a fresh reading.
        final double latitude = ((HomeActivity) getActivity()).mLocationFinder.getLatitude();
        final double longitude = ((HomeActivity) getActivity()).mLocationFinder.getLongitude();
        mDirectionMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start point is the captured latitude and longitude, and the destination is
                // the job address text. ACTION_VIEW lets whichever installed app handles the URL
                // open it.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?libraries=weather?saddr=" + latitude + ","
                                + longitude + "&daddr=" + jobsView.getAddress() + ""));
                startActivity(intent);
            }
        });
        mEditScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // instance + 1 marks the edit screen as one level deeper than this one. It relies
                // on mFragmentNavigation having been set in onAttach.
                mFragmentNavigation.pushFragment(EditJobFragment.newInstance(instance +1,jobsView,"jobs"));
            }
        });
        map = mapView.getMap();
        map.getUiSettings().setMyLocationButtonEnabled(false);

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without any location permission no view is returned
            view = null;

        }else {
            // Reached when at least one of fine or coarse location is granted, which
            // setMyLocationEnabled requires.
            map.setMyLocationEnabled(true);
            try {
                // Initialization runs before BitmapDescriptorFactory is used for the pins. A
                // failure is only logged, and setup continues.
                MapsInitializer.initialize(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Zoom level 11 centres the camera on the job's own coordinates, not on the device.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(jobsView.getLatitude(), jobsView.getLongitude()), 11));
            MarkerOptions markerOption = new MarkerOptions().position(new LatLng(jobsView.getLatitude(), jobsView.getLongitude()));
            // Status is compared without case. ST_IN_PROGRESS gives a yellow pin, ST_COMPLETE a
            // green one, and any other value a grey one.
            if (jobsView.getStatus().equalsIgnoreCase("ST_IN_PROGRESS")) {
                BitmapDescriptor bitmapMarker = BitmapDescriptorFactory.fromResource(R.mipmap.map_pin_yellow);
                markerOption.icon(bitmapMarker);
            } else if (jobsView.getStatus().equalsIgnoreCase("ST_COMPLETE")) {
                BitmapDescriptor bitmapMarker = BitmapDescriptorFactory.fromResource(R.mipmap.map_pin_green);
                markerOption.icon(bitmapMarker);
            } else {
                BitmapDescriptor bitmapMarker = BitmapDescriptorFactory.fromResource(R.mipmap.map_pin_grey);
                markerOption.icon(bitmapMarker);
            }
            map.addMarker(markerOption);
            allValues();
        }
        return view;
    }


    /**
     * Each of the first four service rows shows the active tick only when its Show flag is false
     * and its done flag is true. A true Show flag forces the disabled tick whether or not the
     * service was done. Check for ice and supervisor visited have no Show flag and follow their
     * done flag alone. For example, isShowSalt false with isSalt true gives client_app_tick.
     */
    private void allValues() {
        String jobaddress = jobsView.getAddress();
        // A null address or note leaves the layout's text in place, while the driver name is set
        // even when null.
        if (jobaddress != null) {
            jobAddress.setText(jobaddress);
        }
        String note = jobsView.getJobDescription();
        if (note != null) {
            jobNote.setText(note);
        }
        driverName.setText(jobsView.getDriverName());
        if(jobsView.isShowPlow()){
            mPlow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick_disabled));
        }else{
            if(jobsView.isPlow()){
                mPlow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick));
            }else {
                mPlow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick_disabled));
            }
        }
        if(jobsView.isShowShovel()){
            mshoveling.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick_disabled));
        }else if(jobsView.isShovel()){
            mshoveling.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick));
        }else {
            mshoveling.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick_disabled));
        }
        if(jobsView.isShowSalt()){
            mSalt.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick_disabled));
        }else if(jobsView.isSalt()){
            mSalt.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick));
        }else{
            mSalt.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick_disabled));
        }
        if(jobsView.isShowSideWalkSalt()){
            mSideWalk.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick_disabled));
        }else if(jobsView.isSideWalkSalt()){
            mSideWalk.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick));
        } else{
            mSideWalk.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick_disabled));
        }
        if(jobsView.isCheck()){
            mCheckicek.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick));
        }else {
            mCheckicek.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick_disabled));
        }
        if(jobsView.isSupervivisorVisited()){
            mSupervisorVisited.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick));
        }else {
            mSupervisorVisited.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.client_app_tick_disabled));
        }
        // A positive value is shown through Double's string form, so 2.5 shows "2.5", not "2.50".
        // Zero or a negative value shows "0.00".
        double parkingInches = jobsView.getParkingInches();
        if(parkingInches > 0){
            mParkingInches.setText(""+parkingInches);
        }else {
            mParkingInches.setText("0.00");
        }
        double sidewalkInches = jobsView.getSidewalkInches();
        if(sidewalkInches > 0){
            mSideWalInches.setText(""+sidewalkInches);
        }else {
            mSideWalInches.setText("0.00");
        }
        String timeIn = jobsView.getTimeIn();
        if(timeIn!=null){
            // The part after "T" is parsed as HH:mm:ss and shown in 12-hour form. For example,
            // 07:30:00 becomes "07:30 AM". A null time shows "None". A parse failure leaves the
            // view's existing text, and so does a time without the "T".
            DateFormat Format1 = new SimpleDateFormat("HH:mm:ss",Locale.US);
            DateFormat timeFormat1 = new SimpleDateFormat("hh:mm a",Locale.US);
            Date date1;
            try {
                String finalTime1 = timeIn.split("T")[1];
                date1 = Format1.parse(finalTime1);
                String formatTime1 = timeFormat1.format(date1);
                mTimeIn.setText(""+formatTime1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            mTimeIn.setText("None");
        }
        String timeOut = jobsView.getTimeOut();
        // Time out follows the same conversion and fallbacks as time in.
        if(timeOut!=null){
            DateFormat Format = new SimpleDateFormat("HH:mm:ss",Locale.US);
            DateFormat timeFormat = new SimpleDateFormat("hh:mm a",Locale.US);
            Date date;
            try {
                String finalTime = timeOut.split("T")[1];
                date = Format.parse(finalTime);
                String formatTime = timeFormat.format(date);
                mTimeOut.setText(""+formatTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            mTimeOut.setText("None");
        }
        String name = jobsView.getName();
        // The displayed name is the text after the first "]" and before any second one. For
        // example, "[A12]Main Lot" shows "Main Lot". A name without text after a "]" shows in full.
        String [] splitname = name.split("]");
        jobName.setText(splitname.length > 1 ? splitname[1] : name);
        // String concatenation turns a null service level or location type into the text "null".
        mJobLocation.setText(jobsView.getServiceLevel() +", "+jobsView.getLocationType());
    }

    /**
     * Same rule as the history screen: navigation is available only when the host implements
     * FragmentNavigation.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(context instanceof FragmentNavigation){
            mFragmentNavigation = (FragmentNavigation)context;
        }
    }

    /**
     * MapView needs these forwarded calls to start and stop drawing and to free its resources.
     */
    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }



    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
