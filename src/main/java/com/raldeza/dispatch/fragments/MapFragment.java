/*
 * Shows delivery jobs as status-coloured pins on a Google map and opens a job's detail screen from
 * a tap on its info window. onCreateView reads the arguments, attaches a child SupportMapFragment
 * and fills mJobsList. The list comes from the database for the whole route when the type is
 * "JOBS_FRAGMENT", and otherwise holds only the single job that was passed in. When the map is
 * ready, onMapReady adds one marker per job, records each marker's job in mMarkersHashMap and fits
 * the camera around all the pins. It then sets up a custom info window, which reads that same map
 * to find the job behind a tapped marker.
 */
package com.raldeza.dispatch.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeza.dispatch.R;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.raldeza.dispatch.widgit.MapWrapperLayout;
import com.raldeza.dispatch.widgit.OnInfoWindowElemTouchListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapFragment extends BaseFragment implements OnMapReadyCallback {

    private GoogleMap mMap;
    private String fragmentType;
    private TextView infoTitle;
    private TextView infoSnippet;
    private ImageButton imageView;
    private LinearLayout linear;
    Jobs jobs;
    private HashMap<Marker, Jobs> mMarkersHashMap;
    private ArrayList<Jobs> mJobsList;
    private int instance;
    CameraUpdate cu;
    LatLngBounds.Builder builder;
    private int mRouId ;
    private ImageView infoButton;
    private OnInfoWindowElemTouchListener infoButtonListener;
    private OnInfoWindowElemTouchListener infoButtonListener2;
    private ViewGroup infoWindow;
    private MapWrapperLayout mapWrapperLayout;
    private FragmentNavigation mFragmentNavigation;

    /**
     * Packs the values that onCreateView reads back; jobsData is used only when type is not
     * "JOBS_FRAGMENT".
     */
    public static MapFragment newInstance(int instance, int routId,String type,Jobs jobsData)
    {
        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE", instance);
        args.putInt("route_id_type", routId);
        args.putString("maps_fragment",type);
        args.putSerializable("JOB_DATA",jobsData);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.activity_maps, container, false);

        Bundle bundle = getArguments();
        mRouId = bundle.getInt("route_id_type");
        fragmentType = bundle.getString("maps_fragment");
        instance = bundle.getInt("ARGS_INSTANCE");

        mJobsList = new ArrayList<>();
        mMarkersHashMap = new HashMap<>();
        mapWrapperLayout = (MapWrapperLayout) view.findViewById(R.id.map_relative_layout);
        FragmentManager fm = getChildFragmentManager();

        // Reuses a map child already registered under the tag "mapFragment" and otherwise adds
        // one; executePendingTransactions commits the add at once, so the child exists before
        // getMapAsync is called on it.
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentByTag("mapFragment");
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.map, mapFragment, "mapFragment");
            ft.commit();
            fm.executePendingTransactions();
        }
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        // Any type other than "JOBS_FRAGMENT" (compared ignoring case) shows just the job passed
        // in the arguments, as a one-element list.
        if(fragmentType.equalsIgnoreCase("JOBS_FRAGMENT")) {
            mJobsList = getJobsFromDatabase(mRouId);
        }
        else
        {
            jobs = (Jobs) bundle.getSerializable("JOB_DATA");
            mJobsList.add(jobs);
        }
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap=googleMap;
        // Clears markers from any earlier ready call before every job's marker is added again.
        mMap.clear();

        List<Marker> markersList = new ArrayList<>();
        for(Jobs jobsData: mJobsList)
        {
            MarkerOptions markerOption = new MarkerOptions().position(
                    new LatLng(jobsData.getLatitude(), jobsData.getLongitude()));

            // Pin colour follows the status, ignoring case: "ST_IN_PROGRESS" is yellow,
            // "ST_COMPLETE" is green, and any other status is grey.
            if (jobsData.getStatus().equalsIgnoreCase("ST_IN_PROGRESS")){
                BitmapDescriptor bitmapMarker = BitmapDescriptorFactory.fromResource(R.mipmap.map_pin_yellow);
                markerOption.icon(bitmapMarker);
            } else if (jobsData.getStatus().equalsIgnoreCase("ST_COMPLETE")){
                BitmapDescriptor  bitmapMarker = BitmapDescriptorFactory.fromResource(R.mipmap.map_pin_green);
                markerOption.icon(bitmapMarker);
            }else {
                BitmapDescriptor  bitmapMarker = BitmapDescriptorFactory.fromResource(R.mipmap.map_pin_grey);
                markerOption.icon(bitmapMarker);
            }
            Marker currentMarker = mMap.addMarker(markerOption);
            // The info-window adapter and the click listener look jobs up by marker through this
            // map.
            mMarkersHashMap.put(currentMarker, jobsData);
            markersList.add(currentMarker);
        }
        builder = new LatLngBounds.Builder();
        for(Marker m : markersList){
            builder.include(m.getPosition());
        }

        // Margin, in pixels, kept between the outermost pins and the map edge when the camera is
        // fitted.
        int padding = 100;

        // build() throws if nothing was included, so a route without jobs keeps the map's own
        // camera.
        if (!markersList.isEmpty()) {
            LatLngBounds bounds = builder.build();
            cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            // A bounds update without an explicit size needs the map to be laid out, so the camera
            // move waits for the map-loaded callback.
            mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

                @Override
                public void onMapLoaded() {

                    mMap.animateCamera(cu);

                }
            });
        }

        CustomViewForPins();
    }

    /**
     * Rounds to the nearest pixel: for 59dp at a density of 1.5, 88.5 + 0.5 = 89.0, which becomes
     * 89.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void CustomViewForPins() {
        // Hands the map and a 59dp offset, converted to pixels, to the wrapper layout before the
        // info-window views are built.
        mapWrapperLayout.init(mMap,getPixelsFromDp(getActivity(), 59));
        // A single inflated view serves every marker; getInfoContents rewrites its texts on each
        // call.
        infoWindow = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.marker, null);
        infoTitle = (TextView) infoWindow.findViewById(R.id.marker_label);
        final TextView address = (TextView) infoWindow.findViewById(R.id.marker_address);
        linear = (LinearLayout) infoWindow.findViewById(R.id.marker_layout);




        // The touch listener on the info window's layout pushes the detail screen one level deeper
        // (instance + 1) for the marker last set by getInfoContents; mFragmentNavigation is set
        // only when the host implements FragmentNavigation.
        infoButtonListener = new OnInfoWindowElemTouchListener(linear) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                // Here we can perform some action triggered after clicking the button
                Jobs jobs = mMarkersHashMap.get(marker);
                mFragmentNavigation
                        .pushFragment(MapDetialFragment
                                .newInstance(instance + 1, jobs));

            }
        };
        linear.setOnTouchListener(infoButtonListener);


        // Returning null from getInfoWindow keeps the default window frame and fills it with the
        // view from getInfoContents.
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {

                Jobs jobs = mMarkersHashMap.get(marker);

                // define a string which has [] words
                String input = jobs.getName();
                // apply split()
                String[] splitname = input.split("]");
                // Shows the text after the first "]": "[R12]Main St" splits into "[R12" and "Main
                // St", so "Main St" is shown; a name with no "]", or one ending in "]" such as
                // "abc]", has one piece and is shown whole.
                infoTitle.setText(splitname.length > 1 ? splitname[1] : input);
                address.setText(jobs.getAddress());
                // Ties the shared listener and the wrapper to this marker, so the next touch
                // resolves to this marker's job.
                infoButtonListener.setMarker(marker);
                mapWrapperLayout.setMarkerWithInfoWindow(marker,infoWindow);
                return  infoWindow;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("Destroy","Destroy");
        // On view teardown, removes whatever fragment this fragment manager holds at R.id.map, if
        // there is one.
        MapFragment f = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        if (f != null)
            getFragmentManager().beginTransaction().remove(f).commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Navigation stays null when the host doesn't implement FragmentNavigation.
        if (context instanceof FragmentNavigation) mFragmentNavigation = (FragmentNavigation) context;
    }
}
