/*
 * Static entry points for the sea feature's HTTP calls. Each method looks up its endpoint on the
 * SeaUrlConstants singleton and hands the request to CommonRequestM together with the caller's
 * IDataCallBack and a parser object that turns the response body into the typed result. GET calls
 * pass a parameter map. Most POST calls send a JSON string built with Gson, while disturb posts
 * its map as is. getVoiceMatchChatUser is the one method with extra logic: a two-second hold on
 * the match outcome built from MatchTimeoutTask and MatchResultRelay.
 */
package com.ximalaya.ting.android.sea.http;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.model.account.ChatTokenModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.constant.SeaUrlConstants;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.GreetResult;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.MatchParams;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.MatchResult;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetFilterGroupList;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetListResult;
import com.ximalaya.ting.android.sea.model.DynamicMessageUnreadCount;
import com.ximalaya.ting.android.sea.model.HallModeList;
import com.ximalaya.ting.android.sea.model.HomeSpaceEntrance;
import com.ximalaya.ting.android.sea.model.LikeBoxCardList;
import com.ximalaya.ting.android.sea.model.LikeCardList;
import com.ximalaya.ting.android.sea.model.LikePushMessage;
import com.ximalaya.ting.android.sea.model.MyMeetInfo;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.model.SignalTemplateList;
import com.ximalaya.ting.android.sea.model.SoundCardList;
import com.ximalaya.ting.android.sea.model.SoundIdentifyResult;
import com.ximalaya.ting.android.sea.model.SpaceMeetCardList;
import com.ximalaya.ting.android.sea.model.SpaceMeetGreetResult;
import com.ximalaya.ting.android.sea.model.VoiceMatchChatUser;
import com.ximalaya.ting.android.sea.model.VoiceMatchData;
import com.ximalaya.ting.android.sea.model.VoiceRecordTxtList;
import com.ximalaya.ting.android.sea.model.VoiceSlideResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * CommonRequest covered by sea
 */
public class SeaCommonRequest extends CommonRequestM {

    private static final ArrayList<Integer> PHOTO = new ArrayList<>();

    /**
     * Posts the map through basePostRequest rather than as a JSON string body; DisturbCallback
     * turns any successful response into true.
     */
    public static void disturb(final Map<String, String> disturbParams, IDataCallBack<Boolean> callback) {
        CommonRequestM.basePostRequest(SeaUrlConstants.getInstance().getDisturbUrl(), disturbParams, callback, new DisturbCallback());
    }

    /**
     * Serializes the map to a flat JSON object of string values, e.g. {"k":"v"}, and posts it to
     * the follow endpoint; success yields true.
     */
    public static void followPartner(final Map<String, String> followParams, IDataCallBack<Boolean> callback) {
        String jsonStr = new Gson().toJson(followParams);
        CommonRequestM.basePostRequestWithStr(SeaUrlConstants.getInstance().getFollowUrl2(), jsonStr, callback, new FollowPartnerCallback());
    }

