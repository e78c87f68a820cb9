/*
 * Shows one job's detail screen: location, dispatcher note, driver note, estimated plow, shovel
 * and salt times, and horizontal strips of sitemap, time-in, time-out and supervisor images read
 * from the local DriverDataBase. onCreateView reads the arguments that newInstance stored and
 * fills the fixed parts of the screen. onActivityCreated stores the activity as context and sends
 * two count requests through SecurityService, and their callbacks compare server counts with local
 * row counts to decide whether the download buttons show. onResume reloads the three job image
 * strips from the database, and download callbacks write the reply rows to the database and redraw
 * the strips. A callback error with code 100 clears every table and returns to LoginActivity.
 */
package com.raldeza.dispatch.fragments;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeza.dispatch.CameraActivity;
import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.LoginActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.adapter.SiteMapImageRecycleAdapter;
import com.raldeza.dispatch.adapter.SupervisorImageAdapter;
import com.raldeza.dispatch.adapter.TimeInImagesRecycleAdapter;
import com.raldeza.dispatch.adapter.TimeOutImagesRecycleAdapter;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.factory.InstanceFactory;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.interfaces.GetJobImagesResponseCallBack;
import com.raldeza.dispatch.interfaces.GetLocationMapImageCountResponseCallBack;
import com.raldeza.dispatch.interfaces.GetLocationMapImagesResponseCallBak;
import com.raldeza.dispatch.interfaces.RequestPremissionCallBackListener;
import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.pojomodels.DownloadSiteImages;
import com.raldeza.dispatch.pojomodels.GetError;
import com.raldeza.dispatch.pojomodels.GetImageCountResponseCallBack;
import com.raldeza.dispatch.pojomodels.GetJobImagesResponse;
import com.raldeza.dispatch.pojomodels.GetLocationMapImageCountResponse;
import com.raldeza.dispatch.pojomodels.GetSiteMapCount;
import com.raldeza.dispatch.pojomodels.ImageCount;
import com.raldeza.dispatch.pojomodels.ImageCountResponse;
import com.raldeza.dispatch.pojomodels.ImageJobs;
import com.raldeza.dispatch.pojomodels.ImagesPojo;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.raldeza.dispatch.pojomodels.JobsImagesList;
import com.raldeza.dispatch.pojomodels.SiteMapImages;
import com.raldeza.dispatch.utils.NetworkService;

import java.util.ArrayList;
import java.util.List;

public class NoteFragment extends BaseFragment implements View.OnClickListener {

    private TextView mLoctionTV;
    private TextView mNoteDispTV;
    private TextView mCloseTV;
    private ImageView mMaps;
    private LinearLayout mAddNotes;
    private LinearLayout mDirectionHere;
    private RecyclerView mRecycleTimeInPics;
    private RecyclerView mRecycleTimeOutPics;
    private RecyclerView mSiteMapRecycleView;
    private RecyclerView mRecycleSupervisorPics;
    private TextView mDriverNote;
    private ImageView mTimeInPic;
    private ImageView mTimeOutPic;
    private TextView textTimeOut;
    private Button mDownloadSiteMap;
    private TextView mTextTimeIn;
    private Resources resource;
    /**
     * Job id read from the arguments; it keys every database query and every server request made
     * here.
     */
    private int mJobId;
    /**
     * Value of ARGS_INSTANCE, passed on unchanged when the map screen is pushed.
     */
    private int instance;
    private ArrayList<SiteMapImages> mSiteMapImages;
    private ArrayList<ImagesPojo> mTimeInImages;
    private ArrayList<ImagesPojo> mTimeOutImages;
    private ArrayList<ImagesPojo> mSupervisorImages;
    /**
     * Result of getJobTimeInStatus; only a non-null value lets the time-in camera button open the
     * camera.
     */
    private String mtimein;
    private int mTimeInCount = 0;
    private int mTimeOutCount = 0;
    private int mSupervisorCount = 0;
    private RelativeLayout mDonloadAllImages;
    private FragmentNavigation mFragmentNavigation;
    /**
     * Job passed in by newInstance; its id and address are used for image counts, deletes,
     * directions and the camera intent.
     */
    private Jobs jobsData;
    /**
     * Job read by getJobEstTime for mJobId; supplies the driver note, helper name and estimated
     * times.
     */
    private Jobs jobs;
    private String fragmentType;
    /**
     * Stays null until onActivityCreated, and every DriverDataBase opened here is built with it,
     * so database helpers must not run before that call.
     */
    private Context context;
    private ProgressBar mProgressBar;
    /**
     * Time-in count from the last image count reply; 0 until that reply arrives, and
     * setTimeInImages adds it to the local status 0 count.
     */
    private int mServerTimeInCount = 0;
    private int mLocalTimeInCount = 0;
    /**
     * Time-out count from the last image count reply, added to the local status 0 count in the
     * same way as the time-in count.
     */
    private int mServerTimeOutCount = 0;
    private int mLocalTimeOutCount = 0;
    private TextView mShovelEstTime;
    private TextView mPlowEstTime;
    private TextView mSaltEstTime;
    boolean checkCountImage;
    private TextView sitemap;
    /**
     * Result of getJobTimeOutStatus; only a non-null value lets the time-out camera button open
     * the camera.
     */
    private String mTimeOut;
    private TextView mSupervisorTV;

