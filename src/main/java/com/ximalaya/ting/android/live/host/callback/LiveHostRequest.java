/*
 * Static entry points for live-room HTTP calls. Each method takes an address from the LiveRoomUrls
 * or LiveApi singleton and passes the caller's parameter map, or one it builds, to
 * CommonRequestM's baseGetRequest or basePostRequest. It also hands over a request callback whose
 * success(String) turns the response body into the type the IDataCallBack expects. The only shared
 * member is the static Gson instance, which serializes a map into a JSON body; no method keeps any
 * other state between calls. Several methods share parser classes, so changing one parser changes
 * every call that uses it, such as stopPersonLive and requestPersonLiveAction.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.live.MyRoomInfo;
import com.ximalaya.ting.android.live.ad.data.OperationInfo;
import com.ximalaya.ting.android.live.common.input.model.HotWordModel;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.live.common.lib.request.LiveRoomUrls;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.host.data.RestartResult;
import com.ximalaya.ting.android.live.host.data.SceneLiveStatus;
import com.ximalaya.ting.android.live.host.data.ZegoRoomInfo;
import com.ximalaya.ting.android.live.host.data.admin.AdminFollowList;
import com.ximalaya.ting.android.live.host.data.admin.AdminListM;
import com.ximalaya.ting.android.live.host.data.category.CategoryListM;
import com.ximalaya.ting.android.live.host.data.create.CreateLiveResponse;
import com.ximalaya.ting.android.live.host.data.create.CreateLiveTip;
import com.ximalaya.ting.android.live.host.data.detail.LiveRoomDetail;
import com.ximalaya.ting.android.live.host.data.detail.PersonalLive;
import com.ximalaya.ting.android.live.host.data.room.LiveRoomInfo;
import com.ximalaya.ting.android.live.host.data.topic.LiveTopicInfo;
import com.ximalaya.ting.android.live.host.scrollroom.model.ScrollRecordList;
import com.ximalaya.ting.android.live.host.scrollroom.model.StatusChangeRecordList;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomLoveValueChangeMessage;
import com.ximalaya.ting.android.live.lib.stream.live.data.StreamUrls2;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveHostRequest extends CommonRequestM {

    /**
     * Gson instances can be reused from several threads, so one static copy serves every
     * postJsonMap call.
     */
    public static final Gson gson = new Gson();

    /**
     * Sends the map as a JSON text body rather than as form fields, so {liveId=5} goes out as
     * {"liveId":"5"}. The parser yields true only when the reply holds "ret" equal to 0.
     */
    public static void postJsonMap(Map<String, String> map, IDataCallBack<Boolean> callBack) {
        basePostRequestWithStr(LiveRoomUrls.getInstance().getCreateLiveGoodsUrl(), gson.toJson(map), callBack, new RetSuccessCallback());
    }

    /**
     * Posts to whatever address the caller supplies; the Boolean result comes from
     * RetCodeBooleanCallback.
     */
    public static void postToUrl(String url, HashMap<String, String> params, IDataCallBack<Boolean> callback) {
        basePostRequest(url, params, callback, new RetCodeBooleanCallback());
    }

    public static void getRealtimeLiveInfo(Map<String, String> params, IDataCallBack<SceneLiveStatus> callback) {
        baseGetRequest(LiveApi.getInstance().queryPersonalLiveRealtime(), params, callback, new LiveStringDataCallBack());
    }

    /**
     * The reply's "data" field becomes a CreateLiveTip. The parser returns null when the body is
     * empty, has no "data" key, or is not JSON.
     */
    public static void getRoomInfo(Map<String, String> map, IDataCallBack<CreateLiveTip> iDataCallBack) {
        baseGetRequest(LiveRoomUrls.getInstance().getCreateLiveTipsUrl(), map, iDataCallBack, new RoomDataCallback());
    }

    /**
     * A reply that the CreateLiveResponse constructor cannot parse makes the parser return null
     * rather than throw.
     */
    public static void createPersonLive2(Map<String, String> map, IDataCallBack<CreateLiveResponse> iDataCallBack) {
        basePostRequest(LiveRoomUrls.getInstance().createPersonLive(), map, iDataCallBack, new CreatePersonLiveCallback());
    }

    /**
     * An empty or null body makes the parser return null without calling StreamUrls2.parse.
     */
    public static void getPersonLivePullPlayUrls2(Map<String, String> map, IDataCallBack<StreamUrls2> iDataCallBack) {
        baseGetRequest(LiveRoomUrls.getInstance().getPersonLivePullPlayUrls(), map, iDataCallBack, new PersonLivePullPlayUrlsCallback());
    }

    /**
     * Shares its result type with getPersonLivePushUrls2, and both parsers construct ZegoRoomInfo
     * from the full body. The two calls still hit different addresses.
     */
    public static void getZegoRoomInfo(Map<String, String> map, IDataCallBack<ZegoRoomInfo> iDataCallBack) {
        baseGetRequest(LiveRoomUrls.getInstance().getBroadcastAppkeyUrl(), map, iDataCallBack, new ZegoRoomInfoCallback());
    }

    /**
     * The Integer is the reply's raw "ret" code: {"ret":0} gives 0, {"ret":500} gives 500, and a
     * body that is not JSON gives -1.
     */
    public static void stopPersonLive(Map<String, String> map, IDataCallBack<Integer> iDataCallBack) {
        basePostRequest(LiveRoomUrls.getInstance().stopPersonLiveById(), map, iDataCallBack, new StopPersonLiveCallback());
    }

    /**
     * Ends a course session at the record-stop address; gives the same ret-code result as
     * stopPersonLive.
     */
    public static void requestPersonLiveAction(Map<String, String> map, IDataCallBack<Integer> iDataCallBack) {
        basePostRequest(LiveRoomUrls.getInstance().stopLiveRecordUrl(), map, iDataCallBack, new StopPersonLiveCallback());
    }

    /**
     * Parses the same way as stopPersonLive: the raw "ret" code, 0 when the key is missing, and -1
     * for unparseable JSON.
     */
    public static void startPersonLive(Map<String, String> map, IDataCallBack<Integer> iDataCallBack) {
        basePostRequest(LiveRoomUrls.getInstance().startPersonLiveById(), map, iDataCallBack, new StartPersonLiveCallback());
    }

    /**
     * deletePersonLive and updatePersonLive return the same values as startPersonLive. A zero or
     * nonzero ret passes through unchanged, and only a JSON failure maps to -1.
     */
    public static void deletePersonLive(Map<String, String> map, IDataCallBack<Integer> iDataCallBack) {
        basePostRequest(LiveRoomUrls.getInstance().deletePersonLiveById(), map, iDataCallBack, new DeletePersonLiveCallback());
    }

    public static void updatePersonLive(Map<String, String> map, IDataCallBack<Integer> iDataCallBack) {
        basePostRequest(LiveRoomUrls.getInstance().updatePersonLiveById(), map, iDataCallBack, new UpdatePersonLiveCallback());
    }

    /**
     * The whole body goes to the RestartResult constructor, and the parser catches none of the
     * exceptions it throws.
     */
    public static void suggestRestartLive(Map<String, String> map, IDataCallBack<RestartResult> iDataCallBack) {
        basePostRequest(LiveRoomUrls.getInstance().suggestRestartLiveOrNot(), map, iDataCallBack, new SuggestRestartLiveCallback());
    }

    /**
     * Fetches play records with a POST, as getScrollLiveRecordsStatus2 also does.
     */
    public static void getScrollLivePlayRecords2(Map<String, String> map, IDataCallBack<ScrollRecordList> iDataCallBack) {
        basePostRequest(LiveRoomUrls.getInstance().getScrollLivePlayRecords(), map, iDataCallBack, new ScrollRoomCallBack());
    }

    /**
     * The flag selects the address: true posts to the forbid endpoint and false to the unforbid
     * endpoint, with the same map and parser either way.
     */
    public static void setUserForbidden(boolean forbidden, Map<String, String> map, IDataCallBack<Integer> iDataCallBack) {
        basePostRequest(forbidden ?
                LiveRoomUrls.getInstance().forbiddenUserByUidAndRecordId() :
                LiveRoomUrls.getInstance().unForbiddenUserByUidAndRecord(), map, iDataCallBack, new RetCodeDefaultCallBack());
    }

    public static void createPersonLiveAdmins(Map<String, String> map, IDataCallBack<Integer> iDataCallBack) {
        basePostRequest(LiveRoomUrls.getInstance().createPersonLiveAdminsByUidAndRoomId(),
                map, iDataCallBack, new RetCodeLoggingCallBack());
    }

    public static void deletePersonLiveAdmins(Map<String, String> map, IDataCallBack<Integer> iDataCallBack) {
        basePostRequest(LiveRoomUrls.getInstance().deletePersonLiveAdminsByUidAndRoomId(), map, iDataCallBack, new DeletePersonLiveAdminsCallback());
    }

    public static void getCheckLiveType(Map<String, String> map, IDataCallBack<Integer> iDataCallBack) {
        baseGetRequest(LiveApi.getInstance().getCheckLiveTypeUrl(), map, iDataCallBack, new MediaTypeCallBack());
    }

    /**
     * Reuses ZegoRoomInfo for push addresses. PersonLivePushUrlsCallback builds it from the entire
     * body with no empty check.
     */
    public static void getPersonLivePushUrls2(Map<String, String> map, IDataCallBack<ZegoRoomInfo> iDataCallBack) {
        baseGetRequest(LiveRoomUrls.getInstance().getPersonLivePushUrls(), map, iDataCallBack, new PersonLivePushUrlsCallback());
    }

    public static void requestShareCallback(Map<String, String> params, IDataCallBack<Boolean> callback) {
        baseGetRequest(LiveRoomUrls.getInstance().getShareCallbackUrl(), params, callback, new ShareCallbackResultCallback());
    }

    /**
     * Yields true only for a non-empty JSON reply whose "ret" is 0 or absent. {"ret":1}, an empty
     * body and bad JSON all give false.
     */
    public static void requestLiveBooleanAction(Map<String, String> params, IDataCallBack<Boolean> callback) {
        basePostRequest(LiveRoomUrls.getInstance().getUserEntryUrl(), params, callback, new NonEmptyRetCallback());
    }

    public static void requestLiveStatus(Map<String, String> params, IDataCallBack<Integer> callback) {
        basePostRequest(LiveRoomUrls.getInstance().getStopVocUrl(), params, callback, new ZeroIntCallback());
    }

    public static void postLiveAction(Map<String, String> params, IDataCallBack<Integer> callback) {
        basePostRequest(LiveRoomUrls.getInstance().getLiveActionUrl(), params, callback, new RetCodeCallBack());
    }

    public static void getMyRoomInfo(Map<String, String> map, IDataCallBack<MyRoomInfo> iDataCallBack) {
        baseGetRequest(LiveRoomUrls.getInstance().queryMyRoomInfo(), map, iDataCallBack, new MyRoomInfoCallback());
    }

    public static void getLiveRecordInfo(Map<String, String> map, IDataCallBack<LiveRoomDetail> iDataCallBack) {
        baseGetRequest(LiveRoomUrls.getInstance().getLiveRoomV12Url(), map, iDataCallBack, new RoomDetailByIdCallback());
    }

    public static void getMyNoticeOrLivingRecord(Map<String, String> map, IDataCallBack<PersonalLive> iDataCallBack) {
        baseGetRequest(LiveRoomUrls.getInstance().queryMyNoticeOrLivingRecord(), map, iDataCallBack, new RoomDetailCallback());
    }

    public static void getMyFollowings(Map<String, String> map, IDataCallBack<AdminFollowList> iDataCallBack) {
        baseGetRequest(LiveRoomUrls.getInstance().queryMyFollowings(), map, iDataCallBack, new AdminInfoCallBack());
    }

    public static void getAllPersonLivesCategory2(Map<String, String> map, IDataCallBack<CategoryListM> iDataCallBack) {
        baseGetRequest(LiveRoomUrls.getInstance().getAllPersonLivesCategory(), map, iDataCallBack, new RawDataCallback());
    }

    /**
     * StatusChangeRecordList.parse receives the body untouched; the parser adds no empty or error
     * check before it.
     */
    public static void getScrollLiveRecordsStatus2(Map<String, String> map, IDataCallBack<StatusChangeRecordList> iDataCallBack) {
        basePostRequest(LiveRoomUrls.getInstance().getScrollLiveRecordsStatus(), map, iDataCallBack, new ScrollRecordsStatusCallback());
    }

    /**
     * LiveTopicInfo is built from the full body, and the parser leaves exceptions from its
     * constructor uncaught.
     */
    public static void getLiveQueryTopic(Map<String, String> map, IDataCallBack<LiveTopicInfo> iDataCallBack) {
        baseGetRequest(LiveRoomUrls.getInstance().getLiveQueryTopicUrlV3(), map, iDataCallBack, new LiveTopicCallback());
    }

    public static void getLivePublishTopic(Map<String, String> map, IDataCallBack<String> iDataCallBack) {
        basePostRequest(LiveRoomUrls.getInstance().getLivePublishTopicUrlV4(), map, iDataCallBack, new RetOkStringCallback());
    }

    public static void getStopReport(Map<String, String> map, IDataCallBack<LiveRoomInfo> iDataCallBack) {
        baseGetRequest(LiveRoomUrls.getInstance().getStopReportUrl(), map, iDataCallBack, new StopReportCallback());
    }

    public static void getAllPersonLivesAdmins(Map<String, String> params, IDataCallBack<AdminListM> callback) {
        baseGetRequest(LiveRoomUrls.getInstance().getAllPersonLivesAdminsByRoomId(), params, callback, new AdminListCallBack());
    }

    /**
     * Takes no argument besides the callback and passes null as the parameter map.
     */
    public static void getGoodsSellAuth(IDataCallBack<Boolean> iDataCallBack) {
        baseGetRequest(LiveApi.getInstance().getPersonalLiveGoodsSellAuthUrl(), null, iDataCallBack, new ResultBooleanCallback());
    }

    /**
     * Builds its own one-entry map in which the long id becomes its decimal string, so 1024 is
     * sent as "1024" under "liveId".
     */
    public static void queryIsGoodsLive(long liveRecordId, IDataCallBack<Boolean> iDataCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveRecordId + "");
        baseGetRequest(LiveApi.getInstance().getQueryIsGoodsLiveUrl(), map, iDataCallBack, new DataBooleanCallback());
    }

    public static void getForbiddenList2(Map<String, String> params, IDataCallBack<AdminListM> callback) {
        baseGetRequest(LiveRoomUrls.getInstance().getForbiddenList(), params, callback, new AdminListLoggingCallBack());
    }

    /**
     * The room id is sent under the "liveId" key, converted the same way as in queryIsGoodsLive.
     */
    public static void getHotWord(long roomId, IDataCallBack<HotWordModel> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", roomId + "");
        baseGetRequest(LiveApi.getInstance().getHotWordUrl(), map, callBack, new HotWordCallback());
    }

    /**
     * OperationInfo is constructed from the full body, with no empty check in the parser.
     */
    public static void getLiveRoomOperationInfo(Map<String, String> params, IDataCallBack<OperationInfo> callback) {
        baseGetRequest(LiveRoomUrls.getInstance().getLiveRoomOperationActivityInfo(), params, callback, new OperationInfoCallback());
    }

    /**
     * The parameters come from LiveHelper.buildNoCacheParams instead of the caller, so callers
     * cannot add fields to this request.
     */
    public static void getLiveTitles(IDataCallBack<Map<String, List<String>>> callback) {
        Map<String, String> map = LiveHelper.buildNoCacheParams();
        baseGetRequest(LiveRoomUrls.getInstance().getLiveTitleUrlV2(), map, callback, new MapListCallback());
    }

    public static void getChatRoomAnchorRank2(Map<String, String> params,
                                              IDataCallBack<CommonChatRoomLoveValueChangeMessage> callback) {
        baseGetRequest(LiveApi.getInstance().getChatRoomAnchorRank(), params, callback, new LoveValueChangeCallback());
    }
}
