/*
 * Builds each KTV room request from the entertainment web base url plus a /ktv path, and pairs it
 * with a parser that turns the JSON answer into a model before the callback sees it. GET requests
 * append the current time in milliseconds to the path, which makes each url unique per
 * millisecond. POST requests send their parameter map serialised as a JSON string body. Each
 * parser except the manager-removal one goes through checkRet, where a thrown exception is how a
 * failed answer is signalled.
 */
package com.ximalaya.ting.android.live.ktv.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.base.BaseModel;
import com.ximalaya.ting.android.live.conchugc.request.ConchUrls;
import com.ximalaya.ting.android.live.ktv.entity.MyRoomModel;
import com.ximalaya.ting.android.live.ktv.entity.StreamUrls;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvRoomDetail;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvUserInfoModel;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvUserManagerModel;
import com.ximalaya.ting.android.live.ktv.mode.data.MusicSymbolModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The requests of the KTV room: room detail, stream, users, room lists, managers, the song queue
 * and music symbols. They go to the KTV part of the entertainment service. Answers have the form
 * {"ret":0,"data":...}; a ret other than 0 gives onError with the answer's "msg".
 */
public class KtvRoomApi {

    /**
     * One shared Gson for request bodies and answer data.
     */
    private static final Gson GSON = new Gson();

    private static String ktv(String path) {
        // The path is appended unchanged, so it must begin with a slash.
        return ConchUrls.getInstance().getDoomWebUrl() + "/ktv" + path;
    }

    private static Map<String, String> roomParams(long roomId) {
        // Returns a new mutable map so callers can add further parameters.
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        return params;
    }

    // ---- room ----

    public static void requestRoomDetail(long roomId, IDataCallBack<KtvRoomDetail> callback) {
        // The room id sits in the path here, so no query parameters are sent.
        CommonRequestM.baseGetRequest(ktv("/room/" + roomId + "/detail/v1/" + System.currentTimeMillis()), null,
                callback, new DataParser<KtvRoomDetail>(KtvRoomDetail.class));
    }

    /** The room's detail for editing it. */
    public static void getRoomDetail(long roomId, IDataCallBack<KtvRoomDetail> callback) {
        // Same url and parser as requestRoomDetail.
        requestRoomDetail(roomId, callback);
    }

    public static void requestPullStreamUrl(long roomId, IDataCallBack<StreamUrls> callback) {
        // Unlike the detail request, the room id goes as a query parameter.
        CommonRequestM.baseGetRequest(ktv("/room/play/v1/" + System.currentTimeMillis()), roomParams(roomId),
                callback, new DataParser<StreamUrls>(StreamUrls.class));
    }

    /** Tells the server the user entered the room; the answer may carry a tip text. */
    public static void statEnterRoom(long roomId, IDataCallBack<String> callback) {
        // StringDataParser yields an empty string when the answer carries no data.
        CommonRequestM.baseGetRequest(ktv("/room/" + roomId + "/enter/v1/" + System.currentTimeMillis()), null,
                callback, new StringDataParser());
    }

    public static void createRoom(Map<String, String> params, IDataCallBack<MyRoomModel.RoomModel> callback) {
        // Each map entry becomes a JSON string field, e.g. a map {name=a} is sent as {"name":"a"}.
        CommonRequestM.basePostRequestWithStr(ktv("/room/create/v1"), GSON.toJson(params), callback,
                new DataParser<MyRoomModel.RoomModel>(MyRoomModel.RoomModel.class));
    }

    public static void updateRoom(Map<String, String> params, IDataCallBack<MyRoomModel.RoomModel> callback) {
        CommonRequestM.basePostRequestWithStr(ktv("/room/update/v1"), GSON.toJson(params), callback,
                new DataParser<MyRoomModel.RoomModel>(MyRoomModel.RoomModel.class));
    }

    public static void favoriteEntHallRoom(boolean isFavorite, long roomId, IDataCallBack<Boolean> callback) {
        // isFavorite picks the add or remove url; the body is an empty JSON object and a passing
        // answer yields TRUE.
        String url = ktv("/favorite/" + roomId + (isFavorite ? "/add/v1" : "/remove/v1"));
        CommonRequestM.basePostRequestWithStr(url, "{}", callback, new OkParser());
    }

    // ---- room lists ----

    public static void getMyRooms(IDataCallBack<MyRoomModel> callback) {
        CommonRequestM.baseGetRequest(ktv("/my/page/v1/" + System.currentTimeMillis()), null, callback,
                new DataParser<MyRoomModel>(MyRoomModel.class));
    }

    /** One page of the KTV home list (params: pageId, pageSize). */
    public static void getHomeRooms(Map<String, String> params, IDataCallBack<List<MyRoomModel.ListModel>> callback) {
        // The TypeToken keeps the element type, so Gson builds ListModel items rather than generic
        // maps.
        Type type = new TypeToken<List<MyRoomModel.ListModel>>() {
        }.getType();
        // When the data is a {"rows":[...]} page, DataParser unwraps it to the list.
        CommonRequestM.baseGetRequest(ktv("/homepage/room/v1/" + System.currentTimeMillis()), params, callback,
                new DataParser<List<MyRoomModel.ListModel>>(type));
    }

    // ---- users and managers ----

    public static void requestUserInfo(long roomId, long uid, IDataCallBack<KtvUserInfoModel> callback) {
        Map<String, String> params = roomParams(roomId);
        // targetUid names the user asked about; roomId comes from roomParams.
        params.put("targetUid", String.valueOf(uid));
        CommonRequestM.baseGetRequest(ktv("/user/info/v1/" + System.currentTimeMillis()), params, callback,
                new DataParser<KtvUserInfoModel>(KtvUserInfoModel.class));
    }

