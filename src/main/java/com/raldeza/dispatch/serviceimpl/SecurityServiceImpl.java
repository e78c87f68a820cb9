/*
 * Sends each client request to a server endpoint in the background and hands the decoded reply to
 * a callback. Every public method follows the same path: it serializes the request object to JSON
 * with the shared Gson field, builds a new DriverAsyncTaskService typed to the expected response
 * class, and passes it the caller's context, callback, url, body, HTTP method constant and loader
 * flag. The method then starts the task and returns at once, so results arrive only through the
 * callback. snowInfo is the one GET request, with the token in the query string and no body.
 * GetLocationMapImageCount is the one request started on the parallel thread pool; all others use
 * the serial executor. The Gson instance is the only state shared between calls.
 */
package com.raldeza.dispatch.serviceimpl;

import android.content.Context;
import android.os.AsyncTask;

import com.raldeza.dispatch.asyncTask.DriverAsyncTaskService;
import com.raldeza.dispatch.interfaces.AuthenticationResponseCallback;
import com.raldeza.dispatch.interfaces.DriverHereResponseCallBack;
import com.raldeza.dispatch.interfaces.GetEventsForStormHistoryResponseCallBack;
import com.raldeza.dispatch.interfaces.GetJobImagesResponseCallBack;
import com.raldeza.dispatch.interfaces.GetLocationMapImageCountResponseCallBack;
import com.raldeza.dispatch.interfaces.GetLocationMapImagesResponseCallBak;
import com.raldeza.dispatch.interfaces.GetMessageFromPush;
import com.raldeza.dispatch.interfaces.GetPushNotificationResponseCallBack;
import com.raldeza.dispatch.interfaces.GetStormListHistoryResponseCallBak;
import com.raldeza.dispatch.interfaces.LogoutCallBack;
import com.raldeza.dispatch.interfaces.SaveAtSaltPileResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveCaseImagesResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveCaseMessageResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveDriverNoteResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveImageResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveJobInfoResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveJobSaltBagsResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveOnMyWayResponseCallBack;
import com.raldeza.dispatch.interfaces.SaveSaltTempInfoResponseCallBack;
import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.interfaces.SnowRefreshResponseCallBack;
import com.raldeza.dispatch.interfaces.SnowingInfoResponseCallBack;
import com.raldeza.dispatch.interfaces.UpdateApprovePayResponseCallBack;
import com.raldeza.dispatch.interfaces.UpdateCaseStatusResponseCallBack;
import com.raldeza.dispatch.interfaces.UpdateDriverTaskPercentResponseCallBack;
import com.raldeza.dispatch.pojomodels.ApprovedPay;
import com.raldeza.dispatch.pojomodels.AtSaltPile;
import com.raldeza.dispatch.pojomodels.AuthenticationData;
import com.raldeza.dispatch.pojomodels.AuthenticationData2;
import com.raldeza.dispatch.pojomodels.CaseUpdate;
import com.raldeza.dispatch.pojomodels.Cases;
import com.raldeza.dispatch.pojomodels.CommentMessage;
import com.raldeza.dispatch.pojomodels.DownloadSiteImages;
import com.raldeza.dispatch.pojomodels.DriverHerePojo;
import com.raldeza.dispatch.pojomodels.EventsHistory;
import com.raldeza.dispatch.pojomodels.GetImageCountResponseCallBack;
import com.raldeza.dispatch.pojomodels.GetJobImagesResponse;
import com.raldeza.dispatch.pojomodels.GetLocationMapImageCountResponse;
import com.raldeza.dispatch.pojomodels.GetSiteMapCount;
import com.raldeza.dispatch.pojomodels.HistroyResponse;
import com.raldeza.dispatch.pojomodels.ImageCount;
import com.raldeza.dispatch.pojomodels.ImageCountResponse;
import com.raldeza.dispatch.pojomodels.ImageJobs;
import com.raldeza.dispatch.pojomodels.ImagesPojo;
import com.raldeza.dispatch.pojomodels.JobInfo;
import com.raldeza.dispatch.pojomodels.JobsHistoryList;
import com.raldeza.dispatch.pojomodels.Login;
import com.raldeza.dispatch.pojomodels.OnMyWay;
import com.raldeza.dispatch.pojomodels.RefreshRequest;
import com.raldeza.dispatch.pojomodels.ResponseDriverHere;
import com.raldeza.dispatch.pojomodels.RouteAdded;
import com.raldeza.dispatch.pojomodels.SaveAtSaltPileRespomse;
import com.raldeza.dispatch.pojomodels.SaveDriverNoteResponse;
import com.raldeza.dispatch.pojomodels.SaveImageInfo;
import com.raldeza.dispatch.pojomodels.SaveJobInfo;
import com.raldeza.dispatch.pojomodels.SaveJobSaltBagsResponse;
import com.raldeza.dispatch.pojomodels.SaveMaterialPojo;
import com.raldeza.dispatch.pojomodels.SaveOnMyInfoResponse;
import com.raldeza.dispatch.pojomodels.SendNote;
import com.raldeza.dispatch.pojomodels.SendSaltList;
import com.raldeza.dispatch.pojomodels.SnowRefresh;
import com.raldeza.dispatch.pojomodels.SnowRefreshResponse;
import com.raldeza.dispatch.pojomodels.SnowingInfo;
import com.raldeza.dispatch.pojomodels.StromsHistoryToken;
import com.raldeza.dispatch.pojomodels.UpdateDriverTaskPercentPojo;
import com.raldeza.dispatch.utils.HTTPUtils;
import com.google.gson.Gson;

