/*
 * Holds one group's data and can be filled two ways: by Gson through the annotated field names, or
 * by the JSONObject constructor, which reads the same keys by hand. Both paths accept the group id
 * under id or groupId and read the check-in reward text from the message key. The JSONObject
 * constructor leaves hasGroupInfo false, so it changes only through its setter or a Gson payload.
 */
package com.ximalaya.ting.android.host.model.group;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class GroupInfo {
    /**
     * Named forms of the checkInStatus values described on that field.
     */
    public static final int CHECKIN_DISABLE = 0;
    public static final int CHECKIN_UNDONE = 1;
    public static final int CHECKIN_DONE = 2;

    /**
     * Gson reads this from id or groupId; if a payload carries both, the later key in the JSON
     * wins, unlike the JSONObject constructor, which always prefers id.
     */
    @SerializedName(alternate = {"groupId"},value = "id")
    private long id;
    private String name;
    private String intro;
    private int openType;
    private int memberCount;
    private String coverPath;
    private int status;//0启用中 1禁用
    @SerializedName("checkInStatus")
    private int checkInStatus;// 签到状态，0:不开启 1:开启，未签到 2：已签到
    @SerializedName("message")
    private String checkInMessage;//签到获得的福利

    private boolean hasGroupInfo;// 音频页,用于直播详情页判断有没有这个直播间的信息

    public GroupInfo() {
        super();
    }

    public String getCheckInMessage() {
        return checkInMessage;
    }

    public int getCheckInStatus() {
        return checkInStatus;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getName() {
        return name;
    }

    public int getOpenType() {
        return openType;
    }

    public int getStatus() {
        return status;
    }

    public boolean isHasGroupInfo() {
        return hasGroupInfo;
    }

    public void setCheckInMessage(String checkInMessage) {
        this.checkInMessage = checkInMessage;
    }

    public void setCheckInStatus(int checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setHasGroupInfo(boolean hasGroupInfo) {
        this.hasGroupInfo = hasGroupInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A null object leaves every field at its default; missing string keys come back from
     * optString as an empty string, not null, and missing numbers come back as 0.
     */
    public GroupInfo(JSONObject jsonObject) {
        super();
        if (jsonObject != null) {
            // Prefers id over groupId: {"id":5,"groupId":7} gives 5, {"groupId":7} gives 7, and a
            // payload with neither leaves id at 0.
            if (jsonObject.has("id")) {
                setId(jsonObject.optLong("id", 0));
            } else if (jsonObject.has("groupId")) {
                setId(jsonObject.optLong("groupId", 0));
            }
            setName(jsonObject.optString("name"));
            setIntro(jsonObject.optString("intro"));
            setOpenType(jsonObject.optInt("openType"));
            setMemberCount(jsonObject.optInt("memberCount"));
            setCoverPath(jsonObject.optString("coverPath"));
            setStatus(jsonObject.optInt("status"));
            setCheckInStatus(jsonObject.optInt("checkInStatus"));
            setCheckInMessage(jsonObject.optString("message"));
        }
    }
}
