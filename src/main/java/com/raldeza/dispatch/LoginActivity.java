/*
 * Signs a driver in and, once the server accepts the credentials, downloads the snowing info and
 * stores it locally before opening the home screen. On create it requests a push registration id
 * in the background and prefills the last user id from the login table. It skips the form entirely
 * when the database already records a signed-in user. A sign-in makes two chained network calls:
 * login answers onSuccess here, which saves the login row and reads the auth token back to request
 * snowing info, and that second answer goes to the inner SnowingInfoData callback.
 */
package com.raldeza.dispatch;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeza.dispatch.customControl.DriverProgressBar;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.factory.InstanceFactory;
import com.raldeza.dispatch.interfaces.AuthenticationResponseCallback;
import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.interfaces.SnowingInfoResponseCallBack;
import com.raldeza.dispatch.pojomodels.AuthenticationData;
import com.raldeza.dispatch.pojomodels.AuthenticationData2;
import com.raldeza.dispatch.pojomodels.BrineType;
import com.raldeza.dispatch.pojomodels.Cases;
import com.raldeza.dispatch.pojomodels.CommentMessage;
import com.raldeza.dispatch.pojomodels.DriversRouteList;
import com.raldeza.dispatch.pojomodels.Events;
import com.raldeza.dispatch.pojomodels.GetError;
import com.raldeza.dispatch.pojomodels.Jobs;
import com.raldeza.dispatch.pojomodels.Login;
import com.raldeza.dispatch.pojomodels.SaltlistPojo;
import com.raldeza.dispatch.pojomodels.SnowingInfo;
import com.raldeza.dispatch.pojomodels.Storms;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends DriverBaseActivity implements AuthenticationResponseCallback {
    private EditText mUserId;
    private EditText mUserPassword;
    private Button mSignIn;
    private Resources resource;
    private Validation validation;
    /**
     * Push registration id set by the background task in getRegId. It stays null until that task
     * finishes, or for good if registration throws, and is sent with the login request and saved
     * with the login data as it is at that moment.
     */
    private String regid;
    private DriverProgressBar progressBar;
    private RelativeLayout mMainLayout;
    /**
     * Created on the first registration attempt and reused afterwards.
     */
    private GoogleCloudMessaging googleCloudMessaging;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        progressBar = new DriverProgressBar(LoginActivity.this);
        resource = getResources();
        validation = new Validation();
        checkPermissionForMarshMello(this, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Registration runs only when Play services report full availability. Otherwise the user
        // is warned and regid stays null, but the form can still be used.
        if (checkPlayServices()) {
            getRegId();
        } else {
            Toast.makeText(this, "This device doesn't support Play services, App will not work normally",
                    Toast.LENGTH_LONG).show();
        }
        // inits must run before setUserData, because setUserData writes into the mUserId view
        // looked up there.
        inits();
        setUserData();
        if (getLoginStatusFromDatabase()) {
            // Signed in: the stored data opens at once and nothing waiting for upload is dropped;
            // the background alarm fires now and its refresh stores the server's changes by id.
            startAlarm();
            startBackgroundAlarm();
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            // Finishing keeps the login screen off the back stack, so going back from home does
            // not return here.
            finish();
        }
    }

    /* *******************************************************
             initialization all the UI
     * ******************************************************/
    void inits() {
        mUserId = (EditText) findViewById(R.id.driverUserId);
        mUserPassword = (EditText) findViewById(R.id.driverPassword);
        mUserPassword.setTypeface(Typeface.DEFAULT);
        // Masking is applied in code through the transformation method, so typed characters show
        // as dots.
        mUserPassword.setTransformationMethod(new PasswordTransformationMethod());
        mSignIn = (Button) findViewById(R.id.signIn);

        mSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        mUserId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Next action moves focus on. Returning false for any other action leaves
                // it to the framework's usual handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mUserPassword.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });

        mUserPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The password field's Next action, not Done, is what submits. Focus returns to
                // the user id field and the keyboard is hidden before login runs, just as a tap on
                // the sign-in button would log in.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mUserId.requestFocus();
                    hideKeyboardFrom(LoginActivity.this, mSignIn);
                    login();
                    handled = true;
                }

                return handled;
            }
        });
    }

    public void getRegId() {
        // The registration call does network I/O, so it runs on an AsyncTask thread. Its result is
        // written straight into regid, and the returned message is dropped by the empty
        // onPostExecute.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";

                try {
                    if (googleCloudMessaging == null) {
                        googleCloudMessaging = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }

                    regid = googleCloudMessaging.register("YOUR_GCM_SENDER_ID");
                    Log.d("deviceId", regid);

                    msg = "Device registered, registration ID=" + regid;
                } catch (IOException ex) {
                    // On failure regid keeps its previous value, which is null on a first attempt.
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
            }
        }.execute(null, null, null);
    }

    public boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        // Any result other than SUCCESS, such as services missing or needing an update, counts as
        // unavailable, and no resolution dialog is offered.
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * *******************************************************
     * this method is used to call the api for login
     * validation for user name and password is done here
     * ******************************************************
     */
    private void login() {
        SecurityService security = InstanceFactory.getInstance(SecurityService.class);
        boolean hasUserId = validation.hasText(mUserId);
        String userpassword = mUserPassword.getText().toString();
        boolean hasPassword = validation.isValidPassword(userpassword);
        // Checks run in this order, so when both fields fail the combined message wins, and a
        // failing password is reported before a missing user id. Example: an empty user id with a
        // valid password reaches the third branch and asks only for the username. The user id only
        // needs some text, while the password must pass isValidPassword.
        if (!hasUserId && !hasPassword) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle("Error");
            builder.setMessage("Please enter username and password");
            builder.setPositiveButton("Ok", null);
            builder.show();

        } else if (!hasPassword) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle("Error");
            builder.setMessage("Please enter your password");
            builder.setPositiveButton("Ok", null);
            builder.show();

        } else if (!hasUserId) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle("Error");
            builder.setMessage("Please enter your username");
            builder.setPositiveButton("Ok", null);
            builder.show();


        } else if (isnetworkavailable()) {

            progressBar.showProgress();
            // Both values are trimmed before sending, so surrounding spaces never reach the
            // server.
            String userIdLogin = mUserId.getText().toString().trim();
            String userPassordLogin = mUserPassword.getText().toString().trim();
            String url = resource.getString(R.string.base_url) + resource.getString(R.string.user_authentication);
            Login loginobject = new Login(userIdLogin, userPassordLogin, "Android", regid);
            // The activity itself is the callback, so the reply arrives in onSuccess, onError or
            // onException below. The progress bar shown above is hidden by onError or onException
            // here, or later by the snowing info callbacks after a successful login.
            security.login(this, this, loginobject, url, false);

        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle("Error");
            builder.setMessage("Please Check your Internet Connection");
            builder.setPositiveButton("Ok", null);
            builder.show();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * if any error occur during login it will shown here
     */
    @Override
    public void onError(GetError error) {
        progressBar.hideProgress();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Error");
        // The message text comes from the server's error object, and the dialog's only action is
        // dismissing it.
        builder.setMessage(error.getErrorMessage());
        builder.setPositiveButton("Ok", null);
        builder.show();
    }

    @Override
    public void onException(Exception exception) {
        // Exceptions only hide the progress bar and show the user no message.
        progressBar.hideProgress();
    }

    /**
     * this method will called when user successfully logged in
     * here we manage the data base and call the snowing info api
     */
    @Override
    public void onSuccess(List<AuthenticationData> result) {
        // Only the first entry of the result is used. A null or empty list ends here with no
        // further call.
        if (result != null && result.size() > 0) {
            SecurityService security = InstanceFactory.getInstance(SecurityService.class);
            String userIdLogin = mUserId.getText().toString();
            String userPassword = mUserPassword.getText().toString();
            AuthenticationData response = result.get(0);
            // Login data must be saved before the next line, because the token for the snowing
            // info request is read back from the database rather than taken from the response
            // object.
            saveLoginData(userPassword, userIdLogin, regid, response);
            String token = getAuthTokenFromDatabase();
            String url = resource.getString(R.string.base_url) + resource.getString(R.string.GetSnowInfo);
            AuthenticationData2 authenticationData = new AuthenticationData2(token);
            // A new SnowingInfoData instance receives this second reply, and the progress bar from
            // login stays shown until it does.
            security.snowInfo(this, new SnowingInfoData(), authenticationData, url, false);
        }
    }

    /**
     * save all the data received from the service in data base
     * database is used here is sqlite
     */
    private void saveDataInDataBase(DriverDataBase dataBase, SnowingInfo response) {
        // Each list from the response goes to its own table as one batch of ContentValues. A null
        // or empty list is skipped and leaves that table untouched.
        ArrayList<Storms> storms = response.getStorms();
        ArrayList<Events> eventsArrayList = response.getEvents();
        ArrayList<DriversRouteList> driversRouteLists = response.getDriversRouteList();
        ArrayList<Jobs> jobsArrayList = response.getJobs();
        ArrayList<Cases> casesArrayList = response.getCases();
        ArrayList<CommentMessage> commentMessageArrayList = response.getMessages();
        ArrayList<BrineType> brineTypeArrayList = response.getBrineInfo();


        if (storms != null && storms.size() > 0) {
            List<ContentValues> stormValues = new ArrayList<>();
            for (Storms storm : storms) {
                stormValues.add(getStormsContentValues(storm));
            }
            if (stormValues.size() > 0) {
                dataBase.insertData(stormValues, " stroms ");
            }
        }

        if (eventsArrayList != null && eventsArrayList.size() > 0) {
            List<ContentValues> eventValues = new ArrayList<>();
            for (Events events : eventsArrayList) {
                eventValues.add(getEventsContentValues(events));
            }
            if (eventValues.size() > 0) {
                dataBase.insertData(eventValues, " events ");
            }
        }
        if (driversRouteLists != null && driversRouteLists.size() > 0) {
            List<ContentValues> driversRouteValues = new ArrayList<>();
            for (DriversRouteList driverRoute : driversRouteLists) {
                Log.d("DriversRouteTemp", "" + driverRoute.getTemp());
                driversRouteValues.add(getDriverRouteContentValues(driverRoute));
            }
            if (driversRouteValues.size() > 0) {
                dataBase.insertData(driversRouteValues, " driver_route_list_table ");
            }
        }
        if (jobsArrayList != null && jobsArrayList.size() > 0) {
            List<ContentValues> jobContentValues = new ArrayList<>();
            List<ContentValues> saltContentValues = new ArrayList<>();
            for (Jobs jobs : jobsArrayList) {
                Log.d("JobStatus", "Job status is " + jobs.getStatus());
                jobContentValues.add(getJobContentValues(jobs));
                // Each salt entry is stored with the route list id of the job it came from.
                // Example: two jobs holding three salt entries between them give two job rows and
                // three salt rows.
                for (SaltlistPojo saltlistPojo : jobs.getSaltList()) {
                    saltContentValues.add(getSaltContentValues(saltlistPojo, jobs.getRouteListId()));
                }
            }
            if (jobContentValues.size() > 0) {
                dataBase.insertData(jobContentValues, " jobs ");
            }
            // This check matters because jobs can have empty salt lists, and then no salt insert
            // is made at all.
            if (saltContentValues.size() > 0) {
                dataBase.insertData(saltContentValues, " saltlist ");
            }

        }

        if (casesArrayList != null && casesArrayList.size() > 0) {
            List<ContentValues> caseContentValues = new ArrayList<>();
            for (Cases cases : casesArrayList) {
                caseContentValues.add(getCasesContentValues(cases));
            }
            if (caseContentValues.size() > 0) {
                dataBase.insertData(caseContentValues, " cases ");
            }
        }

        if (commentMessageArrayList != null && commentMessageArrayList.size() > 0) {
            List<ContentValues> messageContentValues = new ArrayList<>();
            for (CommentMessage commentMessage : commentMessageArrayList) {
                messageContentValues.add(getCommentsMeassegesContentValues(commentMessage));
            }
            if (messageContentValues.size() > 0) {
                dataBase.insertData(messageContentValues, "comments_table");
            }
        }
        if (brineTypeArrayList != null && brineTypeArrayList.size() > 0) {
            List<ContentValues> brineContentValues = new ArrayList<>();
            for (BrineType brineType : brineTypeArrayList) {
                brineContentValues.add(getBrineContentValues(brineType));
            }
            if (brineContentValues.size() > 0) {
                dataBase.insertData(brineContentValues, " brine ");
            }
        }
    }


    /**
     * in this user name will show automatically if user login previously; the password is not kept
     */
    protected void setUserData() {
        // Runs only when loginTableStatus reports true, and reads just the first row's user_id.
        if (loginTableStatus()) {
            DriverDataBase dataBase = new DriverDataBase(this);
            dataBase.openDatabase();
            String username = null;
            Cursor cursor = dataBase.getData("Select * from  login ");
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                username = cursor.getString(cursor.getColumnIndex("user_id"));
                cursor.close();
            }
            if (null != username) {
                mUserId.setText("" + username);
                // Places the cursor at the end of the prefilled text so the driver can edit from
                // there.
                mUserId.setSelection(mUserId.getText().length());
            }
            dataBase.closeDatabase();
        }
    }

    /**
     * handles the response of the snowing info api
     */
    class SnowingInfoData implements SnowingInfoResponseCallBack {
        @Override
        public void onError(GetError error) {
            // On error or exception the driver stays on the login screen with no message, even
            // though the login itself succeeded and was saved.
            progressBar.hideProgress();
        }

        @Override
        public void onException(Exception exception) {
            progressBar.hideProgress();
        }

        /**
         * here we get the data and call the method to save it in database
         */
        @Override
        public void onSuccess(List<SnowingInfo> result) {
            if (result != null && result.size() > 0) {
                final SnowingInfo response = result.get(0);
                // The sync time stamp and GPS interval are saved on the calling thread before any
                // table data is written.
                saveTimeStmp(response.getSynchronizationTimeStamp(), response.getGPSTimeInterval());
                // Table writes run on a background thread so the inserts do not block the UI. The
                // database is opened and closed inside that thread.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        DriverDataBase dataBase = new DriverDataBase(LoginActivity.this);
                        dataBase.openDatabase();
                        saveDataInDataBase(dataBase, response);
                        dataBase.closeDatabase();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        progressBar.hideProgress();
                        // This runs only after all inserts have finished, so the alarms start and
                        // the home screen opens with the stored data in place. Finishing removes
                        // the login screen from the back stack.
                        startAlarm();
                        startBackgroundAlarm();
                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }.execute();
                // This logs as soon as the task is started, before the writes complete.
                Log.d("Responce", "" + response);
            }
        }
    }
}
