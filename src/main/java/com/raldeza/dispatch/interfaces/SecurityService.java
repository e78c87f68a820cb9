/*
 * Declares every server operation the dispatch app can ask for, without implementing any of them.
 * Each method takes an Android Context, a callback, a request object holding what is sent, the url
 * to send it to and a dialog flag, and returns void, which leaves the callback as the channel for
 * results. The callbacks declared alongside extend TaskCompletedListner, which joins success,
 * error and exception hooks. Its onSuccess takes a List<T>, so callers read results as list
 * elements. Because the url travels with each call, the interface fixes no endpoints itself, and
 * several methods share request or callback types.
 */
package com.raldeza.dispatch.interfaces;

import android.content.Context;

import com.raldeza.dispatch.pojomodels.ApprovedPay;
import com.raldeza.dispatch.pojomodels.AtSaltPile;
import com.raldeza.dispatch.pojomodels.AuthenticationData;
import com.raldeza.dispatch.pojomodels.AuthenticationData2;
import com.raldeza.dispatch.pojomodels.Cases;
import com.raldeza.dispatch.pojomodels.CommentMessage;
import com.raldeza.dispatch.pojomodels.DriverHerePojo;
import com.raldeza.dispatch.pojomodels.EventsHistory;
import com.raldeza.dispatch.pojomodels.GetImageCountResponseCallBack;
import com.raldeza.dispatch.pojomodels.GetSiteMapCount;
import com.raldeza.dispatch.pojomodels.ImageCount;
import com.raldeza.dispatch.pojomodels.ImageJobs;
import com.raldeza.dispatch.pojomodels.ImagesPojo;
import com.raldeza.dispatch.pojomodels.JobInfo;
import com.raldeza.dispatch.pojomodels.JobsHistoryList;
import com.raldeza.dispatch.pojomodels.Login;
import com.raldeza.dispatch.pojomodels.OnMyWay;
import com.raldeza.dispatch.pojomodels.RefreshRequest;
import com.raldeza.dispatch.pojomodels.RouteAdded;
import com.raldeza.dispatch.pojomodels.SaveMaterialPojo;
import com.raldeza.dispatch.pojomodels.SendNote;
import com.raldeza.dispatch.pojomodels.SendSaltList;
import com.raldeza.dispatch.pojomodels.SnowRefresh;
import com.raldeza.dispatch.pojomodels.StromsHistoryToken;
import com.raldeza.dispatch.pojomodels.UpdateDriverTaskPercentPojo;

public interface SecurityService {

    public void login(Context context, AuthenticationResponseCallback responseCallBak,
                          Login loginobject, String url, boolean isdialog);

    /**
     * snowInfo, SnowingInfoBGRefresh, PullStormList, PullSnowingInfo, PullCasesAndMessages and
     * GetEventStormsByRoutes all answer through SnowingInfoResponseCallBack. One listener
     * receiving SnowingInfo lists can therefore serve any of them, but the type alone does not
     * tell it which call produced a given list.
     */
    public void snowInfo(Context context, SnowingInfoResponseCallBack responseCallBak,
                                AuthenticationData2 authenticationObject, String url, boolean isdialog);


    /**
     * GetEventsForStormHistory and GetSnowingInfoHistory share
     * GetEventsForStormHistoryResponseCallBack while sending different request objects:
     * EventsHistory, with StormId and Token, and JobsHistoryList.
     */
    public void  GetEventsForStormHistory(Context context,GetEventsForStormHistoryResponseCallBack responseCallBack,EventsHistory eventsHistory,
                                          String url,boolean isDialog);

    public void  GetSnowingInfoHistory(Context context,GetEventsForStormHistoryResponseCallBack responseCallBack,JobsHistoryList jobsHistoryList,
                                          String url,boolean isDialog);


    public void GetJobImages(Context context, GetJobImagesResponseCallBack responseCallBak,ImageJobs imageJobs,
                             String url, boolean isdialog);
    public void  SnowingInfoBGRefresh(Context context,SnowingInfoResponseCallBack responseCallBack,RefreshRequest refreshrequest,
                                          String url,boolean isDialog);

    /**
     * saveImage and SaveCaseImages take the same ImagesPojo request but report through different
     * callback types, so a change to ImagesPojo affects both uploads.
     */
    public void saveImage(Context context, SaveImageResponseCallBack responseCallBak,ImagesPojo imagesPojo,
                          String url, boolean isdialog);


    public void SaveDriverNote(Context context, SaveDriverNoteResponseCallBack responseCallBak, SendNote sendNote,
                               String url, boolean isdialog);

    public void SaveOnMyWay(Context context, SaveOnMyWayResponseCallBack responseCallBak,OnMyWay onMyWay,
                            String url, boolean isdialog);

    /**
     * The ApprovedPay request carries Token, RoutId and Status. Results arrive as
     * SaveOnMyInfoResponse items, the same element type named by the on-my-way save.
     */
    public void  UpdateApprovePay(Context context,UpdateApprovePayResponseCallBack responseCallBack,ApprovedPay approvedPay,
                                  String url,boolean isDialog);

