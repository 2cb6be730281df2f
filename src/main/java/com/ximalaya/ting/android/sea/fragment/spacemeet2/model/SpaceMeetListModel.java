/*
 * Plain bean for one recommended user in the meet list: identity (uid, nickname, gender, age,
 * avatar), profile text (personal signature, constellation), a list of feed picture strings, an
 * online room link string and a greetBtnClick flag. Each private field has a plain getter and
 * setter with no checks or conversions. Setters store the given reference, so a list passed in
 * stays shared with the caller. Instances come back in SpaceMeetListResult.data, and @Keep stops
 * code shrinkers from stripping or renaming the members.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SpaceMeetListModel {
    /**
     * An int here, while MatchResult.matchUid is a long.
     */
    private int uid;
    private String nickname;
    private int gender;
    private String avatar;
    /**
     * May be null when never set; getters return it as stored.
     */
    private List<String> feedContentPicList;
    private int age;
    private String personalSignature;
    private String constellation;
    private String onlineRoomLinkUrl;
    /**
     * Defaults to false until set.
     */
    private boolean greetBtnClick;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<String> getFeedContentPicList() {
        return feedContentPicList;
    }

    public void setFeedContentPicList(List<String> feedContentPicList) {
        this.feedContentPicList = feedContentPicList;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getOnlineRoomLinkUrl() {
        return onlineRoomLinkUrl;
    }

    public void setOnlineRoomLinkUrl(String onlineRoomLinkUrl) {
        this.onlineRoomLinkUrl = onlineRoomLinkUrl;
    }

    public boolean isGreetBtnClick() {
        return greetBtnClick;
    }

    public void setGreetBtnClick(boolean greetBtnClick) {
        this.greetBtnClick = greetBtnClick;
    }
}
