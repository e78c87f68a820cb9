package com.raldeza.dispatch.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeza.dispatch.CameraActivity;
import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.Validation;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.interfaces.RequestPremissionCallBackListener;
import com.raldeza.dispatch.pojomodels.Cases;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.raldeza.dispatch.utils.NetworkService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen for adding a comment or photo to one case. It must be built through newInstance, and the
 * host must be HomeActivity because of the casts below.
 */
public class AddCommentFragment extends BaseFragment implements View.OnClickListener {
    private TextView mCancelTextView;
    private FragmentNavigation mFragmentNavigation;
    private EditText mCommentEditText;
    private Button mAddPhoto,mSendMSG;
    private int instance;
    private String mLocationCase;
    private int caseId;
    private Cases cases;
    private Jobs jobs;
    Validation validation;

    /**
     *
     * @param instance - Instance is an argument that used for knowing the instance of the class.
     * @param caseId
     * @param caseLocation
     * @return it will return the object of the class.
     */
    public static AddCommentFragment newInstance(int instance, int caseId, String caseLocation){
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreateView.
        args.putInt("ARGS_INSTANCE", instance);
        args.putInt("CASE_ID", caseId);
        args.putString("CASE_LOCATION", caseLocation);
        AddCommentFragment addCommentFragment = new AddCommentFragment();
        addCommentFragment.setArguments(args);
        return addCommentFragment;
    }

    /**
     *
     * @param inflater  - It is a argument which is used for inflate the layout.
     * @param container - contains all the view of the fragment.
     * @param savedInstanceState - It is the previous state of the instance, which is stored in
     *                           this variable.
     * @return of type View - return an view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_comment, container, false);
        mAddPhoto = (Button) view.findViewById(R.id.addPhoto);
        mSendMSG = (Button) view.findViewById(R.id.sendAdd);
        Bundle arguments = getArguments();
        // getArguments() is non-null only when the fragment was created through newInstance.
        instance = arguments.getInt("ARGS_INSTANCE");
        caseId = arguments.getInt("CASE_ID");
        mLocationCase = arguments.getString("CASE_LOCATION");
        validation = new Validation();
        mCancelTextView = (TextView) view.findViewById(R.id.cancel);
        mCommentEditText = (EditText) view.findViewById(R.id.commentEditText);
        mCancelTextView.setOnClickListener(this);
        mAddPhoto.setOnClickListener(this);
        mSendMSG.setOnClickListener(this);
        // cases is assumed non-null from here on; onClick reads its status and addComment reads
        // its driver.
        cases = getCases(caseId);
        jobs = getJobsForCases(cases.getJobNumber());
        return view;
    }

    /**
     *
     * @param context - It is the context of the class.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * @param CASE_ID of type Integer
     * @param textMsg of type String
     * @param currentTime of type String
     * @param empName of type String
     * @param empType of type String
     * @param locationCase of type String
     * Insert a comment into the database.
     */
    private void insertCommentInTable(int CASE_ID, String textMsg,
                                      String currentTime, String empName,
                                      String empType, String locationCase) {
        // A new helper is opened and closed around this single insert.
        DriverDataBase dataBase = new DriverDataBase(getContext());
        dataBase.openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("comment_case_id", CASE_ID);
        contentValues.put("comment_date", currentTime);
        contentValues.put("text_msg", textMsg);
        contentValues.put("newcomment_status", 1);
        contentValues.put("uploadstatus", 0);
        contentValues.put("comment_send_Notification", 1);
        contentValues.put("emp_name", empName);
        // The comments_time column receives empType, which addComment passes as "DRIVER".
        contentValues.put("comments_time", empType);
        contentValues.put("comment_case_location", locationCase);
        dataBase.insertData(contentValues, "comments_table");
        dataBase.closeDatabase();

    }

    /**
     * This method used for adding the comment to the comment table and after adding the
     * comment to table it also starts the network service.
     */
    private void addComment() {

        boolean hasComment = validation.hasText(mCommentEditText);

        // A true result (the field has text) leads to saving the comment.
        if (hasComment){
            String commentMsg = mCommentEditText.getText().toString();
            String currentTime = getCaseCommentCurrentFinalDateTime();
            // The case's driver is stored as the employee name.
            insertCommentInTable(caseId, commentMsg, currentTime, cases.getDriver(), "DRIVER", mLocationCase);
            hideKeyboardFrom(getActivity(), mSendMSG);
            // The row is written before the service starts, so the new comment is already in
            // comments_table when the service runs.
            Intent networkServiceIntent = new Intent(getActivity(), NetworkService.class);
            getActivity().startService(networkServiceIntent);
            ((HomeActivity) getActivity()).checkBackStack();
        }else {
            Toast.makeText(getActivity(), "There are no comments yet on this issue.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public String getCurrentTime(){
        // Milliseconds are always written as ".000" and no zone offset is added; the device's
        // default time zone applies.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000");
        //get current date time with Date()
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * @param v - View is the variable from onClick is called.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                hideKeyboardFrom(getActivity(), mCancelTextView);
                ((HomeActivity) getActivity()).checkBackStack();
                break;
            case R.id.addPhoto:

                // Cases with status CA_ST_CLOSED (case-insensitive) allow neither a photo nor a
                // comment.
                if (!cases.getStatus().equalsIgnoreCase("CA_ST_CLOSED")){
                    ((HomeActivity) getActivity()).checkPermissionForMarshMello(new RequestPremissionCallBackListener() {
                        @Override
                        public void onPremissionGranted() {
                            Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                            SaveAllJobDetial("C");
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT);
                    // When CAMERA is already granted, the camera is started here without waiting
                    // for the callback.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED){
                        Toast.makeText(getActivity(), "Starting Camera Please wait..", Toast.LENGTH_LONG).show();
                        SaveAllJobDetial("C");
                    }

                }
                break;
            case R.id.sendAdd:
                if (!cases.getStatus().equalsIgnoreCase("CA_ST_CLOSED")){
                    addComment();
                }

        }
    }

    /**
     * putExtra with jobs only compiles if Jobs is Serializable or Parcelable. The extra keys are
     * the ones CameraActivity reads.
     */
    private void SaveAllJobDetial(String type) {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.putExtra("activity","addcommentactivity");
        intent.putExtra("image_type", type);
        intent.putExtra("jobs_data_edit", jobs);
        intent.putExtra("image_check_type", "singleCasedata");
        intent.putExtra("case_id", caseId);
        getActivity().startActivity(intent);
    }



}
