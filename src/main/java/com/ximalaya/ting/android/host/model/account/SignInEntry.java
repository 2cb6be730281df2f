/*
 * Gson model of a sign-in entry: reminder and reward texts, server date, signature, icon path, a
 * jump URL, a reward type and a play duration. The JSON key url is exposed under the name jumpUrl
 * through getJumpUrl and setJumpUrl, so renaming the field must keep the @SerializedName value.
 */
package com.ximalaya.ting.android.host.model.account;

import com.google.gson.annotations.SerializedName;

public class SignInEntry {

    /**
     * checkInReminder, checkInReward and iconPath have getters but no setters, so only
     * deserialization fills them.
     */
    @SerializedName("checkInReminder")
    private String checkInReminder;

    @SerializedName("checkInReward")
    private String checkInReward;

    @SerializedName("serverDate")
    private String serverDate;

    @SerializedName("signature")
    private String signature;

    @SerializedName("url")
    private String url;

    @SerializedName("iconPath")
    private String iconPath;

    @SerializedName("rewardType")
    private int rewardType;

    /**
     * Declared as a long, so values beyond int range parse; it stays 0 when unset.
     */
    @SerializedName("playDuration")
    private long playDuration;


    public String getCheckInReminder() {
        return checkInReminder;
    }

    public String getCheckInReward() {
        return checkInReward;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getJumpUrl() {
        return url;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getServerDate() {
        return serverDate;
    }

    public String getSignature() {
        return signature;
    }

    public void setJumpUrl(String jumpUrl) {
        this.url = jumpUrl;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