    /**
     * 获取聊天服务 token
     */
    public static void getChatToken(IDataCallBack<ChatTokenModel> callback) {
        // Sends a null parameter map; ChatTokenCallback extracts the token model from the data
        // field.
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getChatTokenUrl(), null, callback, new ChatTokenCallback());
    }

    public static void getHomeSpaceEntrance(IDataCallBack<HomeSpaceEntrance> callback) {
        // Uses a GET with an empty parameter map, and HomeSpaceEntranceParser parses the response.
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getMeetEntranceUrl(), new HashMap<>(), callback, new HomeSpaceEntranceParser());
    }

    /**
     * Unlike getHomeSpaceEntrance, this posts the MatchParams as a Gson JSON string to the V2 URL
     * and parses the reply with HomeSpaceEntranceAltParser.
     */
    public static void getHomeSpaceEntranceV2(MatchParams params, IDataCallBack<HomeSpaceEntrance> callback) {
        String paramsJsonStr = new Gson().toJson(params);
        CommonRequestM.basePostRequestWithStr(SeaUrlConstants.getInstance().getMeetEntranceV2Url(), paramsJsonStr, callback, new HomeSpaceEntranceAltParser());
    }

    /**
     * Sends the query map to the mutual-like list endpoint; the result is null when the response
     * has no data key.
     */
    public static void getLikeEachOtherList(final Map<String, String> listParams, IDataCallBack<LikeBoxCardList> callback) {
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getLikeEachotherListUrl(), listParams, callback, new EachOtherLikeListCallback());
    }

    /**
     * Fetches from getReceivedLikeListUrl and parses into LikeCardList. getReceivedLikeList, by
     * contrast, uses the alternate URL and LikeBoxCardList.
     */
    public static void getLikeMyVoiceCardList(Map<String, String> likeMyVoiceCardListMap, IDataCallBack<LikeCardList> callback) {
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getReceivedLikeListUrl(), likeMyVoiceCardListMap, callback, new LikeCardListCallback());
    }

    /**
     * Posts the MatchParams, serialized by Gson, to the recommended-user list endpoint;
     * SpaceMeetListResultParser builds the result.
     */
    public static void getMeetList(final MatchParams listParams, IDataCallBack<SpaceMeetListResult> callback) {
        String paramsJsonStr = new Gson().toJson(listParams);
        CommonRequestM.basePostRequestWithStr(SeaUrlConstants.getInstance().getRecUserListUrl(), paramsJsonStr, callback, new SpaceMeetListResultParser());
    }

    /**
     * A GET with no parameters for the scope filter metadata, parsed into a
     * SpaceMeetFilterGroupList.
     */
    public static void getMeetScopeFilterList(IDataCallBack<SpaceMeetFilterGroupList> callback) {
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getMeetScopeMetadataUrl(), new HashMap<>(), callback, new SpaceMeetFilterGroupListParser());
    }

    /**
     * Asks the mutual-like has-new endpoint with an empty map; LikePushMessageParser builds the
     * message.
     */
    public static void getOfflineLikeMessage(IDataCallBack<LikePushMessage> callback) {
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getLikeEachotherHasNewUrl(), new HashMap<>(), callback, new LikePushMessageParser());
    }

    /**
     * Returns the same LikeBoxCardList type as getLikeEachOtherList but from the alternate
     * received-like URL, and yields null when data is absent.
     */
    public static void getReceivedLikeList(final Map<String, String> listParams, IDataCallBack<LikeBoxCardList> callback) {
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getReceivedLikeListAltUrl(), listParams, callback, new ReceivedLikeListCallback());
    }

    /**
     * Passes the map as parameters to the voice-card recommend endpoint; SoundCardListCallback
     * returns null if the data key is missing.
     */
    public static void getRecommendSoundList(Map<String, String> likeMyVoiceCardListMap, IDataCallBack<SoundCardList> callback) {
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getVoiceCardsRecommendUrl(), likeMyVoiceCardListMap, callback, new SoundCardListCallback());
    }

    /**
     * A GET with caller-supplied parameters; SpaceMeetCardListParser turns the body into the
     * recommended card list.
     */
    public static void getSpaceMeetRecommendList(Map<String, String> listParams, IDataCallBack<SpaceMeetCardList> callback) {
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getMeetRecommendUrl(), listParams, callback, new SpaceMeetCardListParser());
    }

    /**
     * Fetches the current user's own signal info with an empty parameter map, parsed by
     * MyMeetInfoParser.
     */
    public static void getSpaceMeetSelfInfo(IDataCallBack<MyMeetInfo> callback) {
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getMeetSignalSelfUrl(), new HashMap<>(), callback, new MyMeetInfoParser());
    }

    /**
     * Fetches the signal template list with an empty parameter map, parsed by
     * SignalTemplateListParser.
     */
    public static void getSpaceMeetSigalTemplates(IDataCallBack<SignalTemplateList> callback) {
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getMeetSignalTemplatesUrl(), new HashMap<>(), callback, new SignalTemplateListParser());
    }

    /**
     * Reads the user's voice card into the same SoundIdentifyResult type that identifySound
     * returns, or null without a data key.
     */
    public static void getVoiceCard(IDataCallBack<SoundIdentifyResult> callback) {
        final HashMap<String, String> params = new HashMap<>();
        // ts holds the current epoch time in milliseconds as a decimal string, so calls made at
        // different times send different parameter values.
        params.put("ts", String.valueOf(System.currentTimeMillis()));

        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getVoiceCardUrl(), params, callback, new VoiceCardCallback());
    }

    /**
     * Delivers the match outcome no earlier than two seconds after the call. The timer and the
     * request share finish, result and error. An outcome that arrives first is parked until the
     * timer fires, while one that arrives after the timer has set finish is forwarded at once.
     * Example: a reply at 500 ms reaches callback at 2000 ms, and a reply at 3000 ms reaches it at
     * 3000 ms.
     */
    public static void getVoiceMatchChatUser(Map<String, String> matchChatUserMap, IDataCallBack<VoiceMatchChatUser> callback) {
        // 2s 倒计时
        AtomicBoolean finish = new AtomicBoolean();
        AtomicReference<VoiceMatchChatUser> result = new AtomicReference<>(null);
        AtomicReference<Pair<Integer, String>> error = new AtomicReference<>(null);

        // The task must hold the same three objects as the relay below; otherwise neither side
        // would see the other's state.
        ThreadUtil.postMainDelayed(new MatchTimeoutTask(result, callback, error, finish), 2000L);

        CommonRequestM.baseGetRequest(
                SeaUrlConstants.getInstance().getMatchOnlineChatUrl(),
                matchChatUserMap,
                new MatchResultRelay(finish, callback, result, error), new VoiceMatchChatUserCallback()
        );
    }

    /**
     * Sends the map to the online-count endpoint; VoiceMatchDataCallback reads the data field into
     * VoiceMatchData.
     */
    public static void getVoiceMatchHomeData(Map<String, String> map, IDataCallBack<VoiceMatchData> callback) {
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getOnlineCountUrl(), map, callback, new VoiceMatchDataCallback());
    }

    /**
     * Loads the sentences offered for voice recording with an empty map; the parsed list also
     * keeps the raw response in its json field.
     */
    public static void getVoiceRecordTextList(IDataCallBack<VoiceRecordTxtList> callback) {
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getVoiceSentencesUrl(), new HashMap<>(), callback, new VoiceRecordTxtListCallback());
    }

    /**
     * Posts the greet map as a JSON object of string values; SpaceMeetGreetResultParser builds the
     * outcome.
     */
    public static void greetSpaceMeetUser(Map<String, String> greetMap, IDataCallBack<SpaceMeetGreetResult> callback) {
        String jsonStr = new Gson().toJson(greetMap);
        CommonRequestM.basePostRequestWithStr(SeaUrlConstants.getInstance().getMeetGreetUrl(), jsonStr, callback, new SpaceMeetGreetResultParser());
    }

    /**
     * Posts the identification map as a Gson JSON string; SoundIdentifyCallback returns null when
     * the response carries no data key.
     */
    public static void identifySound(final Map<String, String> identifyParams, IDataCallBack<SoundIdentifyResult> callback) {
        String jsonStr = new Gson().toJson(identifyParams);
        CommonRequestM.basePostRequestWithStr(SeaUrlConstants.getInstance().getIdentifyUrl(), jsonStr, callback, new SoundIdentifyCallback());
    }

    /**
     * A GET to the init-voice endpoint; PartnerUserCallback does not read the body, so the parsed
     * value handed on is null.
     */
    public static void initVoicePool(Map<String, String> initVoicePoolMap, IDataCallBack<PartnerUser> callback) {
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getInitVoiceUrl(), initVoicePoolMap, callback, new PartnerUserCallback());
    }

    /**
     * Puts a long into an Object map, so Gson writes a JSON number, e.g. 1234 becomes
     * {"targetUid":1234}; NullIntegerCallBack handles the reply.
     */
    public static void confirmMeetMatch(long greetTargetUid, IDataCallBack<Integer> callback) {
        HashMap<String, Object> greetParams = new HashMap<>();
        greetParams.put("targetUid", greetTargetUid);

        String jsonStr = new Gson().toJson(greetParams);
        CommonRequestM.basePostRequestWithStr(SeaUrlConstants.getInstance().getMeetMatchConfirmUrl(), jsonStr, callback, new NullIntegerCallBack());
    }

    /**
     * Sends the same targetUid body shape as confirmMeetMatch, but built as a JsonObject from an
     * int and posted to the V2 confirm URL; GreetResultParser builds the result.
     */
    public static void postGreet(int friendUid, IDataCallBack<GreetResult> callback) {
        JsonObject greetParams = new JsonObject();
        greetParams.addProperty("targetUid", friendUid);

        String jsonStr = greetParams.toString();
        CommonRequestM.basePostRequestWithStr(SeaUrlConstants.getInstance().getMeetMatchConfirmV2Url(), jsonStr, callback, new GreetResultParser());
    }

    /**
     * A GET with a null parameter map; UnreadCountCallback binds the data field into
     * DynamicMessageUnreadCount.
     */
    public static void queryFeedMessageUnreadCount(IDataCallBack<DynamicMessageUnreadCount> callback) {
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getFeedUnreadCountUrl(), null, callback, new UnreadCountCallback());
    }

    /**
     * Passes the map to the friend-hall endpoint; HallModeList.parse handles the whole response
     * body.
     */
    public static void queryHallList(Map<String, String> map, IDataCallBack<HallModeList> callback) {
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getFriendHallUrl(), map, callback, new HallModeListCallback());
    }

    /**
     * Checks voice identification status; on success, VoiceAuthCallback also saves the parsed
     * VoiceAuth through UserStateManager before returning it.
     */
    public static void queryHasIdentify(Map<String, String> queryVoiceAuthMap, IDataCallBack<VoiceAuth> callback) {
        CommonRequestM.baseGetRequest(SeaUrlConstants.getInstance().getHasIdentifyUrl(), queryVoiceAuthMap, callback, new VoiceAuthCallback());
    }

    /**
     * Posts the report map as a JSON string; a response reaching ReportPartnerCallback yields
     * true.
     */
    public static void reportPartner(final Map<String, String> reportMap, IDataCallBack<Boolean> callback) {
        String jsonStr = new Gson().toJson(reportMap);
        CommonRequestM.basePostRequestWithStr(SeaUrlConstants.getInstance().getReportUrl(), jsonStr, callback, new ReportPartnerCallback());
    }

    /**
     * Posts the signal map as JSON and returns updated MyMeetInfo through MyMeetInfoDataParser,
     * not the MyMeetInfoParser used by getSpaceMeetSelfInfo.
     */
    public static void sendSpaceMeetSignal(Map<String, String> sendSignalMap, IDataCallBack<MyMeetInfo> callback) {
        String jsonStr = new Gson().toJson(sendSignalMap);
        CommonRequestM.basePostRequestWithStr(SeaUrlConstants.getInstance().getMeetSignalSendUrl(), jsonStr, callback, new MyMeetInfoDataParser());
    }

    /**
     * Posts the slide map as a JSON object of string values; VoiceSlideResultParser builds the
     * result.
     */
    public static void slidePartner(final Map<String, String> slideParams, IDataCallBack<VoiceSlideResult> callback) {
        String jsonStr = new Gson().toJson(slideParams);
        CommonRequestM.basePostRequestWithStr(SeaUrlConstants.getInstance().getSlideUrl(), jsonStr, callback, new VoiceSlideResultParser());
    }

    /**
     * 开始魔配
     */
    public static void startMeetMatch(MatchParams params, IDataCallBack<MatchResult> callback) {
        // MatchParams is serialized by Gson as the POST body, and MatchResultParser parses the
        // reply.
        String jsonStr = new Gson().toJson(params);
        CommonRequestM.basePostRequestWithStr(SeaUrlConstants.getInstance().getMeetMatchStartUrl(), jsonStr, callback, new MatchResultParser());
    }

}
