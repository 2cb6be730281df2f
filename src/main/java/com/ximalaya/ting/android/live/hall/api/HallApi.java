package com.ximalaya.ting.android.live.hall.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.feed.community.HotTopicBean;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.common.lib.entity.EntBizUserInfo;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftPanelAd;
import com.ximalaya.ting.android.live.hall.entity.EntRoomDetail;
import com.ximalaya.ting.android.live.hall.entity.LiveAddWidgetModel;
import com.ximalaya.ting.android.live.hall.entity.LiveVoteResp;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.live.hall.entity.Question;
import com.ximalaya.ting.android.live.conchugc.entity.RoomListModel;
import com.ximalaya.ting.android.live.conchugc.entity.StreamUrls;
import com.ximalaya.ting.android.live.hall.entity.VoteModel;
import com.ximalaya.ting.android.live.hall.fragment.online.OnlineUserList;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.conchugc.request.ConchUrls;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankDetail;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankGuardianDetail;
import com.ximalaya.ting.android.live.host.liverouter.hall.IMyRoomModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The requests of the entertainment hall: room detail and stream, users, the room lists, rank lists,
 * questions, votes and topics. Room, user and list requests go through the room request helpers the
 * hall shares with the other entertainment rooms; the rest are posted to the hall's "entertain"
 * service. Answers have the form {"ret":0,"data":...}; a ret other than 0 gives the callback's
 * onError with that code and the answer's "msg".
 */
public class HallApi {

    private static final Gson GSON = new Gson();

    private static String entertain(String path) {
        return ConchUrls.getInstance().getDoomWebUrl() + "/entertain" + path;
    }

    // ---- room ----

    public static void requestRoomDetail(long roomId, IDataCallBack<EntRoomDetail> callback) {
        CommonRequestM.baseGetRequest(entertain("/room/" + roomId + "/detail/v1/" + System.currentTimeMillis()),
                null, callback, new DataParser<EntRoomDetail>(EntRoomDetail.class));
    }

    /** The room's detail for editing it (same answer as the room detail). */
    public static void queryRoomInfo(long roomId, IDataCallBack<EntRoomDetail> callback) {
        requestRoomDetail(roomId, callback);
    }

    public static void requestPullStreamUrl(long roomId, IDataCallBack<StreamUrls> callback) {
        ConchRoomRequest.getStreamUrls(roomId, callback);
    }

    /** Tells the server the user entered the room; the answer carries the room's tip text. */
    public static void statEnterRoom(long roomId, IDataCallBack<String> callback) {
        ConchRoomRequest.enterRoom(roomId, callback);
    }

    public static void createRoom(Map<String, String> params, IDataCallBack<MyRoomModel.RoomModel> callback) {
        ConchRoomRequest.createRoom(params, callback);
    }

    public static void updateRoomInfo(Map<String, String> params, IDataCallBack<MyRoomModel.RoomModel> callback) {
        ConchRoomRequest.updateRoom(params, callback);
    }

    public static void favoriteEntHallRoom(boolean isFavorite, long roomId, IDataCallBack<Boolean> callback) {
        ConchRoomRequest.favoriteEntHallRoom(isFavorite, roomId, callback);
    }

    public static void requestGiftPanelAd(Map<String, String> params, IDataCallBack<GiftPanelAd[]> callback) {
        ConchRoomRequest.getGiftPanelAds(params, callback);
    }

    // ---- users ----

    public static void requestUserInfo(long roomId, long uid, IDataCallBack<EntUserInfoModel> callback) {
        ConchRoomRequest.getRoomUserInfo(roomId, uid, callback);
    }

    /** The target user's role in the room and whether the user is muted there. */
    public static void requestEntBizUserInfo(long targetUid, long roomId, IDataCallBack<EntBizUserInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        params.put("targetUid", String.valueOf(targetUid));
        CommonRequestM.baseGetRequest(entertain("/user/bizinfo/v1/" + System.currentTimeMillis()), params, callback,
                new DataParser<EntBizUserInfo>(EntBizUserInfo.class));
    }

    public static void requestForbidUser(Map<String, String> params, IDataCallBack<Boolean> callback) {
        ConchRoomRequest.banRoomUser(params, callback);
    }

    public static void requestAdminChange(boolean isAdd, Map<String, String> params, IDataCallBack<Boolean> callback) {
        ConchRoomRequest.setAdmin(isAdd, params, callback);
    }

