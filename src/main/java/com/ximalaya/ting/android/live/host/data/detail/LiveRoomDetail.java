/*
 * Models a live room's detail as parsed from one JSON string, with nested value classes for the
 * recording, the host user, the noble club, the chat room and the PK rank. It also runs three
 * asynchronous loads: the host's gift rank list, the host's chat profile and the logged-in user's
 * chat profile. The constructor fills the fields first and then starts all three loads with no
 * callback, so their results land in fields for later callers. Each load shares a volatile
 * in-flight flag and a set of waiting callbacks, so calls made while a request is running join it
 * instead of sending another.
 */
package com.ximalaya.ting.android.live.host.data.detail;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.model.live.PersonalLiveM;
import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankList;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.lib.stream.live.ILivePlaySourceInfo;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomDetail implements IRoomDetail {

    /**
     * Holds the live ids, room id, chat id, status and covers; every getter that reads it falls
     * back to a fixed default (-1, 0 or "") while it is null.
     */
    private volatile RecordInfo recordInfo;
    /**
     * Host profile from the detail JSON; the host uid for the rank and profile requests comes from
     * here, so those loads return early while it is null.
     */
    volatile UserInfo2 userInfo;
    /**
     * In-flight flags for the host and login profile requests; while one is true, new calls are
     * parked in the matching callback set instead of sending a second request.
     */
    volatile boolean userRequesting = false;
    volatile boolean loginRequesting = false;
    /**
     * Rank list fetched by a load that had no direct callback; loadLiveRecord hands it out once
     * and then resets it to null.
     */
    GiftRankList liveRecord;


    /**
     * Last result of loadLoginUser, served when that method is called with refresh false and a
     * callback; it may hold null after a response with no body.
     */
    ChatUserInfo loginChatUserInfo;
    /**
     * Last result of loadHostUser, used the same way as loadLoginUser's cached result when refresh
     * is false.
     */
    ChatUserInfo hostChatUserInfo;
    /**
     * Callbacks waiting on a request that is already running. ArraySet keeps one entry per
     * callback object, so the same callback queued twice is called once. Each set is emptied after
     * it is served.
     */
    private ArraySet<IDataCallBack<GiftRankList>> recordCallbacks = new ArraySet<>();
    private ArraySet<IDataCallBack<ChatUserInfo>> userCallbacks = new ArraySet<>();
    private ArraySet<IDataCallBack<ChatUserInfo>> loginCallbacks = new ArraySet<>();

    /**
     * Created on first use by getPlaySourceInfo; the adapter reads this object on every call, so
     * it reflects any later setRecordInfo or setUserInfo.
     */
    private ILivePlaySourceInfo livePlaySourceInfo;
    private List<PersonalLiveM> personLiveDetailRecordList;
    /**
     * Never NaN after construction: a missing-number result from the JSON is replaced with 0.
     */
    private double totalGiftXiEggIncome;
    boolean isCurrentUserAdmin;
    private String fansClubHtmlUrl;
    /**
     * Filled by the constructor from the "fansClubVo" key; this is a separate field from fansClub,
     * which getFansGroup returns.
     */
    public ChatUserInfo.FansClubVoBean fansClubVo;
    private NobleClubInfo nobleClubVo;
    private ChatRoomInfo chatRoomVo;
    private PkRankInfo pkRankInfo;
    /**
     * The constructor does not read these three from JSON; only currentUserRank and wealthGrade
     * have setters here.
     */
    int currentUserRank;
    int currentUserLevel;
    int wealthGrade;
    /**
     * Set only through setFansClub and returned by getFansGroup; the constructor never fills it.
     */
    ChatUserInfo.FansClubVoBean fansClub;
    ChatUserInfo.MedalInfo currentUserMedalInfo;

    public int getCurrentUserLevel() {
        return currentUserLevel;
    }

    public ChatUserInfo.MedalInfo getCurrentUserMedalInfo() {
        return currentUserMedalInfo;
    }

    public int getWealthGrade() {
        return wealthGrade;
    }

    /**
     * Builds the adapter once and reuses it on every later call; callers that need
     * ILivePlaySourceInfo get a view of this detail, not a copy.
     */
    public ILivePlaySourceInfo getPlaySourceInfo() {
        if (livePlaySourceInfo == null) {
            livePlaySourceInfo = new PlaySourceInfoAdapter(this);
        }

        return livePlaySourceInfo;
    }

    @Override
    public long getChatId() {
        // Reads the chat id stored on the record, not the one parsed into chatRoomVo; the two are
        // filled from different JSON keys.
        return recordInfo != null ? recordInfo.chatId : -1;
    }

    public int getBizType() {
        return recordInfo != null ? recordInfo.bizType : 0;
    }

    @Override
    public long getRoomId() {
        return recordInfo != null ? recordInfo.roomId : -1;
    }

    @Override
    public long getHostUid() {
        // Returns 0 while no host profile is set, while the id getters beside it use -1 for the
        // same case.
        return userInfo != null ? userInfo.uid : 0;
    }

    public RecordInfo getRecordInfo() {
        return recordInfo;
    }

    public long getLiveId() {
        // Returns -1 with no record, while the play-source adapter reports 0 for the same case.
        return recordInfo != null ? recordInfo.id : -1;
    }

    public String getHostAvatar() {
        return userInfo != null ? userInfo.avatar : "";
    }

    public String getHostNickname() {
        return userInfo != null ? userInfo.nickname : "";
    }

    public String getFansClubHtmlUrl() {
        return fansClubHtmlUrl;
    }

    public UserInfo2 getUserInfo() {
        return userInfo;
    }

    public GiftRankList getLiveRecord() {
        return liveRecord;
    }

    public NobleClubInfo getNobleClubVo() {
        return nobleClubVo;
    }

    public PkRankInfo getPkRankInfo() {
        return pkRankInfo;
    }

    public List<PersonalLiveM> getRecords() {
        return personLiveDetailRecordList;
    }

    public String getTotalGiftXiEggIncomeText() {
        // The display text is built from the raw double each time, so a later
        // setTotalGiftXiEggIncome is reflected at once.
        return NumberUtil.formatCount(totalGiftXiEggIncome);
    }

    public double getTotalGiftXiEggIncome() {
        return totalGiftXiEggIncome;
    }


    public boolean isCurrentUserAdmin() {
        return isCurrentUserAdmin;
    }

    /**
     * Adapts this detail to ILivePlaySourceInfo without copying: each getter looks up
     * getRecordInfo or getUserInfo again, and returns its own default when that object is null.
     */
    private static class PlaySourceInfoAdapter implements ILivePlaySourceInfo {
        private LiveRoomDetail liveRoom;

        @Override
        public int getLiveType() {
            // Defaults to 1 with no record, matching the default of RecordInfo.bizType.
            return liveRoom.getRecordInfo() != null ? liveRoom.getRecordInfo().bizType : 1;
        }

        @Override
        public long getLiveId() {
            return liveRoom.getRecordInfo() != null ? liveRoom.getRecordInfo().id : 0;
        }

        @Override
        public String smallCoverUrl() {
            return liveRoom.getRecordInfo() != null ? liveRoom.getRecordInfo().coverSmall : "";
        }

        @Override
        public String middleCoverUrl() {
            return liveRoom.getRecordInfo() != null ? liveRoom.getRecordInfo().coverMiddle : "";
        }

        @Override
        public String largeCoverUrl() {
            return liveRoom.getRecordInfo() != null ? liveRoom.getRecordInfo().coverLarge : "";
        }

        @Override
        public String title() {
            return liveRoom.getRecordInfo() != null ? liveRoom.getRecordInfo().name : "";
        }


        @Override
        public int getStatus() {
            // Uses -1 for a missing record, while LiveRoomDetail.getStatus returns 0 for the same
            // case.
            return liveRoom.getRecordInfo() != null ? liveRoom.getRecordInfo().status : -1;
        }

        @Override
        public long getRoomId() {
            return liveRoom.getRecordInfo() != null ? liveRoom.getRecordInfo().roomId : 0;
        }

        @Override
        public long getStreamUid() {
            // The stream uid is the host uid from the user profile, not a field of the record.
            return liveRoom.getUserInfo() != null ? liveRoom.getUserInfo().uid : 0;
        }

        @Override
        public String trackInfo() {
            // Always null here; this adapter carries no track info.
            return null;
        }

        private PlaySourceInfoAdapter(@NonNull LiveRoomDetail liveRoom) {
            this.liveRoom = liveRoom;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Lists only some of the fields; rank list, chat room, PK and medal data are left out.
        return "recordInfo = " + recordInfo
                + "  userInfo = " + userInfo
                + "  recordList = " + personLiveDetailRecordList
                + "  currentUserWealthGrade = " + wealthGrade
                + "  currentUserIsAdmin = " + isCurrentUserAdmin
                + "  fansClubHtmlUrl = " + fansClubHtmlUrl
                + "  nobleClubVo = " + nobleClubVo
                + "  totalGiftXiEggIncome = " + totalGiftXiEggIncome;
    }

    /**
     * Parses the detail JSON key by key, and a nested object is built only when its key exists, so
     * absent parts stay null or at their defaults. A JSONException from the outer parse or from
     * getString is caught and printed; it skips every remaining step, including the three loads at
     * the end. No nested model is built from that partial data.
     */
    public LiveRoomDetail(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.has("recordInfo")) {
                // Each nested model is handed the raw JSON text of its sub-object and parses that
                // text itself.
                setRecordInfo(new RecordInfo(jsonObject.optString("recordInfo")));
            }

            if (jsonObject.has("userInfo")) {
                setUserInfo(new UserInfo2(jsonObject.optString("userInfo")));
            }

            if (jsonObject.has("currentUserWealthGrade")) {
                setWealthGrade(jsonObject.optInt("currentUserWealthGrade"));
            }

            if (jsonObject.has("currentUserIsAdmin")) {
                setCurrentUserAdmin(jsonObject.optBoolean("currentUserIsAdmin"));
            }

            // optJSONArray gives null when the key is missing or is not an array; the records list
            // then stays null and getRecords returns null.
            JSONArray jsonArray = jsonObject.optJSONArray("records");

            if (jsonArray != null) {
                setRecords(new ArrayList<PersonalLiveM>());
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {

                    // optString turns each element, object or not, into its JSON text for
                    // PersonalLiveM to parse.
                    PersonalLiveM model = new PersonalLiveM(jsonArray.optString(i));
                    personLiveDetailRecordList.add(model);
                }
            }


            if (jsonObject.has("totalGiftXiEggIncome")) {
                // optDouble yields NaN when the value is not numeric. For example, "12.5" or 12.5
                // gives 12.5, while "abc" gives NaN, which the next step turns into 0.
                setTotalGiftXiEggIncome(jsonObject.optDouble("totalGiftXiEggIncome"));

                if (Double.isNaN(getTotalGiftXiEggIncome())) {
                    setTotalGiftXiEggIncome(0);
                }
            }

            if (jsonObject.has("currentUserMedalInfo")) {
                currentUserMedalInfo = new ChatUserInfo.MedalInfo(jsonObject.optString("currentUserMedalInfo"));
            }

            if (jsonObject.has("fansClubVo")) {
                fansClubVo = new ChatUserInfo.FansClubVoBean(jsonObject.optString("fansClubVo"));
            }

            if (jsonObject.has("nobleClubVo")) {
                nobleClubVo = new NobleClubInfo(jsonObject.optString("nobleClubVo"));
            }

            if (jsonObject.has("chatRoomVo")) {
                chatRoomVo = new ChatRoomInfo(jsonObject.optString("chatRoomVo"));
            }

            if (jsonObject.has("fansClubHtmlUrl")) {
                // Unlike the opt calls around it, getString can throw JSONException, which aborts
                // the rest of this constructor.
                setFansClubHtmlUrl(jsonObject.getString("fansClubHtmlUrl"));
            }

            if (jsonObject.has("pkRankInfo")) {
                // parse returns a non-null PkRankInfo even when the sub-object is malformed, so
                // pkRankInfo is non-null whenever the key is present.
                pkRankInfo = PkRankInfo.parse(jsonObject.optString("pkRankInfo"));
            }

            // Prefetch runs only after recordInfo and userInfo are set, because the rank and host
            // loads need both. With no callback, the rank list is kept in liveRecord and the
            // profiles in hostChatUserInfo and loginChatUserInfo.
            loadLiveRecord(null);
            loadHostUser(true, null);
            loadLoginUser(true, null);

        } catch (JSONException e) {
            // Parse failures are only printed; the object stays usable with whatever fields were
            // set before the failure.
            e.printStackTrace();
        }
    }

    public boolean isHostFollowed() {
        // Both follow checks read the same userInfo.isFollowed flag, so they always agree.
        return userInfo != null && userInfo.isFollowed;
    }

    public boolean isUserFollowed() {
        return userInfo != null && userInfo.isFollowed;
    }

    @Override
    public int getStatus() {
        // Defaults to 0 with no record; compare the -1 used by the play-source adapter.
        return recordInfo != null ? recordInfo.status : 0;
    }

    public long getFmId() {
        return recordInfo != null ? recordInfo.fmId : 0;
    }

    public ChatUserInfo.FansClubVoBean getFansGroup() {
        return fansClub;
    }

    public int getCurrentUserRank() {
        return currentUserRank;
    }

    public ChatRoomInfo getChatRoomVo() {
        return chatRoomVo;
    }

    public LiveRoomDetail setWealthGrade(int wealthGrade) {
        this.wealthGrade = wealthGrade;
        return this;
    }

    /**
     * Host profile parsed from the detail's "userInfo" object. Missing string keys become ""
     * through optString, and missing numbers or flags become 0 or false.
     */
    public static class UserInfo2 {

        public long uid;
        /**
         * 用户昵称
         */
        public String nickname;
        /**
         * 用户简介
         */
        public String description;
        /**
         * 用户头像URL
         */
        public String avatar;
        /**
         * 用户原始头像URL
         */
        public String largeAvatar;

        /**
         * 用户中等头像URL
         */
        public String middleAvatar;
        /**
         * 用户小头像URL
         */
        public String smallAvatar;
        /**
         * 是否加V认证
         */
        public boolean isVerify;
        /**
         * 听友数量
         */
        public long followingCount;
        /**
         * 粉丝数量
         */
        public long followerCount;

        /**
         * 是否关注了现在查看的用户
         */
        public boolean isFollowed;

        public String bgImagePath;

        public String dynamicBgUrl;
        /**
         * 用户当前财富等级grade
         */
        public int wealthGrade;
        /**
         * 用户当前拥有的徽章信息
         */
        public ChatUserInfo.MedalInfo medalInfo;
        /**
         * 是否拥有粉丝团
         */
        public boolean hasFansClub;

        public UserInfo2() {
        }

        /**
         * Parsing goes on even when uid is 0, so the object is still filled; that case is only
         * reported.
         */
        public UserInfo2(String json) {

            try {
                JSONObject jsonObject = new JSONObject(json);

                uid = jsonObject.optLong("uid");

                // A zero uid is sent to the XDCS error collector with the full raw JSON; a debug
                // build also shows a toast.
                if (uid == 0) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("服务端 用户信息 uid =0")
                            .append(" json = ")
                            .append(json);
                    XDCSCollectUtil.statErrorToXDCS("LiveDetail", builder.toString());

                    if (ConstantsOpenSdk.isDebug) {
                        CustomToast.showFailToast("注意 服务端 uid = 0");
                    }

                }

                nickname = jsonObject.optString("nickname");
                description = jsonObject.optString("description");
                avatar = jsonObject.optString("avatar");
                largeAvatar = jsonObject.optString("largeAvatar");
                middleAvatar = jsonObject.optString("middleAvatar");
                smallAvatar = jsonObject.optString("smallAvatar");
                isVerify = jsonObject.optBoolean("isVerify");
                followerCount = jsonObject.optLong("followerCount");
                followingCount = jsonObject.optLong("followingCount");
                isFollowed = jsonObject.optBoolean("isFollowed");
                bgImagePath = jsonObject.optString("bgImagePath");
                dynamicBgUrl = jsonObject.optString("dynamicBgUrl");
                wealthGrade = jsonObject.optInt("wealthGrade");

                if (jsonObject.has("medalInfoVo")) {
                    medalInfo = new ChatUserInfo.MedalInfo(jsonObject.optString("medalInfoVo"));
                }

                // hasFansClub keeps its false default when the key is absent; the explicit
                // fallback gives the same result when the value is not a boolean.
                if (jsonObject.has("hasFansClub")) {
                    hasFansClub = jsonObject.optBoolean("hasFansClub", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Picks the first non-empty avatar in the order middle, large, small, then plain avatar.
         * For example, with middle "" and large "L.png", it returns "L.png"; if all three are
         * empty, it returns avatar even if that is also empty.
         */
        public String getBestAvatar() {
            if (!TextUtils.isEmpty(middleAvatar)) {
                return middleAvatar;
            } else if (!TextUtils.isEmpty(largeAvatar)) {
                return largeAvatar;
            } else if (!TextUtils.isEmpty(smallAvatar)) {
                return smallAvatar;
            } else {
                return avatar;
            }
        }

        @Override
        public String toString() {
            return "uid = " + uid + " nickname = " + nickname
                    + "  avatar = " + avatar
                    + "  isVerify  =" + isVerify
                    + " followingCount = " + followingCount
                    + " followerCount = " + followerCount
                    + " isFollow = " + isFollowed;
        }
    }

    /**
     * Noble club summary: a page URL and a count.
     */
    public static class NobleClubInfo {
        public String htmlUrl;
        public int count;

        /**
         * Any exception is caught, so a malformed sub-object leaves htmlUrl null and count 0.
         */
        public NobleClubInfo(String json) {
            try {

                JSONObject jsonObject = new JSONObject(json);

                // The JSON key is "nobleClubHtmlUrl", although the field is named htmlUrl.
                htmlUrl = jsonObject.optString("nobleClubHtmlUrl");
                count = jsonObject.optInt("count");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public String toString() {
            return "NobleClubVo{" +
                    "nobleClubHtmlUrl=" + htmlUrl +
                    ", count=" + count +
                    '}';
        }
    }

    public static class ChatRoomInfo {
        public long chatId;
        public String commentClosedMsg;
        public boolean commentClosed;

        /**
         * Holds the chat room settings; a parse failure is caught and leaves chatId 0,
         * commentClosed false and commentClosedMsg null.
         */
        public ChatRoomInfo(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                chatId = jsonObject.optLong("chatId");
                commentClosed = jsonObject.optBoolean("commentClosed");
                commentClosedMsg = jsonObject.optString("commentClosedMsg");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public void setRecordInfo(RecordInfo recordInfo) {
        this.recordInfo = recordInfo;
    }

    public void setUserInfo(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }

    public void setRecords(List<PersonalLiveM> personLiveDetailRecordList) {
        this.personLiveDetailRecordList = personLiveDetailRecordList;
    }

    public LiveRoomDetail setFansClub(ChatUserInfo.FansClubVoBean fansClub) {
        this.fansClub = fansClub;
        return this;
    }

    public LiveRoomDetail setCurrentUserRank(int currentUserRank) {
        this.currentUserRank = currentUserRank;
        return this;
    }

    public void setCurrentUserAdmin(boolean currentUserAdmin) {
        isCurrentUserAdmin = currentUserAdmin;
    }

    public void setFansClubHtmlUrl(String fansClubHtmlUrl) {
        this.fansClubHtmlUrl = fansClubHtmlUrl;
    }

    public LiveRoomDetail setPkRankInfo(PkRankInfo pkRankInfo) {
        this.pkRankInfo = pkRankInfo;
        return this;
    }

    public void setNobleClubVo(NobleClubInfo nobleClubVo) {
        this.nobleClubVo = nobleClubVo;
    }

    public void setTotalGiftXiEggIncome(double totalGiftXiEggIncome) {
        this.totalGiftXiEggIncome = totalGiftXiEggIncome;
    }

    public void setChatRoomVo(ChatRoomInfo chatRoomVo) {
        this.chatRoomVo = chatRoomVo;
    }

    /**
     * Serves the host's gift rank list in this order: a kept result, then the precondition check,
     * then joining a running request, then a new request.
     */
    public void loadLiveRecord(IDataCallBack<GiftRankList> callBack) {
        // 已缓存的结果只交付一次
        if (liveRecord != null) {
            if (callBack != null) {
                callBack.onSuccess(liveRecord);
            }
            liveRecord = null;
            return;
        }

        // Both the host uid and the live id are needed to build the request, so without either the
        // caller gets onSuccess(null) at once and nothing is sent.
        if (recordInfo == null || userInfo == null) {
            if (callBack != null) {
                callBack.onSuccess(null);
            }
            return;
        }

        // Only one rank request runs at a time; later callers wait in recordCallbacks and are
        // answered when it finishes.
        if (recordRequesting) {
            if (callBack != null) {
                recordCallbacks.add(callBack);
            }
            return;
        }

        recordRequesting = true;
        // The request is keyed by the host uid and the live id, the id from the record and not the
        // room id.
        LiveCommonRequest.getAnchorLiveRankList(userInfo.uid, recordInfo.id, new IDataCallBack<GiftRankList>() {
            @Override
            public void onSuccess(@Nullable GiftRankList record) {
                // A successful result is kept in liveRecord only when no direct callback got it.
                // The next loadLiveRecord call, with or without a callback, hands it out and
                // clears it.
                if (callBack == null) {
                    liveRecord = record;
                }
                if (callBack != null) {
                    callBack.onSuccess(record);
                }
                // Waiting callbacks get the same result as the direct one, after it, and the flag
                // is cleared only after all of them have run.
                invokeRecordCallbacks(record);
                recordRequesting = false;
            }

            // On failure nothing is kept in liveRecord; the direct callback gets onError, but each
            // waiting callback gets onSuccess(null) instead.
            @Override
            public void onError(int code, String message) {
                if (callBack != null) {
                    callBack.onError(code, message);
                }
                invokeRecordCallbacks(null);
                recordRequesting = false;
            }
        });

    }

    /**
     * Declared below its first use, but field initializers run before the constructor body, so it
     * is false when the constructor's prefetch reads it.
     */
    volatile boolean recordRequesting = false;

    /**
     * Delivers one result to every queued callback through onSuccess, even after a failed request,
     * and then empties the set so each waiter is called once.
     */
    void invokeRecordCallbacks(GiftRankList record) {

        for (IDataCallBack<GiftRankList> temp : recordCallbacks) {
            temp.onSuccess(record);
        }

        recordCallbacks.clear();
    }

    /**
     * Fetches the host's chat profile for this room. With refresh false and a cached profile, a
     * non-null callback is served from cache. Otherwise, including refresh false with a null
     * callback, the flow goes on to a request.
     */
    public void loadHostUser(boolean refresh, IDataCallBack<ChatUserInfo> callBack) {
        if (!refresh) {

            if (hostChatUserInfo != null && callBack != null) {
                callBack.onSuccess(hostChatUserInfo);
                return;
            }
        }

        // This check comes before the userInfo check, so a callback can be queued on a request
        // that is already running even though no new one could start.
        if (userRequesting) {
            if (callBack != null) {
                userCallbacks.add(callBack);
            }
            return;
        }

        // Without a host profile the method returns and the callback is not called at all, unlike
        // loadLiveRecord, which answers with null.
        if (userInfo == null) {
            return;
        }

        userRequesting = true;
        fetchChatUserInfo(userInfo.uid, new IDataCallBack<ChatUserInfo>() {
            @Override
            public void onSuccess(@Nullable ChatUserInfo object) {
                // The cache is replaced even by a null result, so a later refresh false call with
                // a callback may receive null.
                hostChatUserInfo = object;
                if (callBack != null) {
                    callBack.onSuccess(object);
                }
                invokeUserCallbacks(object);
                // The flag is cleared only after every callback has run, so a loadHostUser call
                // made from inside the direct callback is queued and then served with this same
                // result.
                userRequesting = false;
            }

            @Override
            public void onError(int code, String message) {
                // Here the flag is cleared before the callbacks run, so a retry from inside a
                // callback starts a new request. Waiting callbacks get onSuccess(null), not the
                // error.
                userRequesting = false;
                if (callBack != null) {
                    callBack.onError(code, message);
                }
                invokeUserCallbacks(null);
            }
        });
    }


    /*获取所有用户信息, 包含 主播和登录用户*/
    public void fetchChatUserInfo(long uid, IDataCallBack<ChatUserInfo> callBack) {
        // Shared by the host and login profile loads. The room id comes from the record, so
        // without a record the caller gets onSuccess(null) and no request is sent.
        if (recordInfo == null) {
            if (callBack != null) {
                callBack.onSuccess(null);
            }
            return;
        }

        // Starts from the no-cache parameter map from LiveHelper and adds the uid and room id as
        // decimal strings, for example uid 123 and room 456 give "123" and "456".
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        params.put("uid", "" + uid);
        params.put("roomId", "" + recordInfo.roomId);

        // Passes both outcomes straight through to the caller; nothing is cached at this level.
        LiveCommonRequest.getUserInfoByUidAndRoomId(params, 0, new IDataCallBack<ChatUserInfo>() {
            @Override
            public void onSuccess(@Nullable ChatUserInfo object) {
                if (callBack != null) {
                    callBack.onSuccess(object);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callBack != null) {
                    callBack.onError(code, message);
                }
            }
        });
    }

    /**
     * Same flow as loadHostUser, but for the logged-in account, with results kept in
     * loginChatUserInfo.
     */
    public void loadLoginUser(boolean refresh, IDataCallBack<ChatUserInfo> callBack) {
        if (!refresh) {
            if (loginChatUserInfo != null && callBack != null) {
                callBack.onSuccess(loginChatUserInfo);
                return;
            }
        }

        if (loginRequesting) {
            if (callBack != null) {
                loginCallbacks.add(callBack);
            }
            return;
        }

        // With no login or a non-positive uid, it returns without calling the callback and leaves
        // any queued callbacks waiting.
        if (!UserInfoMannage.hasLogined() || UserInfoMannage.getUid() <= 0) {
            return;
        }

        loginRequesting = true;
        fetchChatUserInfo(UserInfoMannage.getUid(), new IDataCallBack<ChatUserInfo>() {
            @Override
            public void onSuccess(@Nullable ChatUserInfo object) {
                // Unlike loadHostUser, the flag is cleared before the callbacks run, so a call
                // from inside a callback starts a new request.
                loginRequesting = false;
                loginChatUserInfo = object;
                if (callBack != null) {
                    callBack.onSuccess(object);
                }
                invokeLoginCallbacks(object);
            }

            // Like loadHostUser: only the direct callback sees the error, waiting ones get
            // onSuccess(null), and the cached login profile is kept.
            @Override
            public void onError(int code, String message) {
                if (callBack != null) {
                    callBack.onError(code, message);
                }
                invokeLoginCallbacks(null);
                loginRequesting = false;
            }
        });

    }

    /**
     * Answers every queued login callback with the same profile, which may be null, and then
     * empties the set.
     */
    void invokeLoginCallbacks(ChatUserInfo loginChatUserInfo) {
        for (IDataCallBack<ChatUserInfo> e : loginCallbacks) {
            e.onSuccess(loginChatUserInfo);
        }

        loginCallbacks.clear();
    }

    /**
     * Same delivery and clearing as invokeLoginCallbacks, for the host profile waiters.
     */
    void invokeUserCallbacks(ChatUserInfo object) {
        for (IDataCallBack<ChatUserInfo> temp : userCallbacks) {
            temp.onSuccess(object);
        }
        userCallbacks.clear();
    }

    /**
     * Recording and room data parsed from the "recordInfo" object; timestamps, ids and counters
     * default to 0 and strings to "".
     */
    public static class RecordInfo {
        public long actualStartAt;

        public long actualStopAt;
        /**
         * 创建直播的请求时间
         */
        public long startAt;
        /**
         * 直播ID
         */
        public long id;
        /**
         * 直播聊天室ID
         */
        public long roomId;
        /**
         * 直播间名称
         */
        public String name;
        /**
         * 该直播间是否保存为声音
         */
        public boolean isSaveTrack;
        /**
         * 直播间大图URL
         */
        public String coverLarge;
        /**
         * 直播间中图URL
         */
        public String coverMiddle;
        /**
         * 直播间小图URL
         */
        public String coverSmall;
        /**
         * 关联的fm号
         */
        public long fmId;
        /**
         * 聊天室id
         */
        public long chatId;
        /**
         * 直播结束的请求时间
         */
        public long endAt;
        /**
         * 直播间分类ID
         */
        public int categoryId;
        /**
         * 直播间描述
         */
        public String description;
        /**
         * 直播间状态
         */
        public int status;
        /**
         * 主播新增粉丝数量
         */
        public int fansIncrCnt;
        /**
         * 是否通知粉丝直播开始
         */
        public boolean notifyFans;

        /**
         * 直播间在线观众数
         */
        public long onlineCount;
        /**
         * 回听量
         */
        public long playCount;

        public long msgCount;

        /**
         * 直播类型
         */
        public int bizType = 1;

        public int liveType;

        public RecordInfo() {

        }

        /**
         * Any exception is caught, so a malformed string leaves every field at its default, with
         * bizType still 1.
         */
        public RecordInfo(String json) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                isSaveTrack = jsonObject.optBoolean("isSaveTrack");
                name = jsonObject.optString("name");
                id = jsonObject.optLong("id");
                roomId = jsonObject.optLong("roomId");
                chatId = jsonObject.optLong("chatId");
                coverLarge = jsonObject.optString("coverLarge");
                coverMiddle = jsonObject.optString("coverMiddle");
                coverSmall = jsonObject.optString("coverSmall");
                startAt = jsonObject.optLong("startAt");
                endAt = jsonObject.optLong("endAt");
                categoryId = jsonObject.optInt("categoryId");
                actualStartAt = jsonObject.optLong("actualStartAt");
                actualStopAt = jsonObject.optLong("actualStopAt");
                description = jsonObject.optString("description");
                status = jsonObject.optInt("status");
                fansIncrCnt = jsonObject.optInt("fansIncrCnt");
                notifyFans = jsonObject.optBoolean("notifyFans");

                // The has checks on these counters keep the 0 default when the key is absent, as
                // optLong would do anyway.
                if (jsonObject.has("onlineCount")) {
                    onlineCount = jsonObject.optLong("onlineCount");
                }

                if (jsonObject.has("playCount")) {
                    playCount = jsonObject.optLong("playCount");
                }

                fmId = jsonObject.optLong("fmId");

                if (jsonObject.has("msgCount")) {
                    msgCount = jsonObject.optLong("msgCount");
                }

                // bizType keeps its default of 1 unless the key is present; when present but not a
                // number, optInt sets it to 0.
                if (jsonObject.has("bizType")) {
                    bizType = jsonObject.optInt("bizType");
                }

                if (jsonObject.has("liveType")) {
                    liveType = jsonObject.optInt("liveType");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @NonNull
        @Override
        public String toString() {
            return "id = " + id + ",  roomID  " + roomId + ",  name =  " + name;
        }
    }

    /**
     * PK 段位信息
     */
    public static class PkRankInfo {

        /**
         * 段位等级
         */
        public int grade;
        public int seasonId;

        /**
         * 段位图标
         */
        public String icon;

        public PkRankInfo() {
        }

        public PkRankInfo(int grade, String icon) {
            this.grade = grade;
            this.icon = icon;
        }

        /**
         * Two infos are equal when grade and icon match; seasonId is not compared. For example,
         * grade 3 with icon "a" is equal across seasons 1 and 2.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || PkRankInfo.class != o.getClass()) {
                return false;
            }

            PkRankInfo iconInfo = (PkRankInfo) o;
            if (grade != iconInfo.grade) {
                return false;
            }
            return icon != null ? icon.equals(iconInfo.icon) : iconInfo.icon == null;
        }

        /**
         * Built from the same two fields as equals, so equal objects hash alike. For example,
         * grade 3 with a null icon gives 31 * 3 + 0 = 93.
         */
        @Override
        public int hashCode() {
            int result = grade;
            result = 31 * result + (icon != null ? icon.hashCode() : 0);
            return result;
        }

        /**
         * Always returns an object: keys that are absent are skipped, and a malformed string is
         * caught and leaves grade 0, seasonId 0 and icon null.
         */
        public static PkRankInfo parse(String json) {
            PkRankInfo info = new PkRankInfo();

            try {

                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject.has("grade")) {
                    info.grade = jsonObject.optInt("grade");
                }

                if (jsonObject.has("seasonId")) {
                    info.seasonId = jsonObject.optInt("seasonId");
                }

                if (jsonObject.has("icon")) {
                    info.icon = jsonObject.optString("icon");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return info;
        }

    }

}