/**
 * Every method is a thin adapter that pairs a request type with a response class and an HTTP
 * method. A single instance can be reused for any number of calls, because no per-request state is
 * kept on it.
 */
public class SecurityServiceImpl implements SecurityService {
    /**
     * Created once in the constructor and reused to build every request body. A Gson instance
     * keeps no state between toJson calls, so sharing it across methods is fine.
     */
    private Gson gson;

    public SecurityServiceImpl() {
        gson = new Gson();
    }

    /**
     * Posts the Login as JSON and asks for the reply to be decoded as AuthenticationData. Nothing
     * is returned here; success or failure reaches authenticationResponseCallback later.
     */
    @Override
    public void login(Context context, AuthenticationResponseCallback authenticationResponseCallback, Login login, String url, boolean isVisibleLoader) {
        // Tells the task which class to decode the reply into. It must agree with the type
        // argument on the constructor below, because the task variable is a raw type and the
        // compiler will not catch a mismatch. The same rule holds in every method of this class.
        Class<?> targetClass = AuthenticationData.class;
        String jsonObject = gson.toJson(login);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<AuthenticationData>(context, authenticationResponseCallback, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        // On Android, AsyncTask.execute runs tasks one at a time on a shared serial background
        // thread, so this request waits behind any earlier execute call. A task object can be
        // started only once, which is why each call builds a new one.
        driverAsyncTaskService.execute();
    }

    /**
     * Unlike the other methods, this one sends a GET. The request carries no JSON body, and the
     * token from data goes into the query string. data must be non-null, because getToken is
     * called on it without a check.
     */
    @Override
    public void snowInfo(Context context, SnowingInfoResponseCallBack snowingInfoResponseCallBack, AuthenticationData2 data, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SnowingInfo.class;
        // A GET carries no body, so null is passed where the other methods pass serialized JSON.
        String jsonObject = null;
        // Builds url + "?token=" + token in three appends. For url "api/snow" and token "t1", the
        // request goes to "api/snow?token=t1". The token is concatenated unchanged, and a null
        // token becomes the text "token=null" through Java string concatenation.
        url = url + "?";
        String token = data.getToken();
        url = url + "token=";
        url = url + token;
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SnowingInfo>(context, snowingInfoResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_GET, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Posts the job details and decodes the reply as SaveJobInfo. The request type JobInfo and the
     * response type SaveJobInfo are different classes, so changing one does not change the other.
     */
    @Override
    public void saveJobInfo(Context context, SaveJobInfoResponseCallBack saveJobInfoResponseCallBack, JobInfo jobs, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SaveJobInfo.class;
        String jsonObject = gson.toJson(jobs);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SaveJobInfo>(context, saveJobInfoResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Posts an ImagesPojo and decodes SaveImageInfo. SaveCaseImages sends and decodes exactly the
     * same pair, so the two differ only in callback type and in the url the caller supplies.
     */
    @Override
    public void saveImage(Context context, SaveImageResponseCallBack saveImageResponseCallBack, ImagesPojo image, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SaveImageInfo.class;
        String jsonObject = gson.toJson(image);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SaveImageInfo>(context, saveImageResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Decodes into SaveOnMyInfoResponse, the same response class UpdateApprovePay uses. Any field
     * change to that class affects both replies.
     */
    @Override
    public void SaveOnMyWay(Context context, SaveOnMyWayResponseCallBack saveOnMyWayResponseCallBack, OnMyWay onMyWay, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SaveOnMyInfoResponse.class;
        String jsonObject = gson.toJson(onMyWay);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SaveOnMyInfoResponse>(context, saveOnMyWayResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * SaveAtSaltPileRespomse is also the decode target for SaveSaltTempInfo,
     * UpdateDriverTaskPercent and SaveCaseMessage. A change to that class therefore alters how all
     * four replies are read.
     */
    @Override
    public void SaveAtSaltPile(Context context, SaveAtSaltPileResponseCallBack saveAtSaltPileResponseCallBack, AtSaltPile atSaltPile, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SaveAtSaltPileRespomse.class;
        String jsonObject = gson.toJson(atSaltPile);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SaveAtSaltPileRespomse>(context, saveAtSaltPileResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Sends a SaveMaterialPojo body, but the reply is read with the salt-pile response class
     * shared by three other methods.
     */
    @Override
    public void SaveSaltTempInfo(Context context, SaveSaltTempInfoResponseCallBack saveSaltTempInfoResponseCallBack, SaveMaterialPojo saveMaterialPojo, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SaveAtSaltPileRespomse.class;
        String jsonObject = gson.toJson(saveMaterialPojo);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SaveAtSaltPileRespomse>(context, saveSaltTempInfoResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Posts the percentage update as JSON. The reply is decoded with the same response class as
     * SaveAtSaltPile.
     */
    @Override
    public void UpdateDriverTaskPercent(Context context, UpdateDriverTaskPercentResponseCallBack updateDriverTaskPercentResponseCallBack, UpdateDriverTaskPercentPojo updateDriverTaskPercentPojo, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SaveAtSaltPileRespomse.class;
        String jsonObject = gson.toJson(updateDriverTaskPercentPojo);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SaveAtSaltPileRespomse>(context, updateDriverTaskPercentResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Posts the note and decodes SaveDriverNoteResponse, a response class used by no other method
     * here.
     */
    @Override
    public void SaveDriverNote(Context context, SaveDriverNoteResponseCallBack saveDriverNoteResponseCallBack, SendNote sendNote, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SaveDriverNoteResponse.class;
        String jsonObject = gson.toJson(sendNote);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SaveDriverNoteResponse>(context, saveDriverNoteResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Serializes the whole SendSaltList, including whatever collection it holds, into one JSON
     * body. The reply is decoded as SaveJobSaltBagsResponse.
     */
    @Override
    public void SaveJobSaltBags(Context context, SaveJobSaltBagsResponseCallBack saveJobSaltBagsResponseCallBack, SendSaltList sendSaltList, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SaveJobSaltBagsResponse.class;
        String jsonObject = gson.toJson(sendSaltList);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SaveJobSaltBagsResponse>(context, saveJobSaltBagsResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Posts the site map request and decodes GetLocationMapImageCountResponse. This is the one
     * method that does not use the serial queue.
     */
    @Override
    public void GetLocationMapImageCount(Context context, GetLocationMapImageCountResponseCallBack getLocationMapImageCountResponseCallBack, GetSiteMapCount getSiteMapCount, String url, boolean isVisibleLoader) {
        Class<?> targetClass = GetLocationMapImageCountResponse.class;
        String jsonObject = gson.toJson(getSiteMapCount);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<GetLocationMapImageCountResponse>(context, getLocationMapImageCountResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this count request run alongside other
        // tasks instead of queuing behind them. As a result, its callback can fire before or after
        // callbacks from requests started earlier with execute.
        driverAsyncTaskService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends the same GetSiteMapCount body as the count request but decodes DownloadSiteImages, and
     * it runs on the serial queue. If the count and image requests are started back to back, their
     * callbacks can arrive in either order.
     */
    @Override
    public void GetLocationMapImages(Context context, GetLocationMapImagesResponseCallBak getLocationMapImagesResponseCallBak, GetSiteMapCount getSiteMapCount, String url, boolean isVisibleLoader) {
        Class<?> targetClass = DownloadSiteImages.class;
        String jsonObject = gson.toJson(getSiteMapCount);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<DownloadSiteImages>(context, getLocationMapImagesResponseCallBak, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Posts the Cases object and decodes CaseUpdate. UpdateCaseETAStatus has the same body, so
     * which server action runs depends only on the url passed in.
     */
    @Override
    public void UpdateCaseStatus(Context context, UpdateCaseStatusResponseCallBack updateCaseStatusResponseCallBack, Cases cases, String url, boolean isVisibleLoader) {
        Class<?> targetClass = CaseUpdate.class;
        String jsonObject = gson.toJson(cases);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<CaseUpdate>(context, updateCaseStatusResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Sends a CommentMessage but reads the reply with the shared salt-pile response class rather
     * than a message type.
     */
    @Override
    public void SaveCaseMessage(Context context, SaveCaseMessageResponseCallBack saveCaseMessageResponseCallBack, CommentMessage comMsg, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SaveAtSaltPileRespomse.class;
        String jsonObject = gson.toJson(comMsg);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SaveAtSaltPileRespomse>(context, saveCaseMessageResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Same request and response classes as saveImage; only the callback interface type differs.
     */
    @Override
    public void SaveCaseImages(Context context, SaveCaseImagesResponseCallBack saveCaseImagesResponseCallBack, ImagesPojo imgPojo, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SaveImageInfo.class;
        String jsonObject = gson.toJson(imgPojo);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SaveImageInfo>(context, saveCaseImagesResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Posts the ImageCount request and decodes ImageCountResponse. Its callback interface is
     * declared in the pojomodels package, not the interfaces package the other callbacks come
     * from.
     */
    @Override
    public void GetImageCount(Context context, GetImageCountResponseCallBack getImageCountResponseCallBack, ImageCount imageCount, String url, boolean isVisibleLoader) {
        Class<?> targetClass = ImageCountResponse.class;
        String jsonObject = gson.toJson(imageCount);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<ImageCountResponse>(context, getImageCountResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Posts the ImageJobs request and decodes GetJobImagesResponse.
     */
    @Override
    public void GetJobImages(Context context, GetJobImagesResponseCallBack getJobImagesResponseCallBack, ImageJobs job, String url, boolean isVisibleLoader) {
        Class<?> targetClass = GetJobImagesResponse.class;
        String jsonObject = gson.toJson(job);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<GetJobImagesResponse>(context, getJobImagesResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Code identical to UpdateCaseStatus, down to the callback type and response class. Callers
     * must pass the correct url to reach the ETA update.
     */
    @Override
    public void UpdateCaseETAStatus(Context context, UpdateCaseStatusResponseCallBack updateCaseStatusResponseCallBack, Cases cases, String url, boolean isVisibleLoader) {
        Class<?> targetClass = CaseUpdate.class;
        String jsonObject = gson.toJson(cases);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<CaseUpdate>(context, updateCaseStatusResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * The ApprovedPay body goes out as JSON, and the reply is read as SaveOnMyInfoResponse, the
     * same class SaveOnMyWay uses.
     */
    @Override
    public void UpdateApprovePay(Context context, UpdateApprovePayResponseCallBack updateApprovePayResponseCallBack, ApprovedPay approvePay, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SaveOnMyInfoResponse.class;
        String jsonObject = gson.toJson(approvePay);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SaveOnMyInfoResponse>(context, updateApprovePayResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * First of three history requests that all decode HistroyResponse. They differ in request type
     * and url, so one response class must cover every history reply shape.
     */
    @Override
    public void GetStormListHistory(Context context, GetStormListHistoryResponseCallBak getStormListHistoryResponseCallBak, StromsHistoryToken stromsHistoryToken, String url, boolean isVisibleLoader) {
        Class<?> targetClass = HistroyResponse.class;
        String jsonObject = gson.toJson(stromsHistoryToken);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<HistroyResponse>(context, getStormListHistoryResponseCallBak, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Posts an EventsHistory body and decodes HistroyResponse, like the storm list request above.
     */
    @Override
    public void GetEventsForStormHistory(Context context, GetEventsForStormHistoryResponseCallBack getEventsForStormHistoryResponseCallBack, EventsHistory eventHistory, String url, boolean isVisibleLoader) {
        Class<?> targetClass = HistroyResponse.class;
        String jsonObject = gson.toJson(eventHistory);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<HistroyResponse>(context, getEventsForStormHistoryResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Reuses GetEventsForStormHistoryResponseCallBack rather than a callback type of its own. The
     * caller's handler for this reply therefore shares that interface with
     * GetEventsForStormHistory.
     */
    @Override
    public void GetSnowingInfoHistory(Context context, GetEventsForStormHistoryResponseCallBack getEventsForStormHistoryResponseCallBack, JobsHistoryList jobsHistoryList, String url, boolean isVisibleLoader) {
        Class<?> targetClass = HistroyResponse.class;
        String jsonObject = gson.toJson(jobsHistoryList);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<HistroyResponse>(context, getEventsForStormHistoryResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * The reply is decoded into Cases, the same class as the request. Whatever the server returns
     * must fit that shape to reach the push-notification callback intact.
     */
    @Override
    public void GetCase(Context context, GetPushNotificationResponseCallBack getPushNotificationResponseCallBack, Cases cases, String url, boolean isVisibleLoader) {
        Class<?> targetClass = Cases.class;
        String jsonObject = gson.toJson(cases);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<Cases>(context, getPushNotificationResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Like GetCase, it uses one class, CommentMessage, for both the request body and the decoded
     * reply.
     */
    @Override
    public void GetCaseMessage(Context context, GetMessageFromPush getMessageFromPush, CommentMessage message, String url, boolean isVisibleLoader) {
        Class<?> targetClass = CommentMessage.class;
        String jsonObject = gson.toJson(message);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<CommentMessage>(context, getMessageFromPush, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Posts a SnowRefresh and decodes SnowRefreshResponse. PullSnowingInfo and
     * PullCasesAndMessages send the same request type but decode the reply as SnowingInfo.
     */
    @Override
    public void GetSnowingInfoRefresh(Context context, SnowRefreshResponseCallBack snowRefreshResponseCallBack, SnowRefresh snowRefresh, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SnowRefreshResponse.class;
        String jsonObject = gson.toJson(snowRefresh);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SnowRefreshResponse>(context, snowRefreshResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * The request and response classes are reversed compared with login: the AuthenticationData
     * goes out as the body, and the reply is decoded as Login.
     */
    @Override
    public void Logout(Context context, LogoutCallBack logoutCallBack, AuthenticationData authenticationData, String url, boolean isVisibleLoader) {
        Class<?> targetClass = Login.class;
        String jsonObject = gson.toJson(authenticationData);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<Login>(context, logoutCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Posts the DriverHerePojo and decodes ResponseDriverHere for the callback.
     */
    @Override
    public void DriverHere(Context context, DriverHereResponseCallBack driverHereResponseCallBack, DriverHerePojo driverHerePojo, String url, boolean isVisibleLoader) {
        Class<?> targetClass = ResponseDriverHere.class;
        String jsonObject = gson.toJson(driverHerePojo);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<ResponseDriverHere>(context, driverHereResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * A POST version of the snowing info fetch. Here the request details travel in the
     * RefreshRequest JSON body rather than the query string, and the reply is decoded as
     * SnowingInfo just as in snowInfo.
     */
    @Override
    public void SnowingInfoBGRefresh(Context context, SnowingInfoResponseCallBack snowingInfoResponseCallBack, RefreshRequest refreshRequest, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SnowingInfo.class;
        String jsonObject = gson.toJson(refreshRequest);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SnowingInfo>(context, snowingInfoResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Sends the RouteAdded object and decodes SnowingInfo. The caller's
     * SnowingInfoResponseCallBack therefore receives the same type here as from snowInfo and the
     * other pull methods.
     */
    @Override
    public void GetEventStormsByRoutes(Context context, SnowingInfoResponseCallBack snowingInfoResponseCallBack, RouteAdded routeadded, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SnowingInfo.class;
        String jsonObject = gson.toJson(routeadded);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SnowingInfo>(context, snowingInfoResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Sends the full AuthenticationData as the body, which is the same object Logout sends, and
     * reads the reply as SnowingInfo.
     */
    @Override
    public void PullStormList(Context context, SnowingInfoResponseCallBack snowingInfoResponseCallBack, AuthenticationData authenticationData, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SnowingInfo.class;
        String jsonObject = gson.toJson(authenticationData);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SnowingInfo>(context, snowingInfoResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Same request class, response class and callback type as PullCasesAndMessages; the url alone
     * decides what the server returns.
     */
    @Override
    public void PullSnowingInfo(Context context, SnowingInfoResponseCallBack snowingInfoResponseCallBack, SnowRefresh snowRefresh, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SnowingInfo.class;
        String jsonObject = gson.toJson(snowRefresh);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SnowingInfo>(context, snowingInfoResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }

    /**
     * Code identical to PullSnowingInfo. Because both go through the serial execute queue, two
     * calls made one after the other complete in the order they were started.
     */
    @Override
    public void PullCasesAndMessages(Context context, SnowingInfoResponseCallBack snowingInfoResponseCallBack, SnowRefresh snowRefresh, String url, boolean isVisibleLoader) {
        Class<?> targetClass = SnowingInfo.class;
        String jsonObject = gson.toJson(snowRefresh);
        DriverAsyncTaskService driverAsyncTaskService = new DriverAsyncTaskService<SnowingInfo>(context, snowingInfoResponseCallBack, targetClass, url, jsonObject, HTTPUtils.HTTP_POST, isVisibleLoader);
        driverAsyncTaskService.execute();
    }
}