    /**
     * Logout and PullStormList both send an AuthenticationData object, so fields added there go
     * out with both calls.
     */
    public void Logout(Context context, LogoutCallBack responseCallBak, AuthenticationData data,
                       String url, boolean isdialog);

    /**
     * GetCase, UpdateCaseStatus and UpdateCaseETAStatus all take a Cases request. The two update
     * calls share UpdateCaseStatusResponseCallBack, whose items are CaseUpdate objects holding
     * only an Id.
     */
    public void  GetCase(Context context,GetPushNotificationResponseCallBack responseCallBack,Cases cases,
                         String url,boolean isDialog);

    public void  UpdateCaseStatus(Context context,UpdateCaseStatusResponseCallBack responseCallBack,Cases cases,
                         String url,boolean isDialog);
    
    public void UpdateCaseETAStatus(Context context,UpdateCaseStatusResponseCallBack responseCallBack,Cases cases,
                         String url,boolean isDialog);

    public void SaveCaseImages(Context context, SaveCaseImagesResponseCallBack responseCallBak,ImagesPojo imagesPojo,
                          String url, boolean isdialog);


    public void SaveJobSaltBags(Context context, SaveJobSaltBagsResponseCallBack responseCallBak, SendSaltList sendSaltList,
                                String url, boolean isdialog);

    public void SaveAtSaltPile(Context context, SaveAtSaltPileResponseCallBack responseCallBak, AtSaltPile atSaltPile,
                               String url, boolean isDialog);

    public void UpdateDriverTaskPercent(Context context, UpdateDriverTaskPercentResponseCallBack responseCallBak, UpdateDriverTaskPercentPojo updateDriverTaskPercentPojo,
                                        String url, boolean isDialog);
    public void SaveSaltTempInfo(Context context, SaveSaltTempInfoResponseCallBack responseCallBak, SaveMaterialPojo saveSaltTemp,
                                        String url, boolean isDialog);
    
    /**
     * GetCaseMessage and SaveCaseMessage send the same CommentMessage type, which carries Token,
     * CaseId and the message fields together.
     */
    public void GetCaseMessage(Context context, GetMessageFromPush responseCallBak, CommentMessage message,
                                        String url, boolean isDialog);

    public void SaveCaseMessage(Context context, SaveCaseMessageResponseCallBack responseCallBak, CommentMessage message,
                                        String url, boolean isDialog);
    /**
     * GetLocationMapImageCount and GetLocationMapImages both send GetSiteMapCount, which carries
     * only TaskId and Token.
     */
    public void GetLocationMapImageCount(Context context, GetLocationMapImageCountResponseCallBack responseCallBak, GetSiteMapCount getSiteMapCount,
                                        String url, boolean isDialog);
    /**
     * GetImageCountResponseCallBack is declared in the pojomodels package rather than beside the
     * other callbacks, hence its separate import. Its results are ImageCountResponse items whose
     * counts are Strings.
     */
    public void GetImageCount(Context context, GetImageCountResponseCallBack responseCallBak, ImageCount imageCount,
                                        String url, boolean isDialog);
    public void GetLocationMapImages(Context context, GetLocationMapImagesResponseCallBak responseCallBak, GetSiteMapCount getSiteMapCount,
                                        String url, boolean isDialog);

    public void DriverHere(Context context, DriverHereResponseCallBack responseCallBak, DriverHerePojo driverHerePojo,
                                        String url, boolean isDialog);
    
    public void PullStormList(Context context, SnowingInfoResponseCallBack responseCallBak, AuthenticationData authenticationData,
                                        String url, boolean isDialog);
    /**
     * PullSnowingInfo, PullCasesAndMessages and GetSnowingInfoRefresh all send SnowRefresh. Only
     * GetSnowingInfoRefresh answers through SnowRefreshResponseCallBack, so its items are
     * SnowRefreshResponse rather than SnowingInfo.
     */
    public void PullSnowingInfo(Context context, SnowingInfoResponseCallBack responseCallBak, SnowRefresh snowRefresh,
                                        String url, boolean isDialog);
    public void PullCasesAndMessages(Context context, SnowingInfoResponseCallBack responseCallBak, SnowRefresh snowRefresh,
                                        String url, boolean isDialog);
    public void GetStormListHistory(Context context, GetStormListHistoryResponseCallBak responseCallBak,StromsHistoryToken stromsHistoryToken,
                                        String url, boolean isDialog);
    
    public void GetEventStormsByRoutes(Context context,SnowingInfoResponseCallBack responseCallBack,RouteAdded routeAdded,
                                          String url,boolean isDialog);
    
    public void GetSnowingInfoRefresh(Context context,SnowRefreshResponseCallBack responseCallBack,SnowRefresh snowRefresh,
                                          String url,boolean isDialog);

    public void saveJobInfo(Context context, SaveJobInfoResponseCallBack responseCallBak, JobInfo jobInfo,
                                        String url, boolean isDialog);


}