    public static void requestCompereChange(boolean isAdd, Map<String, String> params, IDataCallBack<Boolean> callback) {
        ConchRoomRequest.setPresenter(isAdd, params, callback);
    }

    public static void getOnlineUsers(long roomId, IDataCallBack<OnlineUserList> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        CommonRequestM.baseGetRequest(entertain("/room/onlineuser/list/v1/" + System.currentTimeMillis()), params, callback,
                new WholeParser<OnlineUserList>(OnlineUserList.class));
    }

    // ---- room lists ----

    /** The rooms the user hosts and owns; isCreator asks for the creator's page. */
    public static void requestMyRooms(boolean isCreator, Map<String, String> params, IDataCallBack<IMyRoomModel> callback) {
        ConchRoomRequest.getMyRoomInfo(isCreator, params, callback);
    }

    public static void queryMyRoom(IDataCallBack<MyRoomModel> callback) {
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getMyPageUrl(), null, callback,
                new DataParser<MyRoomModel>(MyRoomModel.class));
    }

    /** The favourite rooms shown on the hall's home page. */
    public static void requestFavoriteRooms(IDataCallBack<MyRoomModel> callback) {
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getHomeFavoriteUrl(), null, callback,
                new DataParser<MyRoomModel>(MyRoomModel.class));
    }

    public static void queryFavoriteRooms(Map<String, String> params, IDataCallBack<List<MyRoomModel.RoomModel>> callback) {
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getFavoriteListUrl(), params, callback, new RoomRowsParser());
    }

    /** One page of the hall's room list, sorted by the server. */
    public static void requestRoomList(Map<String, String> params, IDataCallBack<List<MyRoomModel.RoomModel>> callback) {
        CommonRequestM.baseGetRequest(ConchUrls.getInstance().getSortRoomUrl(), params, callback, new RoomRowsParser());
    }

    // ---- ranks ----

    public static void getRankDetail(Map<String, String> params, IDataCallBack<RankDetail> callback) {
        ConchRoomRequest.getRoomRankList(params, callback);
    }

    public static void getGuardianRankInfo(Map<String, String> params, IDataCallBack<RankGuardianDetail> callback) {
        ConchRoomRequest.getGuardianRankInfo(params, callback);
    }

    // ---- questions (podcast mode) ----

    /** One page of questions (params: answerType, pageNum, pageSize, relationType, relationId). */
    public static void requestQuestionList(Map<String, String> params, IDataCallBack<List<Question>> callback) {
        Type type = new TypeToken<List<Question>>() {
        }.getType();
        CommonRequestM.baseGetRequest(entertain("/question/list/v1/" + System.currentTimeMillis()), params, callback,
                new DataParser<List<Question>>(type, "list"));
    }

    /** Starts answering a question (params: roomId, questionId, question). */
    public static void requestAnswerQuestion(Map<String, String> params, IDataCallBack<Boolean> callback) {
        post(entertain("/question/answer/start/v1"), params, callback);
    }

    /** The question being answered now, or null. */
    public static void requestAnsweringQuestion(long roomId, IDataCallBack<Question> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        CommonRequestM.baseGetRequest(entertain("/question/answering/v1/" + System.currentTimeMillis()), params, callback,
                new DataParser<Question>(Question.class));
    }

    /** Whether the room takes questions. */
    public static void requestQuestionSwitchStatus(long roomId, IDataCallBack<Boolean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        CommonRequestM.baseGetRequest(entertain("/question/switch/status/v1/" + System.currentTimeMillis()), params, callback,
                new DataParser<Boolean>(Boolean.class));
    }

    public static void switchQuestion(long roomId, boolean open, IDataCallBack<Boolean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        params.put("open", String.valueOf(open));
        post(entertain("/question/switch/v1"), params, callback);
    }

    /** Asks a question; the callback gets the answer's ret code (0 for success). */
    public static void submitQuestion(Map<String, String> params, IDataCallBack<Integer> callback) {
        CommonRequestM.basePostRequestWithStr(entertain("/question/submit/v1"), GSON.toJson(params), callback, new RetParser());
    }

    /** Likes or unlikes a question; the callback gets the answer's ret code. */
    public static void praiseQuestion(Map<String, String> params, IDataCallBack<Integer> callback) {
        CommonRequestM.basePostRequestWithStr(entertain("/question/like/v1"), GSON.toJson(params), callback, new RetParser());
    }

    public static void clearQuestions(Map<String, String> params, IDataCallBack<Integer> callback) {
        CommonRequestM.basePostRequestWithStr(entertain("/question/clear/v1"), GSON.toJson(params), callback, new RetParser());
    }

    public static void endQuestion(long roomId, long questionId, IDataCallBack<Boolean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        params.put("questionId", String.valueOf(questionId));
        post(entertain("/question/answer/end/v1"), params, callback);
    }

    /** The guest (user) on the mic has been asked the question. */
    public static void answerQuestion(long uid, long questionId, IDataCallBack<Boolean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("questionId", String.valueOf(questionId));
        post(entertain("/question/answer/v1"), params, callback);
    }

    // ---- votes, widgets and topics ----

    public static void createVote(VoteModel vote, IDataCallBack<LiveVoteResp> callback) {
        CommonRequestM.basePostRequestWithStr(entertain("/vote/create/v1"), GSON.toJson(vote), callback,
                new DataParser<LiveVoteResp>(LiveVoteResp.class));
    }

    /** Shows a widget (e.g. a vote) in the room. */
    public static void addWidget(LiveAddWidgetModel model, IDataCallBack<Boolean> callback) {
        CommonRequestM.basePostRequestWithStr(entertain("/widget/add/v1"), GSON.toJson(model), callback, new OkParser());
    }

    /** One page of hot topics (params: pageId, pageSize). */
    public static void queryTopicList(Map<String, String> params, IDataCallBack<HotTopicBean> callback) {
        CommonRequestM.baseGetRequest(entertain("/topic/hot/list/v1/" + System.currentTimeMillis()), params, callback,
                new DataParser<HotTopicBean>(HotTopicBean.class));
    }

    private static void post(String url, Map<String, String> params, IDataCallBack<Boolean> callback) {
        CommonRequestM.basePostRequestWithStr(url, GSON.toJson(params), callback, new OkParser());
    }

    // ---- answer parsers ----

    /** Reads "data" (or a field of it) with Gson; a ret other than 0 is an error. */
    static class DataParser<T> implements CommonRequestM.IRequestCallBack<T> {
        private final Type type;
        private final String field;

        DataParser(Type type) {
            this(type, null);
        }

        DataParser(Type type, String field) {
            this.type = type;
            this.field = field;
        }

        @Override
        public T success(String content) throws Exception {
            JSONObject object = checkRet(content);
            Object data = object.opt("data");
            if (data instanceof JSONObject && field != null) {
                data = ((JSONObject) data).opt(field);
            }
            if (data == null || data == JSONObject.NULL) {
                return null;
            }
            return GSON.fromJson(data.toString(), type);
        }
    }

    /** The whole answer read with Gson (for models that hold "data" themselves). */
    static class WholeParser<T> implements CommonRequestM.IRequestCallBack<T> {
        private final Type type;

        WholeParser(Type type) {
            this.type = type;
        }

        @Override
        public T success(String content) throws Exception {
            checkRet(content);
            return GSON.fromJson(content, type);
        }
    }

    /** The rows of a room list answer. */
    static class RoomRowsParser implements CommonRequestM.IRequestCallBack<List<MyRoomModel.RoomModel>> {
        @Override
        public List<MyRoomModel.RoomModel> success(String content) throws Exception {
            JSONObject object = checkRet(content);
            JSONObject data = object.optJSONObject("data");
            if (data == null) {
                return null;
            }
            RoomListModel model = GSON.fromJson(data.toString(), RoomListModel.class);
            return model == null ? null : model.rows;
        }
    }

    /** True when ret is 0. */
    static class OkParser implements CommonRequestM.IRequestCallBack<Boolean> {
        @Override
        public Boolean success(String content) throws Exception {
            checkRet(content);
            return Boolean.TRUE;
        }
    }

    /** The ret code itself; a missing ret reads as -1. */
    static class RetParser implements CommonRequestM.IRequestCallBack<Integer> {
        @Override
        public Integer success(String content) throws Exception {
            if (TextUtils.isEmpty(content)) {
                return -1;
            }
            return new JSONObject(content).optInt("ret", -1);
        }
    }

    static JSONObject checkRet(String content) throws Exception {
        if (TextUtils.isEmpty(content)) {
            throw new Exception("empty answer");
        }
        JSONObject object = new JSONObject(content);
        int ret = object.optInt("ret", -1);
        if (ret != 0) {
            throw new Exception(object.optString("msg", "ret " + ret));
        }
        return object;
    }
}