    /** type selects the list: 1 presides, 2 admins, 3 muted users. */
    public static void requestManagerUserList(int type, Map<String, String> params, IDataCallBack<KtvUserManagerModel> callback) {
        // managerPath picks the list, so the same request serves all three types.
        CommonRequestM.baseGetRequest(ktv("/" + managerPath(type) + "/list/v1/" + System.currentTimeMillis()), params,
                callback, new DataParser<KtvUserManagerModel>(KtvUserManagerModel.class));
    }

    /** Removes a user from the list of the given type (params: roomId, targetUid). */
    public static void requestOperateManagerUser(int type, Map<String, String> params, IDataCallBack<BaseModel> callback) {
        // This parser does not go through checkRet; the whole answer is mapped onto BaseModel.
        CommonRequestM.basePostRequestWithStr(ktv("/" + managerPath(type) + "/remove/v1"), GSON.toJson(params), callback,
                new CommonRequestM.IRequestCallBack<BaseModel>() {
                    @Override
                    public BaseModel success(String content) throws Exception {
                        return GSON.fromJson(content, BaseModel.class);
                    }
                });
    }

    private static String managerPath(int type) {
        // Any type other than 1 or 2 falls to the mute list, e.g. type 3 gives
        // /ktv/room/ban/list/v1/....
        switch (type) {
            case 1:
                return "presenter";
            case 2:
                return "admin";
            default:
                return "room/ban";
        }
    }

    // ---- songs and music symbols ----

    public static void cancelOrderSong(long songId, long roomId, IDataCallBack<Object> callback) {
        Map<String, String> params = roomParams(roomId);
        params.put("songId", String.valueOf(songId));
        CommonRequestM.basePostRequestWithStr(ktv("/song/order/cancel/v1"), GSON.toJson(params), callback,
                new CommonRequestM.IRequestCallBack<Object>() {
                    @Override
                    public Object success(String content) throws Exception {
                        // The callback receives the whole answer object once checkRet passes.
                        return checkRet(content);
                    }
                });
    }

    /** Whether, and after how long, the user may collect a music symbol in the room. */
    public static void requestUserMusicSymbol(long chatId, long uid, long mode, IDataCallBack<MusicSymbolModel> callback) {
        Map<String, String> params = new HashMap<>();
        // Keyed by chat id rather than room id, with the user and mode sent alongside.
        params.put("chatId", String.valueOf(chatId));
        params.put("uid", String.valueOf(uid));
        params.put("mode", String.valueOf(mode));
        CommonRequestM.baseGetRequest(ktv("/symbol/user/v1/" + System.currentTimeMillis()), params, callback,
                new DataParser<MusicSymbolModel>(MusicSymbolModel.class));
    }

    /** The waiting time of the room's next music symbol. */
    public static void getMusicSymbolDuration(long roomId, IDataCallBack<MusicSymbolModel> callback) {
        CommonRequestM.baseGetRequest(ktv("/symbol/duration/v1/" + System.currentTimeMillis()), roomParams(roomId),
                callback, new DataParser<MusicSymbolModel>(MusicSymbolModel.class));
    }

    public static void receiveMusicSymbol(long roomId, MusicSymbolModel symbol, IDataCallBack<Boolean> callback) {
        Map<String, String> params = roomParams(roomId);
        // Without a symbol the request goes with roomId alone.
        if (symbol != null) {
            params.put("symbolId", String.valueOf(symbol.id));
        }
        CommonRequestM.basePostRequestWithStr(ktv("/symbol/receive/v1"), GSON.toJson(params), callback, new OkParser());
    }

    // ---- answer parsers ----

    static class DataParser<T> implements CommonRequestM.IRequestCallBack<T> {
        /**
         * Takes either a model class or a generic type from a TypeToken, since a Class is also a
         * Type.
         */
        private final Type type;

        DataParser(Type type) {
            this.type = type;
        }

        @Override
        public T success(String content) throws Exception {
            // Checks ret first, so a failed answer throws before any data is read.
            Object data = checkRet(content).opt("data");
            // A page of a list comes as {"rows":[...]}.
            if (data instanceof JSONObject && ((JSONObject) data).has("rows")) {
                data = ((JSONObject) data).opt("rows");
            }
            // A missing data key or a JSON null gives a null model, not an error.
            if (data == null || data == JSONObject.NULL) {
                return null;
            }
            // The data is written back to text and parsed into the target type; e.g.
            // {"ret":0,"data":{"rows":[{...}]}} parses just the rows array.
            return GSON.fromJson(data.toString(), type);
        }
    }

    static class StringDataParser implements CommonRequestM.IRequestCallBack<String> {
        @Override
        public String success(String content) throws Exception {
            // optString gives non-string data in its text form, and missing data as "".
            return checkRet(content).optString("data", "");
        }
    }

    static class OkParser implements CommonRequestM.IRequestCallBack<Boolean> {
        @Override
        public Boolean success(String content) throws Exception {
            // Only the ret matters here; any data is ignored.
            checkRet(content);
            return Boolean.TRUE;
        }
    }

    static JSONObject checkRet(String content) throws Exception {
        // Empty or null content fails with its own message instead of a JSON parse error.
        if (TextUtils.isEmpty(content)) {
            throw new Exception("empty answer");
        }
        // Content that is not a JSON object throws a JSONException here.
        JSONObject object = new JSONObject(content);
        // A missing ret counts as -1, so it fails.
        int ret = object.optInt("ret", -1);
        if (ret != 0) {
            // The error text is the answer's msg, or "ret N" when there is none, e.g. {"ret":3}
            // gives "ret 3".
            throw new Exception(object.optString("msg", "ret " + ret));
        }
        return object;
    }
}
