/*
 * Holds a check-in activity's status, tip text, three date strings and a link. The static parse
 * method builds it from a JSON object, reading each field from the key of the same name.
 */
package com.ximalaya.ting.android.host.model.play;

import org.json.JSONObject;

public class AlbumCheckInFoldBackModel {
    /**
     * 签到状态
     */
    public int status;
    /**
     * 签到提示文案
     */
    public String tip;
    //活动开始日期
    public String checkInStartDate;
    //活动打卡截止日期
    public String checkInDeadline;
    //中奖者领取奖励截止日期
    public String awardDeadline;
    /**
     * 签到跳转的h5
     */
    public String url;

    /**
     * Returns null for a null object. Otherwise a missing key falls back to the org.json default:
     * 0 for status and an empty string for each text field.
     */
    public static AlbumCheckInFoldBackModel parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AlbumCheckInFoldBackModel model = new AlbumCheckInFoldBackModel();
        model.status = jsonObject.optInt("status");
        model.tip = jsonObject.optString("tip");
        model.checkInStartDate = jsonObject.optString("checkInStartDate");
        model.checkInDeadline = jsonObject.optString("checkInDeadline");
        model.awardDeadline = jsonObject.optString("awardDeadline");
        model.url = jsonObject.optString("url");
        return model;
    }

}
