/*
 * Issues the live-room network calls for the conch screens: recommendation, search, category, room
 * create, update and open, matching, presider management and online-user listing. Each static
 * method builds a parameter map or a JSON body and picks an endpoint URL, either from ConchApiUrls
 * or from the ConchUrlConstants home URL plus a fixed path. It then hands baseGetRequest or
 * basePostRequestWithStr the caller's IDataCallBack together with an anonymous IRequestCallBack,
 * whose success method turns the raw response text into the typed result. Most GET parsers accept
 * a response only when ret equals 0 and then decode the data field, while the POST parsers read
 * ret or data without that check. The category request also caches its data string through
 * SaveTask.
 */
package com.ximalaya.ting.android.live.conch.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.conch.constants.ConchApiUrls;
import com.ximalaya.ting.android.live.conch.model.ConchRecommendAnchorData;
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel;
import com.ximalaya.ting.android.live.conch.model.ConchRoomModel;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;
import com.ximalaya.ting.android.live.conch.model.ConchSearchUserResultData;
import com.ximalaya.ting.android.live.conch.model.CreateRoomResult;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomBizOnlineUserInfo;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConchLiveRequest extends CommonRequestM {
    /**
     * Writes one string into shared preferences under the key key_conch_home_category from
     * doInBackground, so the write happens in the task body started by myexec rather than inline
     * in the response parser that creates it.
     */
    public static class SaveTask extends MyAsyncTask<Void, Void, Void> {

        /**
         * Content captured at construction and written unchanged when the task runs.
         */
        private String mContent;

        public SaveTask(String content) {
            mContent = content;
        }

        @Override
        protected Void doInBackground(Void... aVoid) {
            // Each save replaces whatever category string was stored earlier under the same key;
            // the task returns null because it has no result to report.
            SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("key_conch_home_category", mContent);
            return null;
        }
    }

    /**
     * 获取推荐主播
     */
    public static void reqRecommendAnchor(IDataCallBack<ConchRecommendAnchorData> iDataCallBack) {
        // The recommendation endpoint is called with an empty parameter map.
        Map<String, String> conditions = new HashMap<>();
        baseGetRequest(ConchApiUrls.getInstance().getGuideRecommendUrl(), conditions, iDataCallBack, new IRequestCallBack<ConchRecommendAnchorData>() {
            @Override
            public ConchRecommendAnchorData success(String json) throws Exception {
                // Empty text, a missing ret, a non-zero ret or any exception from JSONObject or
                // Gson all fall through to the final null, so the result is either the decoded
                // data object or null. For example {"ret":0,"data":{...}} decodes data, while
                // {"ret":1} yields null.
                if (TextUtils.isEmpty(json)) {
                    return null;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("ret")) {
                            int ret = jsonObject.optInt("ret");
                            if (ret == 0) {
                                String data = jsonObject.optString("data");
                                // SHAREGSON, inherited from the base class, decodes only the inner
                                // data string, not the whole envelope.
                                ConchRecommendAnchorData roomLists = SHAREGSON.fromJson(data, ConchRecommendAnchorData.class);
                                return roomLists;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                return null;
            }
        });
    }

    /**
     * Fetches the online-user count as a string rather than a number, taken from the count field
     * inside data.
     */
    public static void reqRecommendOnlineCount(IDataCallBack<String> iDataCallBack) {
        Map<String, String> conditions = new HashMap<>();
        baseGetRequest(ConchApiUrls.getInstance().getOnlineUserCountUrl(), conditions, iDataCallBack, new IRequestCallBack<String>() {
            @Override
            public String success(String json) throws Exception {
                if (TextUtils.isEmpty(json)) {
                    return null;
                } else {
                    try {

                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("ret")) {
                            int ret = jsonObject.optInt("ret");
                            if (ret == 0) {
                                String data = jsonObject.optString("data");
                                // The data field is read as text and then parsed again as its own
                                // object. If data is absent, optString yields an empty string, the
                                // JSONObject constructor throws, and the catch turns that into
                                // null.
                                JSONObject jsonObject1 = new JSONObject(data);
                                if (jsonObject1 != null) {
                                    // optString returns an empty string when count is missing, so
                                    // a successful envelope without count gives "" instead of
                                    // null; a numeric count such as 42 comes back as "42".
                                    String count = jsonObject1.optString("count");
                                    return count;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                return null;
            }
        });
    }

    /**
     * 拉取搜索结果
     */
    public static void reqSearchResult(String key, int pageId, IDataCallBack<ConchSearchUserResultData> iDataCallBack) {
        // The key is sent unchanged as keyWord and pageId is sent as given. The page size is fixed
        // at 20 rows per request, whatever the caller wants.
        Map<String, String> conditions = new HashMap<>();
        conditions.put("keyWord", key);
        conditions.put("pageId", String.valueOf(pageId));
        conditions.put("pageSize", String.valueOf(20));
        baseGetRequest(ConchApiUrls.getInstance().getSearchUrl2(), conditions, iDataCallBack, new IRequestCallBack<ConchSearchUserResultData>() {
            @Override
            public ConchSearchUserResultData success(String json) throws Exception {
                // Same envelope handling as the recommendation request: only ret 0 yields a
                // decoded search result, and every other path returns null.
                if (TextUtils.isEmpty(json)) {
                    return null;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("ret")) {
                            int ret = jsonObject.optInt("ret");
                            if (ret == 0) {
                                String data = jsonObject.optString("data");
                                ConchSearchUserResultData roomLists = SHAREGSON.fromJson(data, ConchSearchUserResultData.class);

                                return roomLists;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                return null;
            }
        });
    }

    /**
     * 拉取房间分类
     */
    public static void getRoomCategory(IDataCallBack<ConchRoomModel> iDataCallBack) {
        // The category endpoint is requested with no parameter map at all.
        Map<String, String> conditions = null;
        baseGetRequest(ConchApiUrls.getInstance().getCategoryTabUrl(), conditions, iDataCallBack, new IRequestCallBack<ConchRoomModel>() {
            @Override
            public ConchRoomModel success(String json) throws Exception {
                if (TextUtils.isEmpty(json)) {
                    return null;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("ret")) {
                            int ret = jsonObject.optInt("ret");
                            if (ret == 0) {
                                // The raw data string, not the decoded model, is what gets cached,
                                // and only when it is non-empty, so an empty data field never
                                // replaces a previously stored category string.
                                String data = jsonObject.optString("data");
                                // 对返回的分类做一个缓存
                                if (!TextUtils.isEmpty(data)) {
                                    new SaveTask(data).myexec();
                                }
                                // Caching is started before decoding, so a data string that Gson
                                // then fails to decode has still been queued for saving, while
                                // this method returns null through the catch.
                                ConchRoomModel roomLists = new Gson().fromJson(data, ConchRoomModel.class);
                                return roomLists;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                return null;
            }
        });
    }

    /**
     * 获取周星榜link
     */
    public static void getWeekRankUrl(IDataCallBack<String> iDataCallBack) {
        // Reads only the weekStarRankLinkUrl field out of the config response's data object; other
        // config fields are ignored.
        Map<String, String> conditions = new HashMap<>();
        baseGetRequest(ConchApiUrls.getInstance().getConfigUrlsUrl(), conditions, iDataCallBack, new IRequestCallBack<String>() {
            @Override
            public String success(String json) throws Exception {
                if (TextUtils.isEmpty(json)) {
                    return null;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("ret")) {
                            int ret = jsonObject.optInt("ret");
                            if (ret == 0) {
                                String data = jsonObject.optString("data");
                                JSONObject linkObj = new JSONObject(data);
                                if (linkObj != null) {
                                    // A missing weekStarRankLinkUrl yields an empty string, while
                                    // a failed envelope check yields null, so the two cases stay
                                    // distinguishable for the caller.
                                    String url = linkObj.optString("weekStarRankLinkUrl");
                                    return url;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                return null;
            }
        });
    }

    /**
     * 获取房间在线用户的业务信息
     */
    public static void getConchRoomBizOnlineUserInfo(long roomId, long onlineUserUid, IDataCallBack<ConchRoomBizOnlineUserInfo> iDataCallBack) {
        // The target uid appears twice: in the URL, via getUserInfoUrl, and as the targetUid query
        // parameter, with the room id alongside.
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        params.put("targetUid", String.valueOf(onlineUserUid));
        baseGetRequest(ConchApiUrls.getInstance().getUserInfoUrl(onlineUserUid), params, iDataCallBack, new IRequestCallBack<ConchRoomBizOnlineUserInfo>() {
            @Override
            public ConchRoomBizOnlineUserInfo success(String json) throws Exception {
                if (!TextUtils.isEmpty(json)) {
                    // This JSONObject is built outside any try, so unparsable text makes success
                    // throw; only the Gson step is guarded. Because optInt defaults to 0, a body
                    // that has data but no ret field is still accepted, e.g. {"data":{}} decodes
                    // to an object.
                    JSONObject jsonObj = new JSONObject(json);
                    if (jsonObj.optInt("ret") == 0 && jsonObj.has("data")) {
                        try {
                            ConchRoomBizOnlineUserInfo bizOnlineUserInfo = new Gson().fromJson(jsonObj.getString("data"), ConchRoomBizOnlineUserInfo.class);
                            return bizOnlineUserInfo;
                        } catch (Exception e) {
                            return null;
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * 踢出房间
     */
    public static void kickUserFromRoom(HashMap<String, String> params, IDataCallBack<Integer> callback) {
        // The caller's map is serialised as the POST body, so a map with key a and value 1 becomes
        // {"a":"1"}; values stay strings.
        String jsonParams = new Gson().toJson(params);
        basePostRequestWithStr(ConchApiUrls.getInstance().getKickOutUrl(), jsonParams, callback, new IRequestCallBack<Integer>() {
            @Override
            public Integer success(String json) throws Exception {
                // The result is the server's ret code. A missing ret reads as 0, and unparsable
                // text throws out of success.
                JSONObject obj = new JSONObject(json);
                return obj.optInt("ret");
            }
        });
    }

    /**
     * 主播创建房间
     */
    public static void createConchLiveRoom(HashMap<String, String> params, IDataCallBack<CreateRoomResult> callback) {
        Gson gson = new Gson();
        String jsonParams = gson.toJson(params);
        basePostRequestWithStr(ConchApiUrls.getInstance().getCreateRoomUrl2(), jsonParams, callback, new IRequestCallBack<CreateRoomResult>() {
            @Override
            public CreateRoomResult success(String json) throws Exception {
                // The reply's data field is decoded into CreateRoomResult without looking at ret,
                // so a failure reply is decoded from whatever its data field holds.
                JSONObject obj = new JSONObject(json);
                return new Gson().fromJson(obj.optString("data"), CreateRoomResult.class);
            }
        });
    }

    /**
     * 主播修改房间信息
     */
    public static void updateConchLiveRoom(HashMap<String, String> params, IDataCallBack<CreateRoomResult> callback) {
        Gson gson = new Gson();
        String jsonParams = gson.toJson(params);
        // The update URL is the home URL plus a fixed path rather than a ConchApiUrls getter; the
        // body is the caller's map as JSON.
        basePostRequestWithStr(ConchUrlConstants.getInstance().getHomeUrl() + "/room/v1/update", jsonParams, callback, new IRequestCallBack<CreateRoomResult>() {
            @Override
            public CreateRoomResult success(String json) throws Exception {
                JSONObject obj = new JSONObject(json);
                return new Gson().fromJson(obj.optString("data"), CreateRoomResult.class);
            }
        });
    }

    /**
     * 更新房间公告
     */
    public static void updateUGCRoomNotice(HashMap<String, String> params, IDataCallBack<ConchRoomDetail> callback) {
        // The shared SHAREGSON encodes the request, and the reply's data field is decoded into a
        // ConchRoomDetail without checking ret.
        Gson gson = SHAREGSON;
        String jsonParams = gson.toJson(params);
        basePostRequestWithStr(ConchUrlConstants.getInstance().getHomeUrl() + "/room/v1/update/notice", jsonParams, callback, new IRequestCallBack<ConchRoomDetail>() {
            @Override
            public ConchRoomDetail success(String json) throws Exception {
                JSONObject obj = new JSONObject(json);
                return new Gson().fromJson(obj.optString("data"), ConchRoomDetail.class);
            }
        });
    }


    /**
     * 主播开启房间
     */
    public static void openConchLiveRoom(HashMap<String, String> params, IDataCallBack<CreateRoomResult> callback) {
        Gson gson = new Gson();
        String jsonParams = gson.toJson(params);
        // Opening reuses the create-room result type and, like update, builds its URL from the
        // home URL with a fixed path.
        basePostRequestWithStr(ConchUrlConstants.getInstance().getHomeUrl() + "/room/v1/open", jsonParams, callback, new IRequestCallBack<CreateRoomResult>() {
            @Override
            public CreateRoomResult success(String json) throws Exception {
                JSONObject obj = new JSONObject(json);
                return new Gson().fromJson(obj.optString("data"), CreateRoomResult.class);
            }
        });
    }

    /**
     * 拉取首页房间列表
     */
    public static void getConchHomeList(Map<String, String> params, IDataCallBack<ConchRoomListModel> callback) {
        // Query parameters come straight from the caller, and on ret 0 the data field decodes to
        // the whole room list model.
        baseGetRequest(ConchApiUrls.getInstance().getHomeRoomListUrl(), params, callback, new IRequestCallBack<ConchRoomListModel>() {
            @Override
            public ConchRoomListModel success(String json) throws Exception {
                if (TextUtils.isEmpty(json)) {
                    return null;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("ret")) {
                            int ret = jsonObject.optInt("ret");
                            if (ret == 0) {
                                // Any parse failure is caught and ends in the null returned below.
                                String data = jsonObject.optString("data");
                                return new Gson().fromJson(data, ConchRoomListModel.class);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                return null;
            }
        });
    }

    /**
     * 拉取首页用户房间列表
     */
    public static void getConchHomeUserRoomList(Map<String, String> params, IDataCallBack<ConchRoomListModel.PageRoomModel> callback) {
        // Same envelope handling as the home list, but data decodes to the nested PageRoomModel
        // type and the URL comes from getUserPlayListUrl.
        baseGetRequest(ConchApiUrls.getInstance().getUserPlayListUrl(), params, callback, new IRequestCallBack<ConchRoomListModel.PageRoomModel>() {
            @Override
            public ConchRoomListModel.PageRoomModel success(String json) throws Exception {
                if (TextUtils.isEmpty(json)) {
                    return null;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("ret")) {
                            int ret = jsonObject.optInt("ret");
                            if (ret == 0) {
                                String data = jsonObject.optString("data");
                                return new Gson().fromJson(data, ConchRoomListModel.PageRoomModel.class);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                return null;
            }
        });
    }

    /**
     * The three match methods share the match URL and identical parsing. This one sends no
     * parameters, the next sends matchType and the last sends gameId, so the only difference the
     * server sees is which key is present.
     */
    public static void fastMatchRoom(IDataCallBack<ConchRoomDetail> iDataCallBack) {
        Map<String, String> conditions = new HashMap<>();
        baseGetRequest(ConchApiUrls.getInstance().getMatchUrl(), conditions, iDataCallBack, new IRequestCallBack<ConchRoomDetail>() {
            @Override
            public ConchRoomDetail success(String json) throws Exception {
                if (TextUtils.isEmpty(json)) {
                    return null;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("ret")) {
                            int ret = jsonObject.optInt("ret");
                            if (ret == 0) {
                                String data = jsonObject.optString("data");
                                ConchRoomDetail roomDetail = SHAREGSON.fromJson(data, ConchRoomDetail.class);
                                return roomDetail;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                return null;
            }
        });
    }

    /**
     * Match request narrowed by matchType, sent as its decimal string.
     */
    public static void fastMatchRoom(int matchType, IDataCallBack<ConchRoomDetail> iDataCallBack) {
        Map<String, String> conditions = new HashMap<>();
        conditions.put("matchType", String.valueOf(matchType));
        baseGetRequest(ConchApiUrls.getInstance().getMatchUrl(), conditions, iDataCallBack, new IRequestCallBack<ConchRoomDetail>() {
            @Override
            public ConchRoomDetail success(String json) throws Exception {
                if (TextUtils.isEmpty(json)) {
                    return null;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("ret")) {
                            int ret = jsonObject.optInt("ret");
                            if (ret == 0) {
                                String data = jsonObject.optString("data");
                                ConchRoomDetail roomDetail = SHAREGSON.fromJson(data, ConchRoomDetail.class);
                                return roomDetail;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                return null;
            }
        });
    }

    /**
     * Match request for a game, identified by gameId in the query.
     */
    public static void fastMatchGameRoom(int gameId, IDataCallBack<ConchRoomDetail> iDataCallBack) {
        Map<String, String> conditions = new HashMap<>();
        conditions.put("gameId", String.valueOf(gameId));
        baseGetRequest(ConchApiUrls.getInstance().getMatchUrl(), conditions, iDataCallBack, new IRequestCallBack<ConchRoomDetail>() {
            @Override
            public ConchRoomDetail success(String json) throws Exception {
                if (TextUtils.isEmpty(json)) {
                    return null;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("ret")) {
                            int ret = jsonObject.optInt("ret");
                            if (ret == 0) {
                                String data = jsonObject.optString("data");
                                ConchRoomDetail roomDetail = SHAREGSON.fromJson(data, ConchRoomDetail.class);
                                return roomDetail;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                return null;
            }
        });
    }

    /**
     * hostId is sent under the roomId key.
     */
    public static void getPresideList(long hostId, IDataCallBack<ConchRoomOnlineUserList> iDataCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", String.valueOf(hostId));

        baseGetRequest(ConchApiUrls.getInstance().getPresidersUrl(), map, iDataCallBack, new IRequestCallBack<ConchRoomOnlineUserList>() {
            @Override
            public ConchRoomOnlineUserList success(String json) throws Exception {
                // Unlike most parsers here, this one decodes the whole response body, not just
                // data. The result and its data list are replaced with empty ones when missing, so
                // a caller can iterate result.data without a null check.
                ConchRoomOnlineUserList result = new Gson().fromJson(json, ConchRoomOnlineUserList.class);
                if (result == null) {
                    result = new ConchRoomOnlineUserList();
                }
                if (result.data == null) {
                    result.data = new ArrayList<>();
                }
                return result;
            }
        });
    }

    /**
     * Shared body for setPreside and cancelPreside, which differ only in the URL. The ids go into
     * a JSON body such as {"roomId":"12","targetUid":"34"}, and the reply's ret code is returned,
     * with a missing ret read as 0.
     */
    private static void modifyPreside(String url, long hostId, long userId, IDataCallBack<Integer> iDataCallBack) {
        Map<String, String> conditions = new HashMap<>();
        conditions.put("roomId", String.valueOf(hostId));
        conditions.put("targetUid", String.valueOf(userId));
        String jsonParams = new Gson().toJson(conditions);

        basePostRequestWithStr(url, jsonParams, iDataCallBack, new IRequestCallBack<Integer>() {
            @Override
            public Integer success(String json) throws Exception {
                JSONObject obj = new JSONObject(json);
                return obj.optInt("ret");
            }
        });
    }

    /**
     * Sends the room and user ids to the set-presider URL through modifyPreside.
     */
    public static void setPreside(long hostId, long userId, IDataCallBack<Integer> iDataCallBack) {
        modifyPreside(ConchApiUrls.getInstance().getSetPresiderUrl(), hostId, userId, iDataCallBack);
    }

    /**
     * Same request as setPreside, sent to the cancel-presider URL.
     */
    public static void cancelPreside(long hostId, long userId, IDataCallBack<Integer> iDataCallBack) {
        modifyPreside(ConchApiUrls.getInstance().getCancelPresiderUrl(), hostId, userId, iDataCallBack);
    }

    /**
     * Fetches a room's online users, with query parameters taken from the caller, and makes sure
     * the logged-in user appears in the returned list.
     */
    public static void getConchRoomOnlineUserList(HashMap<String, String> params, IDataCallBack<ConchRoomOnlineUserList> callback) {
        // The current time in milliseconds is appended as the last path segment, so calls made in
        // different milliseconds always use distinct URLs.
        String url = ConchUrlConstants.getInstance().getHomeUrl() + "/room/v2/online_users/" + System.currentTimeMillis();

        baseGetRequest(url, params, callback, new IRequestCallBack<ConchRoomOnlineUserList>() {
            @Override
            public ConchRoomOnlineUserList success(String json) throws Exception {
                // The whole body is decoded, and a null result or null list is replaced with an
                // empty one before the scan, so the loop below never sees a null list.
                ConchRoomOnlineUserList remoteOnlineUserData = new Gson().fromJson(json, ConchRoomOnlineUserList.class);
                if (remoteOnlineUserData == null) {
                    remoteOnlineUserData = new ConchRoomOnlineUserList();
                }

                if (remoteOnlineUserData.data == null) {
                    remoteOnlineUserData.data = new ArrayList<ConchRoomOnlineUser>();
                }

                boolean isCurrentUserOnline = false;

                // Looks for the current uid in the server's list; the scan stops at the first
                // match.
                long currUid = UserInfoMannage.getUid();
                for (ConchRoomOnlineUser onlineUser : remoteOnlineUserData.data) {
                    if (onlineUser.uid == currUid) {
                        isCurrentUserOnline = true;
                        break;
                    }
                }

                // When the current user is missing, a minimal entry is appended at the end,
                // holding the uid and, if a user model exists, the nickname. Example: server uids
                // 5 and 9 with current uid 7 give 5, 9, 7; if 7 was already listed, the list is
                // returned unchanged.
                if (!isCurrentUserOnline) {
                    ConchRoomOnlineUser onlineUser = new ConchRoomOnlineUser();
                    onlineUser.uid = currUid;

                    LoginInfoModelNew user = UserInfoMannage.getInstance().getUser();
                    if (user != null) {
                        onlineUser.nickname = user.getNickname();
                    }

                    remoteOnlineUserData.data.add(onlineUser);
                }

                return remoteOnlineUserData;
            }
        });
    }

}
