/*
 * Static request helpers for live-room features such as ranks, gifts, user info, fans club and
 * menus. Each method picks a URL from LiveApi, LiveRoomUrls or DecorateUrlProvider, or takes one
 * from the caller, builds or forwards a parameter map, and calls the inherited baseGetRequest or
 * basePostRequest. It pairs each call with an IRequestCallBack that turns the response string into
 * the model delivered to the IDataCallBack. The shared static state is the gson instance,
 * timeoutMs, and join-point descriptors filled in by a static block.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.decorate.request.DecorateUrlProvider;
import com.ximalaya.ting.android.live.common.lib.entity.ChargeNotice;
import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.live.common.lib.entity.MoreActionBean;
import com.ximalaya.ting.android.live.common.lib.entity.MoreMenuModel;
import com.ximalaya.ting.android.live.common.lib.entity.UserInfoModel;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.CommonResponse;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftPanelAd;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftSendResult;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftWealthProgressModel;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.LuckyGiftProgressBean;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.XiBeanAndXiDiamond;
import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankList;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LiveCommonRequest extends CommonRequestM {

    /**
     * 请求用户信息
     */
    public static void getUserInfoByUidAndRoomId(Map<String, String> paramMap, int roomId, IDataCallBack<ChatUserInfo> callback) {

        baseGetRequest(LiveRoomUrls.getInstance().getUserDetailByUidAndRoomIdV7(), paramMap, callback,
                new ChatUserInfoStringCallback());
    }

    /**
     * Translates the numeric "rank_request_type" entry into an endpoint and sends the remaining
     * parameters as a GET. A null map, or a map without that key, sends nothing and never calls
     * the callback.
     */
    public static void getRankList(Map<String, String> parmas, IDataCallBack<GiftRankList> callBack) {
        if (parmas == null) {
            return;
        }
        int requestTypeInt = 0;
        String url = null;
        if (parmas.containsKey("rank_request_type")) {
            try {
                // A value that fails to parse leaves requestTypeInt at 0, so the request falls
                // back to the single-live anchor rank.
                requestTypeInt = Integer.parseInt(parmas.get("rank_request_type"));
            } catch (NumberFormatException e) {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }
            }

            // Several types share an endpoint. For example, "1", "4" and "6" all use the weekly
            // fans URL, and "11" to "13" use the monthly one. An unlisted value such as "14"
            // leaves url null, so only the empty-url log below runs.
            switch (requestTypeInt) {
                case 0:
                    url = LiveApi.getInstance().getAnchorRankLiveSingle();
                    break;
                case 1:
                case 4:
                case 6:
                    url = LiveApi.getInstance().getAnchorRanFansWeek();
                    break;
                case 2:
                case 5:
                case 7:
                    url = LiveApi.getInstance().getAnchorRankFansTotal();
                    break;
                case 3:
                    url = LiveApi.getInstance().getAnchorRankTrackSingle();
                    break;
                case 8:
                    url = LiveApi.getInstance().getAnchorRankDaily();
                    break;
                case 9:
                    url = LiveApi.getInstance().getAnchorRankWeek();
                    break;
                case 10:
                    url = LiveApi.getInstance().getFansShipRank();
                    break;
                case 11:
                case 12:
                case 13:
                    url = LiveApi.getInstance().getAnchorRankFansMonth();
                    break;
                default:
                    XmLogger2.log("live","lack of gift rank request type!");
                    break;
            }

            if (!TextUtils.isEmpty(url)) {
                // The type key is removed from the caller's own map before sending, so the server
                // never sees it and the caller's map is changed afterwards.
                parmas.remove("rank_request_type");
                baseGetRequest(url, parmas, callBack, new ResultModelCallback());
            } else {
                XmLogger2.log("live","gift rank request url is empty !");
            }
        }
    }

    public static void joinFansClub(Map<String, String> param, IDataCallBack<Boolean> callBack){

        basePostRequest(LiveApi.getInstance().getJoinFansClub(), param, callBack,
                new FansClubJoinCallback());
    }

    /**
     * 请求用户信息
     */
    public static void getChatUserInfo(Map<String, String> paramMap, IDataCallBack<ChatUserInfo> callback){
        // The target uid is read from the map and embedded in the URL path. The whole map is also
        // sent as query parameters.
        String targetUid = paramMap.get("targetUid");
        long targetUidLong = 0;
        try {
            targetUidLong = Long.parseLong(targetUid);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
            // A missing or non-numeric targetUid, for which Long.parseLong throws, builds the URL
            // with uid 0 instead of aborting the request.
            targetUidLong = 0L;
        }
        baseGetRequest(LiveRoomUrls.getInstance().getUserDetailByUid(targetUidLong), paramMap, callback,
                new ChatUserInfoCallback());
    }

    //终结礼物连击
    public static void terminateGiftHit(Map<String,String> paramMap,IDataCallBack<Integer> callBack){
        basePostRequest(LiveApi.getInstance().getOtherHitGiftTerminateHttp(),paramMap,callBack,new TerminateGiftResultCallback());
    }

    public static void logShareSuccess(Map<String,String> paramMap,IDataCallBack<Boolean> callBack){
        // Unlike the form posts elsewhere, this sends the map serialized by a fresh Gson as a JSON
        // string body, e.g. {"a":"1"}.
        basePostRequestWithStr(LiveApi.getInstance().getShareSuccessUrl(), new Gson().toJson(paramMap), callBack,new BooleanDataCallback());
    }

    /**
     * Shared Gson used to serialize dress id arrays in wearOrTakeOffDress.
     */
    public static final Gson gson = new Gson();

    public static void postForCommonResponse(String url, Map<String, String> map, IDataCallBack<CommonResponse> iDataCallBack) {

        basePostRequest(url, map, iDataCallBack, new CommonResponseCallback());
    }

    static {
        // Static initializers run in source order, so this call assigns ajc$tjp_0 and ajc$tjp_1
        // before any method can use them in its catch block.
        initJoinPoints();
    }

    /**
     * These fields are declared after the static block. An explicit "= null" initializer here
     * would run after initJoinPoints and wipe the values out.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonRequestForCommon.java", LiveCommonRequest.class);
        // One descriptor per catch site: ajc$tjp_0 serves the NumberFormatException in
        // getRankList, and ajc$tjp_1 serves the Exception in getChatUserInfo.
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.NumberFormatException", "", "", "", "void"), 126);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 362);
    }

    public static void getAnchorLiveRankList(long anchorUid, long liveId, IDataCallBack<GiftRankList> callBack) {
        // Requests the first page of 50 entries of the single-live rank. Type 0 makes getRankList
        // choose getAnchorRankLiveSingle and strip the type key before sending.
        Map<String, String> map = LiveHelper.buildNoCacheParams();
        map.put("pageId", "1");
        map.put("pageSize", "50");
        map.put("rank_request_type", String.valueOf(0));
        map.put("anchorUid", String.valueOf(anchorUid));
        map.put("liveId", String.valueOf(liveId));

        DataCallBackWrapper dataCallBackWrapper = new DataCallBackWrapper(callBack);
        getRankList(map, dataCallBackWrapper);
    }

    public static void getWealthProgress(IDataCallBack<GiftWealthProgressModel> callback){
        baseGetRequest(LiveApi.getInstance().getLiveWealthInfoUrl(), null, callback, new GiftWealthProgressCallback());
    }

    public static void getLuckyGiftProgress(IDataCallBack<LuckyGiftProgressBean> callback){
        baseGetRequest(LiveApi.getInstance().getLuckyGiftProgressUrlV2(), null, callback, new LuckyGiftProgressCallback());
    }

    public static void getChargeNotice(IDataCallBack<ChargeNotice> callback) {
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        baseGetRequest(LiveApi.getInstance().getChargeNotice(), params, callback, new ChargeNoticeCallback());
    }

    public static void getXiBeanAndXiDiamond(HashMap<String, String> params, IDataCallBack<XiBeanAndXiDiamond> callback) {
        // The current millisecond time is appended as a "/ts-" path segment, so every call
        // produces a distinct URL.
        baseGetRequest(LiveApi.getInstance().getXiBeanAndXiDiamondAmount() + "/ts-" + System.currentTimeMillis(),
                params, callback, new XiBeanAndXiDiamondCallback());
    }

    public static void getGiftInfoCombine(String url, HashMap<String, String> map, IDataCallBack<GiftInfoCombine> iDataCallBack) {
        baseGetRequest(url, map, iDataCallBack, new GiftInfoCombineCallback());
    }

    public static void terminateGiftHitByType(int giftType, Map<String, String> params, IDataCallBack<Integer> callBack) {
        String terminateConflicUrl = null;
        // Type 0 uses the regular combo end, 6 uses the KTV combo end and 8 uses the course-live
        // combo end. Every other value falls through to the friends-mode URL.
        switch (giftType) {
            case 0: {
                terminateConflicUrl = LiveApi.getInstance().getHitGiftTerminateHttp();
                break;
            }
            case 6: {
                terminateConflicUrl = LiveApi.getInstance().getSendKtvGiftComboOverUrl();
                break;
            }
            case 8: {
                terminateConflicUrl = LiveApi.getInstance().getCourseLiveHitGiftTerminateHttp();
                break;
            }
            default: {
                terminateConflicUrl = LiveApi.getInstance().getFriendGiftHitTerminateHttp();
                break;
            }
        }
        // If LiveApi returns no URL, nothing is sent and the callback is never invoked.
        if (terminateConflicUrl == null) {
            return;
        }
        basePostRequest(terminateConflicUrl, params, callBack, new HitGiftResultCallback());
    }

    /**
     * A public, mutable timeout in milliseconds read on each sendGift call, so a change affects
     * only gifts sent afterwards.
     */
    public static int timeoutMs = 3500;

    public static void sendGift(String url, Map<String, String> map, IDataCallBack<GiftSendResult> iDataCallBack) {
        // Only gift sending passes an explicit timeout; the other requests use basePostRequest and
        // baseGetRequest without one.
        basePostRequest(url, map, iDataCallBack, new GiftSendResultCallback(),null,timeoutMs);
    }

    public static void getPersonalInfo(IDataCallBack<UserInfoModel> callback) {
        baseGetRequest(LiveApi.getInstance().getPersonalInfo(), null, callback, new UserInfoModelCallback());
    }

    public static void getPackageInfo(String url, Map<String, String> params, IDataCallBack<PackageInfo> callback) {
        baseGetRequest(url, params, callback, new PackageInfoCallback());
    }

    public static void getGiftPanelAd(Map<String, String> params, IDataCallBack<GiftPanelAd[]> callback) {
        baseGetRequest(LiveApi.getInstance().getGiftPanelAd(), params, callback, new GiftPanelAdCallback());
    }

    public static void wearOrTakeOffDress(boolean isPutOn, int vipLevel, @Nullable long[] itemIds, IDataCallBack<Boolean> callback) {
        HashMap<String, String> params = new HashMap<>();
        // The "type" parameter carries vipLevel as text.
        params.put("type", vipLevel + "");
        if (itemIds != null && itemIds.length > 0) {
            // Ids are sent as a JSON array string, e.g. {3, 7} becomes "[3,7]". A null or empty
            // array sends "[]" so the parameter is always present.
            params.put("dressIds", gson.toJson(itemIds));
        } else {
            params.put("dressIds", "[]");
        }
        // Sent as the text "true" when putting on and "false" when taking off.
        params.put("selected", String.valueOf(isPutOn));
        basePostRequest(DecorateUrlProvider.getInstance().getWearOrTakeOffUrl(), params, callback, new RetCodeCallback());
    }

    public static void getMoreMenuList(int bizType, int subBizType, long roomId, long anchorUid, IDataCallBack<MoreMenuModel> callback) {
        Map<String, String> map = new HashMap<>();
        // bizType is sent only for the values 1 and 5. For any other value the server receives no
        // bizType at all.
        if (bizType == 1 || bizType == 5) {
            map.put("bizType", String.valueOf(bizType));
        }
        // subBizType is omitted when it is zero or negative, while roomId and anchorUid are always
        // sent.
        if (subBizType > 0) {
            map.put("subBizType", String.valueOf(subBizType));
        }
        map.put("roomId", roomId + "");
        map.put("anchorUid", anchorUid + "");
        baseGetRequest(LiveApi.getInstance().getLiveMoreMenuListUrl(), map, callback, new MoreMenuCallback());
    }

    public static void postMoreMenuRedDot(int bizType, int id, IDataCallBack<Boolean> callback) {
        Map<String, String> map = new HashMap<>();
        // Uses the same bizType filter as getMoreMenuList; menuId is always included.
        if (bizType == 1 || bizType == 5) {
            map.put("bizType", String.valueOf(bizType));
        }
        map.put("menuId", String.valueOf(id));
        basePostRequest(LiveApi.getInstance().getLiveMoreMenuRedDotUrl(), map, callback, new RetSuccessCallback());
    }

    public static void getMoreActionList(long roomId, IDataCallBack<List<MoreActionBean>> callback) {
        // The only parameter sent is the room id; no no-cache parameters are added here.
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId +"");
        baseGetRequest(LiveApi.getInstance().getMoreActionUrl(), map, callback, new MoreActionListCallback());
    }
}
