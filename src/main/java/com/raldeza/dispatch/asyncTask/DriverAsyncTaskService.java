package com.raldeza.dispatch.asyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.raldeza.dispatch.customControl.DriverProgressBar;
import com.raldeza.dispatch.interfaces.TaskCompletedListner;
import com.raldeza.dispatch.pojomodels.GetError;
import com.raldeza.dispatch.utils.HTTPUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Runs one HTTP GET or POST, expects a JSON body with "Result" and "Data", and reports to exactly
 * one of the listener's three callbacks on the UI thread. Params is Object because SecurityServiceImpl
 * starts it through a raw type, whose execute() passes an Object[].
 */
public class DriverAsyncTaskService<T> extends AsyncTask<Object, Integer, List<T>> {


    private TaskCompletedListner<T> taskCompletedListner;

    private Context context;

    private List<T> resultList;

    private DriverProgressBar progressDialog;

    private boolean isSuccess;

    private String result;

    /**
     * Cleared by onCancelled; doInBackground checks it only once, before the request starts.
     */
    private boolean runOperation = true;

    /**
     * Read only when type is null, to parse "Data" as a list. Set by the constructor that takes it.
     */
    private Type responseType;

    private GetError errorObject;

    private String requestType;

    private Exception driverException;

    private Class<T> type;

    private String url;

    private String requestPayload;

    private boolean isProgressVisible = false;


    /**
     * Constructor of the class.
     * <p/>
     * Initialize the reference variables.
     */
    public DriverAsyncTaskService(Context activityContext, TaskCompletedListner<T> listener, Class<?> type, String requestURL, String requestString, String requestType, boolean isProgressVisible) {
        taskCompletedListner = listener;
        context = activityContext;
        this.type = (Class<T>) type;
        url = requestURL;
        requestPayload = requestString;
        this.requestType = requestType;
        this.isProgressVisible = isProgressVisible;
    }

    /**
     * For a reply whose "Data" is a JSON array: responseType is the list's type, such as the type
     * of a Gson TypeToken for a List of Storms.
     */
    public DriverAsyncTaskService(Context activityContext, TaskCompletedListner<T> listener, Type responseType, String requestURL, String requestString, String requestType, boolean isProgressVisible) {
        this(activityContext, listener, (Class<?>) null, requestURL, requestString, requestType, isProgressVisible);
        this.responseType = responseType;
    }

    /**
     * This method is called, when task is cancelled.
     * <p/>
     * Update flag to stop running the operation.
     */
    @Override
    protected void onCancelled() {
        runOperation = false;
        super.onCancelled();
    }

    /**
     * This method is called, before executing the thread.
     * <p/>
     * Instantiate the dialog class and show the progress dialog if the flag is
     * true.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new DriverProgressBar(context);
        if (isProgressVisible) {
            progressDialog.showProgress();
        }

    }

    /**
     * This method does all the heavy work, runs in a separate background
     * thread.
     * <p/>
     * Retrieve the values from the resultful service and parse json data.
     */
    @Override
    protected List<T> doInBackground(Object... params) {

        if (runOperation) {

            HttpURLConnection urlConnection = null;
            // 300000 ms is five minutes, used for both the connect and the read timeout.
            int timeoutConnection = 300000;
            URL connectionURL = null;

            try {
                connectionURL = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                driverException = e;
                return null;
            }
            try {
                urlConnection = (HttpURLConnection) connectionURL.openConnection();
                urlConnection.setReadTimeout(timeoutConnection);
                urlConnection.setConnectTimeout(timeoutConnection);

            } catch (IOException e) {
                e.printStackTrace();
                driverException = e;
                return null;
            }

            try {
                // The request type is matched ignoring case. Any other value leaves result null,
                // which is then reported as success with a null list.
                if (requestType.equalsIgnoreCase(HTTPUtils.HTTP_POST)) {
                    result = HTTPUtils.httpPost(urlConnection, requestPayload);
                } else if (requestType.equalsIgnoreCase(HTTPUtils.HTTP_GET)) {
                    result = HTTPUtils.httpGet(urlConnection);
                }

                // A null or empty body counts as success, with a null list passed to onSuccess.
                if (result != null && !result.isEmpty()) {
	              try {
		              Gson gson = new Gson();
		              JSONObject jsonobject = new JSONObject(result);
		              // A missing "Result" or "Data" key throws JSONException. The inner catch
		              // handles it and the task reports onException.
		              if (jsonobject.getString("Result").equalsIgnoreCase("Success")) {
			              String callResult = jsonobject.getString("Data");
			              isSuccess = true;
			              // With a class given, the single "Data" object is wrapped in a
			              // one-element list.
			              if (type != null) {
				              T singleObject = gson.fromJson(callResult, type);
				              resultList = new ArrayList<>();
				              resultList.add(singleObject);
			              }
			              /* To handle API response having List of JSON object */
			              else {
				              resultList = gson.fromJson(callResult, responseType);
			              }

		              } else {
			              isSuccess = false;
			              // The whole body, not "Data", is parsed as the error.
			              errorObject = gson.fromJson(result, GetError.class);
		              }
	              } catch (Exception exception) {
                    Log.d("Expection", "" + exception);
	                  isSuccess = false;
	                  driverException = exception;

                }
                    } else {
                    isSuccess = true;
                    }
	              } catch (Exception ex) {
                Log.d("Expection", "" + ex);
                isSuccess = false;
	              driverException = ex;

            }

        }
        // Null when the task was cancelled before it ran or nothing was parsed.
        return resultList;
    }

    /**
     * This method is called on UI thread, after completing the background
     * execution task.
     * <p/>
     * Update the UI value with result.
     */
    @Override
    protected void onPostExecute(List<T> result) {
        super.onPostExecute(result);
        // Order matters: success first, then a server error, then the exception, which may be
        // null.
        if (isSuccess) {
            taskCompletedListner.onSuccess(result);
        } else if (errorObject != null) {
            taskCompletedListner.onError(errorObject);
        } else {
            taskCompletedListner.onException(driverException);
        }

        // Runs after the listener. Does nothing if the dialog was never shown.
        progressDialog.hideProgress();
    }

}
