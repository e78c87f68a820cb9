package com.raldeza.dispatch;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.raldeza.dispatch.adapter.ImagesRecycleViewAdapter;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.pojomodels.ImagesPojo;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.raldeza.dispatch.utils.NetworkService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Takes photos through the phone's camera app and stores them in the images table. Extras:
 * "activity" (EDITFRAGMENT, SingleFragment, NOTE, addcommentactivity), "image_type" (S, F, C),
 * "jobs_data_edit" (Jobs), "image_check_type" (jobsdata or singleCasedata) and "case_id". Photos
 * are listed with ImagesRecycleViewAdapter; a tapped photo is ticked and Delete drops the ticked
 * ones. Save stores the kept photos (status 0) and finishes with the result the caller expects:
 * EDITFRAGMENT 2 for S and 3 for F, SingleFragment 4 for S and 5 for F (those callers then start
 * NetworkService), else RESULT_OK, and then it starts NetworkService itself. Back, or leaving the
 * first capture without a photo, gives RESULT_CANCELED.
 */
public class CameraActivity extends DriverBaseActivity implements View.OnClickListener {

    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private ArrayList<ImagesPojo> mImages;
    private ArrayList<ImagesPojo> mSelectedImages;
    private ImagesRecycleViewAdapter mImagesAdapter;
    private String mActivity, mImageType, mImageCheckType;
    private Jobs mJobs;
    private int mCaseId;
    private int mImageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photos");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        mActivity = intent.getStringExtra("activity");
        mImageType = intent.getStringExtra("image_type");
        mImageCheckType = intent.getStringExtra("image_check_type");
        mJobs = (Jobs) intent.getSerializableExtra("jobs_data_edit");
        mCaseId = intent.getIntExtra("case_id", 0);

        mImages = new ArrayList<>();
        mSelectedImages = new ArrayList<>();
        mImagesAdapter = new ImagesRecycleViewAdapter(this, mImages);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.cameraImagesRecycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mImagesAdapter);
        ((Button) findViewById(R.id.takePhoto)).setOnClickListener(this);
        ((Button) findViewById(R.id.deletePhotos)).setOnClickListener(this);
        ((Button) findViewById(R.id.savePhotos)).setOnClickListener(this);

        if (savedInstanceState == null) {
            openCamera();
        }
    }

    private void openCamera() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE_CAPTURE) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Object picture = (resultCode == RESULT_OK && data != null && data.getExtras() != null) ? data.getExtras().get("data") : null;
        if (picture instanceof Bitmap) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, stream);
            ImagesPojo imagesPojo = new ImagesPojo();
            // Local id only, for deleteImage; the table gives the stored row its own id.
            imagesPojo.setId(++mImageCount);
            imagesPojo.setImage(Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
            mImages.add(imagesPojo);
            mImagesAdapter.notifyDataSetChanged();
        } else if (mImages.isEmpty()) {
            // The driver left the camera app without a photo and there is nothing to save.
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takePhoto:
                openCamera();
                break;
            case R.id.deletePhotos:
                for (ImagesPojo imagesPojo : mSelectedImages) {
                    mImagesAdapter.deleteImage(imagesPojo.getId());
                }
                mSelectedImages.clear();
                mImagesAdapter.notifyDataSetChanged();
                break;
            case R.id.savePhotos:
                if (mImages.isEmpty()) {
                    Toast.makeText(this, "Please take a photo", Toast.LENGTH_SHORT).show();
                } else {
                    saveImages();
                }
                break;
        }
    }

    /**
     * Called by ImagesRecycleViewAdapter when a photo is ticked.
     */
    public void AddImages(ImagesPojo imagesPojo) {
        mSelectedImages.add(imagesPojo);
    }

    /**
     * Called by ImagesRecycleViewAdapter when a tick is removed.
     */
    public void removeImages(ImagesPojo imagesPojo) {
        mSelectedImages.remove(imagesPojo);
    }

    /**
     * One images row per photo, pending upload (status 0). Job photos carry job and route id,
     * case photos ("singleCasedata") the case id, as NetworkService reads them.
     */
    private void saveImages() {
        double lat = mLocationFinder.getLatitude();
        double lon = mLocationFinder.getLongitude();
        DriverDataBase dataBase = new DriverDataBase(this);
        dataBase.openDatabase();
        for (ImagesPojo imagesPojo : mImages) {
            ContentValues values = new ContentValues();
            values.put("images_photo", Base64.decode(imagesPojo.getImage(), Base64.DEFAULT));
            values.put("images_time", getCurrentTime());
            values.put("images_Lat", lat);
            values.put("images_Long", lon);
            values.put("images_type", mImageType);
            values.put("images_status", 0);
            values.put("images_check_type", mImageCheckType);
            if ("singleCasedata".equals(mImageCheckType)) {
                values.put("images_case_Id", mCaseId);
            } else if (mJobs != null) {
                values.put("images_jobId", mJobs.getId());
                values.put("images_routeId", mJobs.getRouteListId());
            }
            dataBase.insertData(values, " images ");
        }
        dataBase.closeDatabase();
        // The job and case screens start the upload themselves when they get their result.
        if (getResultCode() == RESULT_OK) {
            startService(new Intent(this, NetworkService.class));
        }
        setResult(getResultCode());
        finish();
    }

    private int getResultCode() {
        if ("EDITFRAGMENT".equals(mActivity)) {
            return "F".equals(mImageType) ? 3 : 2;
        } else if ("SingleFragment".equals(mActivity)) {
            return "F".equals(mImageType) ? 5 : 4;
        }
        return RESULT_OK;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
