/*
 * Shows jobs as coloured markers on a map, each of which opens an info window with the job's
 * address. onCreate takes its jobs from the intent. When the maps_fragment extra equals
 * JOBS_FRAGMENT it loads all jobs of a route from the database; otherwise it uses one serialized
 * job. When the map is ready, onMapReady centres on the first job with a zoom that widens out as
 * the job count grows, adds one marker per job and records each marker against its job. Only then
 * does it set up the info window, whose adapter looks jobs up in that record.
 */
package com.raldeza.dispatch;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.raldeza.dispatch.widgit.MapWrapperLayout;
import com.raldeza.dispatch.widgit.OnInfoWindowElemTouchListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * this class is used to show the marker in google map
 */
public class MapsActivity extends DriverBaseActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    private FragmentNavigation mFragmentNavigation;
    private ArrayList<Jobs> mJobsList;
    /**
     * Filled in onMapReady, and used by the info window adapter to find the job behind a tapped
     * marker.
     */
    private HashMap<Marker, Jobs> mMarkersHashMap;
    private ViewGroup infoWindow;
    private TextView infoTitle, infoSnippet;
    private ImageView infoButton;
    private OnInfoWindowElemTouchListener infoButtonListener;
    private MapWrapperLayout mapWrapperLayout;
    private LinearLayout linear;
    Jobs jobs;

    /**
     * return the pixels for convert the dp into pixels
     */
    public static int getPixelsFromDp(Context context, float dp) {
        // Rounds to the nearest pixel. At density 1.5, 59 dp gives 59 × 1.5 + 0.5 = 89.0, so 89
        // px; at density 2.0 it gives 118.5, which truncates to 118.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Create the map fragment to show the marker in map
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        mJobsList = new ArrayList<Jobs>();
        mMarkersHashMap = new HashMap<Marker, Jobs>();
        FragmentManager fm = getSupportFragmentManager();
        // The tagged fragment is looked up first so that a fragment the manager restored after
        // recreation is reused rather than added twice.
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentByTag("mapFragment");
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.map, mapFragment, "mapFragment");
            ft.commit();
            // Runs the add at once so the fragment is attached before getMapAsync is called on it.
            fm.executePendingTransactions();
        }
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        // The maps_fragment extra must be present, since a missing extra fails on this comparison.
        if (getIntent().getStringExtra("maps_fragment").equalsIgnoreCase("JOBS_FRAGMENT")) {
            // A missing route id reads as 0.
            int driverRouteId = getIntent().getIntExtra("route_id_type", 0);
            // The database list replaces the empty list created above.
            mJobsList = getJobsFromDatabase(driverRouteId);
        } else {
            // In this branch the intent must carry a Jobs object under job_data_notes, which
            // becomes the only entry.
            jobs = (Jobs) getIntent().getSerializableExtra("job_data_notes");
            jobs.getLatitude();
            jobs.getLongitude();
            mJobsList.add(jobs);
        }


        mapWrapperLayout = (MapWrapperLayout) findViewById(R.id.map_relative_layout);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.clear();
        // Zoom by job count: one job gives 15, two give 11, three give 10, and four or more give
        // 9, so five jobs give zoom 9. The list must hold at least one job, because the camera
        // centres on index 0.
        int zoom = 15;
        int numberOfJobs = mJobsList.size();
        if (numberOfJobs == 1) {
            zoom = 15;
        }
        else  if (numberOfJobs == 2) {
            zoom = 11;
        }
        else  if (numberOfJobs == 3) {
            zoom = 10;
        }
        else if (numberOfJobs > 3) {
            zoom = 9;
        }
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mJobsList.get(0).getLatitude(), mJobsList.get(0).getLongitude()), zoom));
        for (Jobs jobsData : mJobsList) {
            MarkerOptions markerOption = new MarkerOptions().position(new LatLng(jobsData.getLatitude(), jobsData.getLongitude()));
            // Status is compared ignoring case. In progress gets yellow, complete gets green, and
            // every other status gets grey. The status must not be null.
            if (jobsData.getStatus().equalsIgnoreCase("ST_IN_PROGRESS")) {
                BitmapDescriptor bitmapMarker = BitmapDescriptorFactory.fromResource(R.mipmap.map_pin_yellow);
                markerOption.icon(bitmapMarker);
            } else if (jobsData.getStatus().equalsIgnoreCase("ST_COMPLETE")) {
                BitmapDescriptor bitmapMarker = BitmapDescriptorFactory.fromResource(R.mipmap.map_pin_green);
                markerOption.icon(bitmapMarker);
            } else {
                BitmapDescriptor bitmapMarker = BitmapDescriptorFactory.fromResource(R.mipmap.map_pin_grey);
                markerOption.icon(bitmapMarker);
            }
            Marker currentMarker = mMap.addMarker(markerOption);
            // Every marker is recorded before the adapter is set below, so each lookup in
            // getInfoContents finds its job.
            mMarkersHashMap.put(currentMarker, jobsData);
        }
        CustomViewForPins();
    }

    /**
     * this method is used to show the custom pin on the map
     * when user click on the marker the info window will displayed on the marker
     */
    private void CustomViewForPins() {
        // The wrapper receives the map and the pixel value of 59 dp.
        mapWrapperLayout.init(mMap, getPixelsFromDp(this, 59));

        // A single info window view is inflated here and refilled for whichever marker is shown.
        this.infoWindow = (ViewGroup) getLayoutInflater().inflate(R.layout.marker, null);
        this.infoTitle = (TextView) infoWindow.findViewById(R.id.marker_label);
        this.linear = (LinearLayout) infoWindow.findViewById(R.id.marker_layout);
        this.infoButtonListener = new OnInfoWindowElemTouchListener(linear) {

            @Override
            protected void onClickConfirmed(View v, Marker marker) {
            }
        };
        linear.setOnTouchListener(infoButtonListener);
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the map's default window frame, so the map asks
                // getInfoContents for the inner view.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                Jobs jobs = mMarkersHashMap.get(marker);
                infoTitle.setText(jobs.getAddress());
                // The touch listener and the wrapper are told the current marker each time,
                // because the same view serves every marker.
                infoButtonListener.setMarker(marker);
                mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
                return infoWindow;
            }
        });
    }
}