    /**
     * Packs all screen inputs into the argument bundle so they are restored if the system
     * recreates the fragment; jobs_data goes in as Serializable.
     */
    public static NoteFragment newInstance(int instance, String location, String note, int job_id, Jobs jobs_data, String Status_Fragment) {
        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE", instance);
        args.putString("LOCATION", location);
        args.putString("NOTE", note);
        args.putInt("JOB_ID", job_id);
        args.putString("Status_Fragment", Status_Fragment);
        args.putSerializable("JOB_DATA", jobs_data);
        NoteFragment fragment = new NoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read first because jobs, loaded from mJobId, is needed below for the
        // driver note and estimated times.
        View view = inflater.inflate(R.layout.notefragment, container, false);
        resource = getResources();
        Bundle bundle = getArguments();
        instance = bundle.getInt("ARGS_INSTANCE");
        String location = bundle.getString("LOCATION");
        String note = bundle.getString("NOTE");
        mJobId = bundle.getInt("JOB_ID");
        fragmentType = bundle.getString("Status_Fragment");
        jobsData = (Jobs) bundle.getSerializable("JOB_DATA");
        jobs = getJobEstTime(mJobId);

        mAddNotes = (LinearLayout) view.findViewById(R.id.addNotes);
        mAddNotes.setOnClickListener(this);

        mPlowEstTime = (TextView) view.findViewById(R.id.plowing_time_TV);
        mSupervisorTV = (TextView) view.findViewById(R.id.supervisor);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        mTimeInPic = (ImageView) view.findViewById(R.id.timeInPlus);
        mTimeOutPic = (ImageView) view.findViewById(R.id.timeOutPics);
        mDonloadAllImages = (RelativeLayout) view.findViewById(R.id.donloadAllImages);

        sitemap = (TextView) view.findViewById(R.id.sitemap);
        mSiteMapImages = new ArrayList<>();
        mTimeInImages = new ArrayList<>();
        mTimeOutImages = new ArrayList<>();
        mSupervisorImages = new ArrayList<>();
        mSiteMapRecycleView = (RecyclerView) view.findViewById(R.id.siteMapImageRecycle);
        mRecycleTimeInPics = (RecyclerView) view.findViewById(R.id.timeInImagesRecycle);
        mRecycleTimeOutPics = (RecyclerView) view.findViewById(R.id.timeOutImages);
        mRecycleSupervisorPics = (RecyclerView) view.findViewById(R.id.supervisorRecycle);

        mDirectionHere = (LinearLayout) view.findViewById(R.id.directionHere);
        mDriverNote = (TextView) view.findViewById(R.id.Driver_note_TV);


        mShovelEstTime = (TextView) view.findViewById(R.id.shoveling_time_TV);
        mSaltEstTime = (TextView) view.findViewById(R.id.parking_salting_time_TV);


        mTextTimeIn = (TextView) view.findViewById(R.id.textTimeIn);
        textTimeOut = (TextView) view.findViewById(R.id.textTimeOut);
        mDownloadSiteMap = (Button) view.findViewById(R.id.download_siteMap);

        mCloseTV = (TextView) view.findViewById(R.id.close);

        mCloseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).checkBackStack();
            }
        });
        mLoctionTV = (TextView) view.findViewById(R.id.location);
        mNoteDispTV = (TextView) view.findViewById(R.id.NoteDisp);
        mLoctionTV.setText(location);
        // A null note leaves the layout's own text in place.
        if (note != null) {
            mNoteDispTV.setText(note);
        }

        mMaps = (ImageView) view.findViewById(R.id.maps);
        mMaps.setOnClickListener(this);

        // A stored note is trimmed before display; with no note a prompt text is shown instead.
        String driverNote = jobs.getDriverNote();
        if (driverNote != null) {
            driverNote = driverNote.trim();
            mDriverNote.setText(driverNote);
        } else {

            mDriverNote.setText(("Please Enter Notes"));
        }

        mDownloadSiteMap.setOnClickListener(this);
        mTimeInPic.setOnClickListener(this);
        mTimeOutPic.setOnClickListener(this);
        mDonloadAllImages.setOnClickListener(this);
        mDirectionHere.setOnClickListener(this);

        // Both statuses are read once here, so a job started or finished while this screen stays
        // open keeps the old gate until the view is created again.
        mtimein = getJobTimeInStatus(mJobId);

        mTimeOut = getJobTimeOutStatus(mJobId);
        // In EDIT_HISTORY mode notes, both camera buttons and the map are disabled; directions and
        // both download buttons stay active.
        if (fragmentType.equalsIgnoreCase("EDIT_HISTORY")) {
            mAddNotes.setEnabled(false);
            mTimeInPic.setEnabled(false);
            mTimeOutPic.setEnabled(false);
            mMaps.setEnabled(false);
        } else {
            mAddNotes.setEnabled(true);
            mTimeInPic.setEnabled(true);
            mTimeOutPic.setEnabled(true);
            mMaps.setEnabled(true);
        }
        setSiteMapImages();
        EstTime();

        return view;
    }

    /**
     * Rebuilds the sitemap strip from the siteimages rows stored for this job; the label shows the
     * local row count, which GetLocationMapImageCountData may later replace with a higher server
     * count.
     */
    private void setSiteMapImages() {
        mSiteMapImages = getSitemapImages(mJobId);
        sitemap.setText("Sitemap Images(" + mSiteMapImages.size() + ")");
        // With no stored rows no adapter is attached, so the strip keeps whatever it showed
        // before.
        if (mSiteMapImages != null && mSiteMapImages.size() > 0) {
            SiteMapImageRecycleAdapter adapter = new SiteMapImageRecycleAdapter(getActivity(), mSiteMapImages);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mSiteMapRecycleView.setLayoutManager(layoutManager);
            mSiteMapRecycleView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows each estimate in hours with whole minutes appended; a value of 0 leaves that label
     * unchanged.
     */
    private void EstTime() {
        double plowTime = jobs.getEstPlow();
        double shovelTime = jobs.getEstShovel();
        double saltTime = jobs.getEstSalt();
        if (plowTime != 0) {
            // The minutes are cut at the decimal point, not rounded: 1.5 h gives 90.0, then "90",
            // shown as "1.5 h (90min)"; 0.75 h gives 45.0, shown as "0.75 h (45min)".
            double minutes = plowTime * 60;
            String minutesText = minutes + "";
            String[] result = minutesText.split("\\.");
            String plow = plowTime + " h (" + result[0] + "min)";
            mPlowEstTime.setText(plow);
        }
        if (shovelTime != 0) {
            double minutes = shovelTime * 60;
            String minutesText = minutes + "";
            String[] result = minutesText.split("\\.");
            String shovel = shovelTime + " h (" + result[0] + "min)";
            mShovelEstTime.setText(shovel);
        }
        if (saltTime != 0) {
            double minutes = saltTime * 60;
            String minutesText = minutes + "";
            String[] result = minutesText.split("\\.");
            String salt = saltTime + " h (" + result[0] + "min)";
            mSaltEstTime.setText(salt);

        }


    }

    /**
     * The strips are reloaded on every resume so that photos saved by CameraActivity show once the
     * user comes back.
     */
    @Override
    public void onResume() {
        setTimeInImages();
        setTimeOutImages();
        setSupervisorImages();
        super.onResume();
    }

    /**
     * Shows the stored time-in images, type S, and labels the section with the local status 0
     * count plus the last server count; e.g. 2 local and 5 from the server gives "Time In(7)".
     */
    private void setTimeInImages() {
        mTimeInImages = getImagsFromDataBase(mJobId, "S");
        // The local count uses jobsData's id while the image list uses mJobId.
        mLocalTimeInCount = getJobImagesCountStart(jobsData.getId());
        mTimeInCount = mLocalTimeInCount + mServerTimeInCount;
        mTextTimeIn.setText("Time In(" + mTimeInCount + ")");
        if (mTimeInImages != null && mTimeInImages.size() > 0) {
            TimeInImagesRecycleAdapter adapter = new TimeInImagesRecycleAdapter(getActivity(), mTimeInImages);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mRecycleTimeInPics.setLayoutManager(layoutManager);
            mRecycleTimeInPics.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The label here is the number of stored type V rows; a later image count reply overwrites it
     * with the server's supervisor count.
     */
    private void setSupervisorImages() {

        mSupervisorImages = getImagsFromDataBase(mJobId, "V");
        mSupervisorTV.setText("Supervisor(" + mSupervisorImages.size() + ")");


        if (mSupervisorImages != null && mSupervisorImages.size() > 0) {
            SupervisorImageAdapter adapter = new SupervisorImageAdapter(getActivity(), mSupervisorImages);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mRecycleSupervisorPics.setLayoutManager(layoutManager);
            mRecycleSupervisorPics.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as setTimeInImages for type F rows, with the count from getJobImagesCountFinish and the
     * server's finish count.
     */
    private void setTimeOutImages() {

        mTimeOutImages = getImagsFromDataBase(mJobId, "F");
        mLocalTimeOutCount = getJobImagesCountFinish(jobsData.getId());
        mTimeOutCount = mLocalTimeOutCount + mServerTimeOutCount;

        textTimeOut.setText("Time Out(" + mTimeOutCount + ")");

        if (mTimeOutImages != null && mTimeOutImages.size() > 0) {
            TimeOutImagesRecycleAdapter adapter = new TimeOutImagesRecycleAdapter(getActivity(), mTimeOutImages);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mRecycleTimeOutPics.setLayoutManager(layoutManager);
            mRecycleTimeOutPics.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Navigation is kept only when the host activity implements FragmentNavigation; the map
        // button depends on it.
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.maps:
                mFragmentNavigation.pushFragment(MapFragment.newInstance(instance, 0, "NOTE_FRAGMENT", jobsData));
                break;

            case R.id.directionHere:
                // Reads the current position from HomeActivity's location finder and opens a
                // directions view through ACTION_VIEW, from that position to the job address.
                double lat = ((HomeActivity) getActivity()).mLocationFinder.getLatitude();
                double lon = ((HomeActivity) getActivity()).mLocationFinder.getLongitude();
                String destinaton = jobsData.getAddress();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?libraries=weather?saddr=" + lat + "," + lon + "&daddr=" + destinaton));
                startActivity(intent);
                break;
            case R.id.addNotes:
                // A note can be added only when the job has no helper driver name.
                if (jobs.getHelpForDriverName()==null)
                {
                    addNotes();
                }
                break;
            case R.id.download_siteMap:
                // The button is disabled before the request, and only a non-empty reply hides it;
                // an empty reply or an error leaves it disabled until the view is rebuilt.
                mDownloadSiteMap.setEnabled(false);
                DownloadSiteMapImages(mJobId);
                break;

            case R.id.timeInPlus:
                // The listener starts the camera once HomeActivity reports the permissions
                // granted; the direct check after it starts the camera when CAMERA is already
                // held.
                if (mtimein != null) {
                    ((HomeActivity) getActivity()).checkPermissionForMarshMello(new RequestPremissionCallBackListener() {
                        @Override
                        public void onPremissionGranted() {
                            Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                            SaveAllJobOpenCamera("S");
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT);

                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                        SaveAllJobOpenCamera("S");
                    }
                } else {
                    Toast.makeText(getActivity(), "Job is not started yet", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.timeOutPics:
                if (mTimeOut != null) {
                    ((HomeActivity) getActivity()).checkPermissionForMarshMello(new RequestPremissionCallBackListener() {
                        @Override
                        public void onPremissionGranted() {
                            Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                            SaveAllJobOpenCamera("F");
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT);

                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                        SaveAllJobOpenCamera("F");
                    }
                } else {
                    Toast.makeText(getActivity(), "Job is not finished yet", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.donloadAllImages:
                // The full list is fetched again; its reply replaces the status 1 image rows of
                // this job. Status 0 rows are kept.
                getJobsImage();
                break;
        }
    }

    /**
     * Opens CameraActivity for this job; imageType S marks time-in photos and F time-out photos,
     * and the job goes along as jobs_data_edit.
     */
    private void SaveAllJobOpenCamera(String imageType) {
        Intent i = new Intent(getActivity(), CameraActivity.class);
        i.putExtra("activity", "NOTE");
        i.putExtra("image_type", imageType);
        i.putExtra("jobs_data_edit", jobsData);
        i.putExtra("image_check_type", "jobsdata");
        getActivity().startActivity(i);
    }

    /**
     * Asks the server for this job's sitemap images with the stored auth token; the reply goes to
     * GetLocationMapImagesData.
     */
    public void DownloadSiteMapImages(int jobId) {
        SecurityService service = InstanceFactory.getInstance(SecurityService.class);
        String Base_URL = resource.getString(R.string.base_url);
        String url = Base_URL + resource.getString(R.string.GetLocationMapImages);
        GetSiteMapCount getSiteMapCount = new GetSiteMapCount();
        getSiteMapCount.setToken(getAuthTokenFromDatabase());
        getSiteMapCount.setTaskId(jobId);
        service.GetLocationMapImages(getActivity(), new GetLocationMapImagesData(), getSiteMapCount, url, false);
    }

    /**
     * Shows a dialog for a new driver note; a non-empty entry updates the label, writes the note
     * to the database and starts NetworkService, while an empty entry only shows a toast and
     * closes the dialog.
     */
    private void addNotes() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.addnotes_dialog, null);
        final EditText noteEditText = (EditText) layout.findViewById(R.id.noteEditText);
        Button addNotesBT = (Button) layout.findViewById(R.id.Add_comment);
        dialogBuilder.setView(layout);
        final AlertDialog alertDialog = dialogBuilder.create();
        addNotesBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String noteDriver = noteEditText.getText().toString();
                if (noteDriver != null && noteDriver.length() > 0) {
                    mDriverNote.setText(noteDriver);
                    updateNote(noteDriver);
                    Intent intent = new Intent(getActivity(), NetworkService.class);
                    getActivity().startService(intent);
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "Please fill note", Toast.LENGTH_SHORT).show();
                    alertDialog.dismiss();
                }
            }
        });

        Button cancle = (Button) layout.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Stores the note on this job's row in the jobs table and sets job_driver_note_status to 0.
     */
    private void updateNote(String noteDriver) {
        DriverDataBase dataBase = new DriverDataBase(context);
        dataBase.openDatabase();
        ContentValues values = new ContentValues();
        values.put("job_driver_note", noteDriver);
        values.put("job_driver_note_status", 0);
        String[] whereArgs = {String.valueOf(mJobId)};
        dataBase.updateData(values, " jobs ", "job_id =?", whereArgs);
        dataBase.closeDatabase();
    }

    /**
     * Asks the server how many sitemap images exist for the job; GetLocationMapImageCountData
     * compares the answer with the local siteimages count.
     */
    private void getSiteMapCount() {
        SecurityService service = InstanceFactory.getInstance(SecurityService.class);
        String Base_URL = resource.getString(R.string.base_url);
        String url = Base_URL + resource.getString(R.string.GetLocationMapImageCount);
        GetSiteMapCount getSiteMapCount = new GetSiteMapCount();
        getSiteMapCount.setToken(getAuthTokenFromDatabase());
        getSiteMapCount.setTaskId(mJobId);
        service.GetLocationMapImageCount(getActivity(), new GetLocationMapImageCountData(), getSiteMapCount, url, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Context must be set before the requests below, because their callbacks open
        // DriverDataBase with it.
        context = getActivity();
        Log.d("Context", "In note fragment..on activity created. context is " + context);
        getSiteMapCount();
        getImageCount();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Counts the siteimages rows for the job; returns 0 when the cursor is null, empty or cannot
     * move to the first row.
     */
    public synchronized int getSiteImagesCount(int job_id) {

        int i = 0;
        DriverDataBase driverDataBase = new DriverDataBase(context);
        driverDataBase.openDatabase();
        Cursor mCursor = driverDataBase.getData("Select count (*) from  siteimages  where location_job_id = " + job_id);
        if ((mCursor != null) && (mCursor.getCount() > 0)) {
            if (mCursor.moveToFirst()) {
                i = mCursor.getInt(0);
                mCursor.close();
            }
        }
        driverDataBase.closeDatabase();

        return i;
    }

    /**
     * Counts every images row for the job with images_status 1, whatever its type;
     * GetImageCountData compares this with the server's total.
     */
    public synchronized int getJobImagesCount(int job_id) {

        int i = 0;
        DriverDataBase driverDataBase = new DriverDataBase(context);
        driverDataBase.openDatabase();
        Cursor mCursor = driverDataBase.getData("Select count (*) from  images  where images_jobId = " + job_id + " and images_status = 1");
        if ((mCursor != null) && (mCursor.getCount() > 0)) {
            if (mCursor.moveToFirst()) {
                i = mCursor.getInt(0);
                mCursor.close();
            }
        }
        driverDataBase.closeDatabase();

        return i;
    }

    /**
     * Counts the job's type S rows with images_status 0; this is the local part of the time-in
     * label.
     */
    public synchronized int getJobImagesCountStart(int job_id) {
        int i = 0;
        DriverDataBase driverDataBase = new DriverDataBase(context);
        driverDataBase.openDatabase();
        Cursor mCursor = driverDataBase.getData("Select count (*) from  images  where images_jobId = " + job_id + " and images_status = 0 and images_type = 'S'");
        if ((mCursor != null) && (mCursor.getCount() > 0)) {
            if (mCursor.moveToFirst()) {
                i = mCursor.getInt(0);
                mCursor.close();
            }
        }
        driverDataBase.closeDatabase();

        return i;
    }

    /**
     * Counts the job's type F rows with images_status 0; this is the local part of the time-out
     * label.
     */
    public synchronized int getJobImagesCountFinish(int job_id) {
        int i = 0;
        DriverDataBase driverDataBase = new DriverDataBase(context);
        driverDataBase.openDatabase();
        Cursor mCursor = driverDataBase.getData("Select count (*) from  images  where images_jobId = " + job_id + " and images_status = 0 and images_type = 'F'");
        if ((mCursor != null) && (mCursor.getCount() > 0)) {
            if (mCursor.moveToFirst()) {
                i = mCursor.getInt(0);
                mCursor.close();
            }
        }
        driverDataBase.closeDatabase();

        return i;
    }

    /**
     * Requests image counts for the job with image type A; GetImageCountData uses the reply to set
     * the section labels and the download-all button.
     */
    private void getImageCount() {
        SecurityService service = InstanceFactory.getInstance(SecurityService.class);
        String Base_URL = resource.getString(R.string.base_url);
        String url = Base_URL + resource.getString(R.string.GetImageCount);

        ImageCount imageCount = new ImageCount();
        imageCount.setToken(getAuthTokenFromDatabase());
        imageCount.setTaskId(mJobId);
        imageCount.setImageType("A");
        service.GetImageCount(getActivity(), new GetImageCountData(), imageCount, url, false);

    }

    /**
     * Shows the progress bar and requests the job's full image list with type A; GetJobImagesData
     * hides the bar on a non-empty reply, an error or an exception.
     */
    private void getJobsImage() {
        mProgressBar.setVisibility(View.VISIBLE);
        SecurityService service = InstanceFactory.getInstance(SecurityService.class);
        String Base_URL = resource.getString(R.string.base_url);
        String url = Base_URL + resource.getString(R.string.GetJobImages);

        ImageJobs imageJobs = new ImageJobs();
        imageJobs.setToken(getAuthTokenFromDatabase());
        imageJobs.setTaskId(mJobId);
        imageJobs.setImageType("A");
        service.GetJobImages(getActivity(), new GetJobImagesData(), imageJobs, url, false);
    }

    /**
     * Shows a dialog that cannot be cancelled; Ok deletes data from all tables, opens
     * LoginActivity, finishes the activity and cancels all notifications.
     */
    private void closedactivity(final String Msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Driver App");
        builder.setMessage(Msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DriverDataBase dataBase = new DriverDataBase(context);
                dataBase.openDatabase();
                dataBase.deleteDataFromAllTables();
                dataBase.closeDatabase();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                NotificationManager notifManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notifManager.cancelAll();

            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Handles the image count reply; only the first element of a non-empty list is read.
     */
    class GetImageCountData implements GetImageCountResponseCallBack {

        @Override
        public void onSuccess(List<ImageCountResponse> imageCountResponses) {
            if (imageCountResponses != null && imageCountResponses.size() > 0) {
                ImageCountResponse response = imageCountResponses.get(0);
                int serverJobsCount = 0;
                int localJobsCount = 0;
                String total = response.getTotalImages();
                // Empty or null count strings leave the earlier values in place, so a missing
                // finish count keeps the previous server time-out count.
                if (!TextUtils.isEmpty(total)) {
                    serverJobsCount = Integer.parseInt(total);

                }
                localJobsCount = getJobImagesCount(mJobId);
                checkCountImage = true;
                String S_Count = response.getStartImageCount();
                if (!TextUtils.isEmpty(S_Count)) {
                    mServerTimeInCount = Integer.parseInt(S_Count);
                }
                String T_Count = response.getFinishImageCount();
                String V_Count = response.getSuperVisorImageCount();
                // The totals use the local counts from the last onResume; e.g. a start count of 3
                // with 2 local rows makes "Time In(5)".
                mTimeInCount = mServerTimeInCount + mLocalTimeInCount;
                if (!TextUtils.isEmpty(T_Count)) {
                    mServerTimeOutCount = Integer.parseInt(T_Count);
                }
                mTimeOutCount = mServerTimeOutCount + mLocalTimeOutCount;
                if (!TextUtils.isEmpty(V_Count)) {
                    mSupervisorCount = Integer.parseInt(V_Count);
                }
                mTextTimeIn.setText("Time In(" + mTimeInCount + ")");
                textTimeOut.setText("Time Out(" + mTimeOutCount + ")");
                mSupervisorTV.setText("Supervisor(" + mSupervisorCount + ")");
                // The download-all button shows only when the server total is above the local
                // status 1 count; e.g. 8 against 5 shows it and 5 against 5 hides it.
                if (serverJobsCount > localJobsCount) {
                    mDonloadAllImages.setVisibility(View.VISIBLE);
                } else {
                    mDonloadAllImages.setVisibility(View.GONE);
                    checkCountImage = false;
                }
            }
        }

        @Override
        public void onError(GetError error) {
            // Only error code 100 gets a response; other errors and exceptions leave the screen as
            // it is.
            if (error.getErrorCode() == 100) {
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception e) {

        }
    }

    /**
     * Saves each sitemap image from the first reply element to the database, then redraws the
     * strip and hides the download button; an empty list saves nothing and leaves the button as it
     * is.
     */
    class GetLocationMapImagesData implements GetLocationMapImagesResponseCallBak {

        @Override
        public void onSuccess(List<DownloadSiteImages> downloadSiteImageses) {
            if (downloadSiteImageses != null && downloadSiteImageses.size() > 0) {
                DownloadSiteImages siteImages = downloadSiteImageses.get(0);
                ArrayList<SiteMapImages> arrayList = siteImages.getImageslist();
                // One database connection is opened for the whole loop and passed to each save
                // call, then closed once all rows are written.
                DriverDataBase dataBase = new DriverDataBase(context);
                dataBase.openDatabase();
                if (arrayList.size() > 0 && arrayList.size() != 0) {
                    for (SiteMapImages siteMapImages : arrayList) {
                        saveSiteMapImagesInDataBase(dataBase, siteMapImages);
                    }
                    setSiteMapImages();
                    mDownloadSiteMap.setVisibility(View.GONE);
                }
                dataBase.closeDatabase();
            }
        }

        @Override
        public void onError(GetError error) {

            if (error.getErrorCode() == 100) {
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception e) {

        }
    }

    /**
     * Shows the download button only when the server's sitemap count is above the local row count;
     * in that case the label takes the server count, so 4 on the server and 1 stored shows
     * "Sitemap Images(4)".
     */
    class GetLocationMapImageCountData implements GetLocationMapImageCountResponseCallBack {
        @Override
        public void onSuccess(List<GetLocationMapImageCountResponse> result) {
            int localSiteMapCount = 0;

            if (result != null && result.size() > 0) {
                GetLocationMapImageCountResponse getLocationMapImageCountResponse = result.get(0);
                Log.d("GetLocationMap", "" + getLocationMapImageCountResponse.getCount());
                localSiteMapCount = getSiteImagesCount(mJobId);
                if (getLocationMapImageCountResponse.getCount() > localSiteMapCount) {
                    sitemap.setText("Sitemap Images(" + getLocationMapImageCountResponse.getCount() + ")");
                    mDownloadSiteMap.setVisibility(View.VISIBLE);
                } else {
                    mDownloadSiteMap.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onError(GetError error) {
            if (error.getErrorCode() == 100) {
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception e) {

        }
    }

    /**
     * Replaces the job's status 1 image rows with the reply's list, then rebuilds all three strips
     * and hides the download-all button.
     */
    class GetJobImagesData implements GetJobImagesResponseCallBack {

        @Override
        public void onSuccess(List<GetJobImagesResponse> responses) {
            // A null or empty reply list leaves the screen and the database unchanged, and the
            // progress bar stays visible.
            if (responses != null && responses.size() > 0) {
                mProgressBar.setVisibility(View.GONE);
                // The delete runs before the reply list is read, so a reply with no images still
                // removes the job's status 1 rows.
                deleteImages();
                GetJobImagesResponse getJobImagesResponse = responses.get(0);
                ArrayList<JobsImagesList> jobsImagesLists = getJobImagesResponse.getImageslist();
                if (jobsImagesLists != null && jobsImagesLists.size() > 0) {
                    List<ContentValues> imagesValues = new ArrayList<>();
                    for (JobsImagesList jobsImages : jobsImagesLists) {
                        ContentValues values = getImagesContentValues(jobsImages);
                        imagesValues.add(values);
                    }
                    // All rows are handed to insertData together on one connection.
                    if (imagesValues.size() > 0) {
                        DriverDataBase driverDataBase = new DriverDataBase(context);
                        driverDataBase.openDatabase();
                        driverDataBase.insertData(imagesValues, " images ");
                        driverDataBase.closeDatabase();
                    }
                }
                checkCountImage = false;
                setTimeInImages();
                setTimeOutImages();
                setSupervisorImages();
                mDonloadAllImages.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(GetError error) {
            mProgressBar.setVisibility(View.GONE);
            if (error.getErrorCode() == 100) {
                closedactivity(error.getErrorMessage());
            }
        }

        @Override
        public void onException(Exception e) {
            mProgressBar.setVisibility(View.GONE);
        }
    }



    /**
     * Deletes only rows with images_status 1 for this job; status 0 rows, which the time-in and
     * time-out labels count as local, are kept.
     */
    private void deleteImages() {
        DriverDataBase dataBase = new DriverDataBase(context);
        dataBase.openDatabase();
        String[] whereArgs = {String.valueOf(jobsData.getId()), String.valueOf(1)};
        dataBase.deleteData(" images ", "images_jobId =? and images_status =? ", whereArgs);
        dataBase.closeDatabase();
    }

}
