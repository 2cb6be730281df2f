/*
 * Parses a JSON string into two optional live records, a personal one and a course one, each
 * rebuilt by the nested LiveRecord constructor from the nested object's JSON text. LiveRecord
 * reads most fields with opt calls, so absent keys become zero, false or an empty string, while a
 * later group is read only when its key is present and otherwise keeps the field's default.
 * getScoreLabel and getScoreText apply the same income test, so the unit label and the number
 * shown with it always refer to the same income. Parse errors are printed, not thrown.
 */
package com.ximalaya.ting.android.live.host.data.detail;

import com.ximalaya.ting.android.host.model.live.PersonLiveBase;
import com.ximalaya.ting.android.host.util.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */

public class PersonalLive implements PersonLiveBase {

    /**
     * 个人直播记录
     */
    public LiveRecord personalRecord;

    /**
     * 课程直播记录
     */
    public LiveRecord courseRecord;

    public PersonalLive() {
    }

    /**
     * Keys that are absent leave personalRecord or courseRecord null, so callers must check each
     * record before use.
     */
    public PersonalLive(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("personalRecord")) {
                // optString on a nested object yields its JSON text, which LiveRecord parses again
                // into its own JSONObject.
                this.personalRecord = new LiveRecord((jsonObject.optString("personalRecord")));
            }
            if (jsonObject.has("courseRecord")) {
                this.courseRecord = new LiveRecord((jsonObject.optString("courseRecord")));
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so invalid text leaves both records
            // null and the object is still returned.
            e.printStackTrace();
        }
    }

    /**
     * 直播记录
     */
    public static class LiveRecord {
        /**
         * 录播id
         */
        public long recordId;
        /**
         * 直播房间id
         */
        public long roomId;
        /**
         * 直播聊天室id
         */
        public long chatId;
        /**
         * 录播标题
         */
        public String name;
        /**
         * 昵称
         */
        public String nickname;
        /**
         * 房间封面url
         */
        public String coverPath;
        /**
         * 开播时间戳
         */
        public long startAt;
        /**
         * 关播时间戳
         */
        public long endAt;
        /**
         * 分类Id
         */
        public long categoryId;
        /**
         * 分类name
         */
        public String categoryName;
        /**
         * 开播时是否提醒粉丝
         */
        public boolean notifyFans;
        /**
         * 描述
         */
        public String description;
        /**
         * 开播时间
         */
        public long actualStartAt;
        /**
         * 直播状态
         */
        public int status;
        /**
         * 播放量
         */
        public int playCount;
        /**
         * 是否加入声音库
         */
        public boolean isSaveTrack;
        /**
         * 累计收到的礼物喜币收入
         */
        public double xiBiIncome = 0;

        /**
         * @see #getScoreText()
         * @see #getScoreLabel()
         */
        public double xiEggIncome = 0;

        /**
         * transient keeps this flag out of Java serialization; no constructor sets it, so it
         * starts false.
         */
        public transient boolean flagged;

        public boolean hasTrackId;
        public long trackId;
        public long coverId;
        public int auditStatus;

        public int mediaType;

        /**
         * Shows "喜点" only when the XiBi income is positive and the XiEgg income is zero or below;
         * for example 12.5 and 0 gives "喜点", while 12.5 and 3, or 0 and 0, gives "喜爱值".
         */
        public String getScoreLabel() {
            if (this.xiBiIncome > 0 && this.xiEggIncome <= 0) {
                return "喜点";
            }
            return "喜爱值";
        }

        /**
         * Uses the same test as getScoreLabel so the number matches the label: XiBi 12.5 with
         * XiEgg 0 formats 12.5, while XiBi 12.5 with XiEgg 3 formats 3.
         */
        public String getScoreText() {
            if (this.xiBiIncome > 0 && this.xiEggIncome <= 0) {
                return StringUtil.keep2Decimals(this.xiBiIncome);
            }
            return StringUtil.keep2Decimals(this.xiEggIncome);
        }

        // 屏幕大小
        public String screenSize;

        /**
         * 设备类型
         */
        public int deviceType;

        /**
         * opt reads never throw, so a missing or mistyped key just yields 0, false or an empty
         * string rather than aborting the parse.
         */
        public LiveRecord(String jsonStr) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                recordId = jsonObject.optLong("id");
                roomId = jsonObject.optLong("roomId");
                chatId = jsonObject.optLong("chatId");
                name = jsonObject.optString("name");
                nickname = jsonObject.optString("nickname");
                coverPath = jsonObject.optString("coverPath");
                startAt = jsonObject.optLong("startAt");
                endAt = jsonObject.optLong("endAt");
                categoryId = jsonObject.optLong("categoryId");
                categoryName = jsonObject.optString("categoryName");
                notifyFans = jsonObject.optBoolean("notifyFans");
                description = jsonObject.optString("description");
                actualStartAt = jsonObject.optLong("actualStartAt");
                status = jsonObject.optInt("status");
                playCount = jsonObject.optInt("playCount");
                isSaveTrack = jsonObject.optBoolean("isSaveTrack");
                // The has check matters because optDouble returns NaN for a missing key; NaN fails
                // both the > 0 and <= 0 tests in the score methods, whereas the guarded default of
                // 0 keeps them predictable.
                if (jsonObject.has("totalGiftXiBiIncome")) {
                    xiBiIncome = jsonObject.optDouble("totalGiftXiBiIncome");
                }
                if (jsonObject.has("totalGiftXiEggIncome")) {
                    xiEggIncome = jsonObject.optDouble("totalGiftXiEggIncome");
                }
                if (jsonObject.has("hasTrackId")) {
                    hasTrackId = jsonObject.optBoolean("hasTrackId");
                }
                if (jsonObject.has("trackId")) {
                    trackId = jsonObject.optLong("trackId");
                }
                if (jsonObject.has("coverId")) {
                    coverId = jsonObject.optLong("coverId");
                }
                if (jsonObject.has("auditStatus")) {
                    auditStatus = jsonObject.optInt("auditStatus");
                }
                if (jsonObject.has("mediaType")) {
                    mediaType = jsonObject.optInt("mediaType");
                }
                if (jsonObject.has("screenSize")) {
                    screenSize = jsonObject.optString("screenSize");
                }
                if (jsonObject.has("deviceType")) {
                    deviceType = jsonObject.optInt("deviceType");
                }
            } catch (JSONException e) {
                // Only invalid JSON text reaches here, before any field is set, so every field
                // keeps its default value.
                e.printStackTrace();
            }
        }

        public LiveRecord() {
        }
    }

}
