/*
 * Represents one online user in a room, with profile, follow and visibility fields; Gson maps the
 * JSON key "followed" onto isFollowed. Users compare equal by uid alone, so list contains and hash
 * lookups treat two objects with the same uid as one user.
 */
package com.ximalaya.ting.android.live.conch.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConchRoomOnlineUser {
    public static final String ACTION_TITLE_INVITE_MIC = "邀请上麦";
    public static final String ACTION_TITLE_ON_MIC = "已在麦上";
    public static final String ACTION_TITLE_FOLLOW = "关注";
    public static final String ACTION_TITLE_FOLLOWED = "已关注";

    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    public int age;

    public int birthDay;

    public int birthMonth;

    public int birthYear;

    @SerializedName("followed")
    public boolean isFollowed;

    public int gender;

    public long uid;

    public String smallAvatar;

    public String nickname;

    public long followerCount;

    public boolean hide;

    public boolean invisible;

    /**
     * Clears uid, birth date, avatar, nickname and follow state; age, gender, followerCount, hide
     * and invisible keep their values.
     */
    public void reset() {
        uid = 0;
        birthDay = 0;
        birthMonth = 0;
        birthYear = 0;
        smallAvatar = "";
        nickname = "";
        isFollowed = false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ConchRoomOnlineUser)) {
            return false;
        }

        ConchRoomOnlineUser other = (ConchRoomOnlineUser) obj;
        return this.uid == other.uid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int, consistent with equals; e.g. uid 4294967297 gives
        // 4294967297 ^ 1 = 4294967296, whose low 32 bits are 0.
        return (int) (this.uid ^ (this.uid >>> 32));
    }

    public static void recycleList(List<ConchRoomOnlineUser> users) {
    }
}
