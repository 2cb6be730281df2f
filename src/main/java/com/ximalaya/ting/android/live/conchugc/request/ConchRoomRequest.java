/*
 * Static entry points for room requests, each picking a URL from ConchUrls, LiveRoomUrls, LiveApi
 * or ConchUrlConstants and building its parameters. GET calls pass a params map (or null) to
 * baseGetRequest. POST calls serialize their map to a JSON string and pass it to
 * basePostRequestWithStr. Each call also hands over a parser callback whose success method turns
 * the response body into the typed value delivered to the caller's IDataCallBack. No state is kept
 * between calls apart from the shared Gson.
 */
package com.ximalaya.ting.android.live.conchugc.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftPanelAd;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftSendResult;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.request.LiveRoomUrls;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.entity.BlackNameBean;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.live.conchugc.entity.EntResourceMap;
import com.ximalaya.ting.android.live.conchugc.entity.LuckyWinUserBean;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.live.conchugc.entity.RoomCategoryModel;
import com.ximalaya.ting.android.live.conchugc.entity.RoomListModel;
import com.ximalaya.ting.android.live.conchugc.entity.StreamUrls;
import com.ximalaya.ting.android.live.conchugc.entity.UserManagerModel;
import com.ximalaya.ting.android.live.conchugc.view.input.entity.NobleBulletInfo;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankDetail;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankGuardianDetail;
import com.ximalaya.ting.android.live.host.liverouter.hall.IMyRoomModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConchRoomRequest extends CommonRequestM {

    /**
     * One Gson shared by every POST below except closePlay, which serializes with SHAREGSON
     * instead.
     */
    public static final Gson gson = new Gson();

    public static void getRoomDetail(long roomId, IDataCallBack<ConchRoomDetail> callback) {
        // No query parameters; the room id and a millisecond timestamp are both inside the path
        // built by getRoomUrl.
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getRoomUrl(roomId), null, callback, new RoomDetailCallBack());
    }

    /**
     * type selects the list: 1 presenters, 2 admins, 3 banned users. Any other value leaves url as
     * "" and the request is still sent with it.
     */
    public static void getUserManagerList(int type, Map<String, String> params, IDataCallBack<UserManagerModel> callback) {
        String url = "";
        if (type == 1) {
            url = ConchUrls.getInstance().getPresenterListUrl();
        } else if (type == 2) {
            url = ConchUrls.getInstance().getAdminListUrl();
        } else if (type == 3) {
            url = ConchUrls.getInstance().getBanListUrl();
        }
        CommonRequestM.baseGetRequest(url, params, callback, new ManagerListCallBack());
    }

    public static void getMyRoomInfo(boolean isCreator, Map<String, String> params, IDataCallBack<IMyRoomModel> callback) {
        // Creators get the v3 my-page URL, others the v1 one; both responses go through the same
        // MyRoomModelCallback.
        String url = isCreator ? ConchUrls.getInstance().getMyPageUrlV3() : ConchUrls.getInstance().getMyPageUrl();
        CommonRequestM.baseGetRequest(url, params, callback, new MyRoomModelCallback());
    }

    public static void checkNobleBalanceInfo(IDataCallBack<NobleBulletInfo> callback) {
        // Starts from the no-cache parameter map LiveHelper builds, then adds benefitType, with 7
        // sent as the string "7".
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        params.put("benefitType", String.valueOf(7));
        CommonRequestM.baseGetRequest(LiveApi.getInstance().getNumberBenefitCheckUrl(), params, callback, new NobleBulletCallBack());
    }

    public static void getRoomCategoryList(Map<String, String> params, IDataCallBack<List<RoomCategoryModel>> callback) {
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getCategorySearchUrl(), params, callback, new RoomCategoryListCallback());
    }

    public static void getSortRoomList(Map<String, String> params, IDataCallBack<RoomListModel> callback) {
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getSortRoomUrl(), params, callback, new RoomListCallback());
    }

    public static void getRoomRankList(Map<String, String> params, IDataCallBack<RankDetail> callBack) {
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getRoomRankUrl(), params, callBack, new RankDetailCallBack());
    }

    public static void favoriteEntHallRoom(boolean isFavorite, long roomId, IDataCallBack<Boolean> callback) {
        Map<String, String> params = new HashMap<>();
        // The add or remove action is carried only by the URL, with roomId in its path.
        String url = isFavorite ? ConchUrls.getInstance().addFavoriteRoom(roomId) : ConchUrls.getInstance().removeFavoriteRoom(roomId);
        // params is never filled, so the body is always the JSON text {}.
        String content = gson.toJson(params);
        CommonRequestM.basePostRequestWithStr(url, content, callback, new BooleanRetCallBack());
    }

    public static void getFavoriteRoomList(Map<String, String> params, IDataCallBack<RoomListModel> callback) {
        // Same RoomListModel parsing as getSortRoomList, but through RoomListRetryCallback and the
        // subscribed-room list URL.
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getFavoriteListUrl(), params, callback, new RoomListRetryCallback());
    }

    public static void getGuardianRankInfo(Map<String, String> params, IDataCallBack<RankGuardianDetail> callBack) {
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getGuardianRankInfoUrlV1(), params, callBack, new RankGuardianCallBack());
    }

    public static void updateRoom(Map<String, String> params, IDataCallBack<MyRoomModel.RoomModel> callback) {
        String content = gson.toJson(params);
        // The params map becomes the JSON body, and the reply is parsed into a RoomModel by
        // RoomModelFallbackCallback. createRoom uses RoomModelCallback for the same type.
        CommonRequestM.basePostRequestWithStr(ConchUrls.getInstance().getUpdateRoomUrl(), content, callback, new RoomModelFallbackCallback());
    }

    public static void getHomeFavoriteRoomList(IDataCallBack<RoomListModel> callback) {
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getHomeFavoriteUrl(), null, callback, new RoomListFallbackCallback());
    }

    public static void getStreamUrls(long roomId, IDataCallBack<StreamUrls> callback) {
        Map<String, String> map = new HashMap<>();
        // roomId goes as a query parameter, while getPlayUrl only adds a timestamp to the path.
        map.put("roomId", String.valueOf(roomId));
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getPlayUrl(), map, callback, new StreamUrlsCallBack());
    }

    public static void getRankDocument(IDataCallBack<String> callback) {
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getRankDocumentUrl(), null, callback, new LiveHtmlContentCallBack());
    }

    public static void createRoom(Map<String, String> params, IDataCallBack<MyRoomModel.RoomModel> callback) {
        String content = gson.toJson(params);
        CommonRequestM.basePostRequestWithStr(ConchUrls.getInstance().getCreateRoomUrl(), content, callback, new RoomModelCallback());
    }

    public static void enterRoom(long roomId, IDataCallBack<String> callback) {
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getEnterRoomUrl(roomId), null, callback, new GreenLiveTipsCallBack());
    }

    public static void getRoomUserInfo(long roomId, long targetUid, IDataCallBack<EntUserInfoModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        // Builds the v2 path with targetUid inside it, e.g. targetUid 42 gives home URL +
        // /room/v2/42/userinfo. This differs from the v1 path that ConchUrls.getRoomUserInfoUrl
        // builds, and roomId still goes as a query parameter.
        StringBuilder sb = new StringBuilder();
        sb.append(ConchUrlConstants.getInstance().getHomeUrl());
        sb.append("/room/v2/");
        sb.append(targetUid);
        sb.append("/userinfo");
        CommonRequestM.baseGetRequest(sb.toString(), params, callback, new UserInfoCallBack());
    }

    public static void getGiftPanelAds(Map<String, String> params, IDataCallBack<GiftPanelAd[]> callback) {
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getGiftTabUrl(), params, callback, new GiftPanelAdCallBack());
    }

    public static void banRoomUser(Map<String, String> params, IDataCallBack<Boolean> callback) {
        String url = ConchUrls.getInstance().getBanRoomUrl();
        String content = gson.toJson(params);
        CommonRequestM.basePostRequestWithStr(url, content, callback, new MuteResultCallBack());
    }

    public static void getLuckyWinUsers(IDataCallBack<List<LuckyWinUserBean>> callback) {
        // An empty map is passed here where other parameterless GETs pass null.
        HashMap<String, String> params = new HashMap<>();
        CommonRequestM.baseGetRequest(LiveRoomUrls.getInstance().getLuckyGiftUserListUrlForNative(), params, callback, new LuckyWinUsersCallBack());
    }

    public static void getHtmlContent(IDataCallBack<String> callback) {
        CommonRequestM.baseGetRequest(LiveRoomUrls.getInstance().getHtmlContentUrl(), null, callback, new HtmlContentCallBack());
    }

    public static void setPresenter(boolean isSet, Map<String, String> params, IDataCallBack<Boolean> callback) {
        // isSet picks the add or remove presenter endpoint, and the caller's params form the JSON
        // body unchanged.
        String url = isSet ? ConchUrls.getInstance().getAddPresenterUrl() : ConchUrls.getInstance().getRemovePresenterUrl();
        String content = gson.toJson(params);
        CommonRequestM.basePostRequestWithStr(url, content, callback, new BanResultCallBack());
    }

    public static void getWords(long roomId, IDataCallBack<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        CommonRequestM.baseGetRequest(LiveRoomUrls.getInstance().getWordsUrl(), params, callback, new WordsCallBack());
    }

    public static void operateUserManager(int type, Map<String, String> params, IDataCallBack<Boolean> callback) {
        String url = "";
        // Type 1 removes a presenter, 2 removes an admin, 3 posts to the same ban endpoint as
        // banRoomUser. Any other type posts to an empty URL.
        if (type == 1) {
            url = ConchUrls.getInstance().getRemovePresenterUrl();
        } else if (type == 2) {
            url = ConchUrls.getInstance().getRemoveAdminUrl();
        } else if (type == 3) {
            url = ConchUrls.getInstance().getBanRoomUrl();
        }

        String content = gson.toJson(params);
        CommonRequestM.basePostRequestWithStr(url, content, callback, new FollowResultCallBack());
    }

    public static void getEntResourceMap(IDataCallBack<EntResourceMap> callback) {
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getResourceQueryUrl(), params, callback, new ResourceMapCallBack());
    }

    /**
     * The caller supplies the full URL; only the body encoding and the Integer parser are fixed
     * here.
     */
    public static void postForRetCode(String url, Map<String, String> params, IDataCallBack<Integer> callback) {
        String content = gson.toJson(params);
        CommonRequestM.basePostRequestWithStr(url, content, callback, new IntegerRetCallBack());
    }

    public static void operateTargetUser(long roomId, long targetUid, IDataCallBack<Integer> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        params.put("targetUid", String.valueOf(targetUid));
        String content = gson.toJson(params);
        // Same roomId and targetUid body as updateTargetUser, but a different endpoint and parser
        // (RetCodeResultCallBack).
        CommonRequestM.basePostRequestWithStr(LiveRoomUrls.getInstance().getOperateTargetUserUrl(), content, callback, new RetCodeResultCallBack());
    }

    public static void setAdmin(boolean isAdd, Map<String, String> params, IDataCallBack<Boolean> callback) {
        // isAdd chooses between the add and remove admin endpoints.
        String url = isAdd ? ConchUrls.getInstance().getAddAdminUrl() : ConchUrls.getInstance().getRemoveAdminUrl();
        String content = gson.toJson(params);
        CommonRequestM.basePostRequestWithStr(url, content, callback, new KickResultCallBack());
    }

    public static void closePlay(long roomId, IDataCallBack<Integer> callback) {
        // Built inline from getHomeUrl() as home URL + /room/v1/close/play, with roomId only in
        // the body.
        StringBuilder sb = new StringBuilder();
        sb.append(ConchUrlConstants.getInstance().getHomeUrl());
        sb.append("/room/v1/close/play");
        String url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        String content = SHAREGSON.toJson(params);
        CommonRequestM.basePostRequestWithStr(url, content, callback, new NullIntegerCallBack());
    }

    public static void sendGift(String url, Map<String, String> params, IDataCallBack<GiftSendResult> callback) {
        String content = gson.toJson(params);
        // params is passed both as the map argument and as the JSON body, together with
        // LiveCommonRequest.timeoutMs as the timeout.
        CommonRequestM.basePostRequestWithStr(url, params, content, callback, new GiftSendResultCallBack(), LiveCommonRequest.timeoutMs);
    }

    public static void setWords(long roomId, String word, IDataCallBack<Integer> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        params.put("words", word);
        String content = gson.toJson(params);
        // The reply is reduced by RetCodeCallback to its raw "ret" value, so 0 and other codes
        // both arrive through the success path.
        CommonRequestM.basePostRequestWithStr(LiveRoomUrls.getInstance().getSetWordsUrl(), content, callback, new RetCodeCallback());
    }

    /**
     * Same URL and parameters as getBlackNameList; the two differ only in the parser callback.
     * roomId is already a string and is put in unchanged.
     */
    public static void getBlackNameListTyped(String roomId, IDataCallBack<List<BlackNameBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        CommonRequestM.baseGetRequest(LiveRoomUrls.getInstance().getBlackNameListUrl(), params, callback, new BlackNameListTypedCallback());
    }

    public static void updateTargetUser(long roomId, long targetUid, IDataCallBack<Integer> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        params.put("targetUid", String.valueOf(targetUid));
        String content = gson.toJson(params);
        // Also parsed by RetCodeCallback, so the caller receives the numeric "ret", or 0 when the
        // reply has none.
        CommonRequestM.basePostRequestWithStr(LiveRoomUrls.getInstance().getUpdateTargetUserUrl(), content, callback, new RetCodeCallback());
    }

    public static void getBlackNameList(String roomId, IDataCallBack<List<BlackNameBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        CommonRequestM.baseGetRequest(LiveRoomUrls.getInstance().getBlackNameListUrl(), params, callback, new BlackNameListCallback());
    }
}
