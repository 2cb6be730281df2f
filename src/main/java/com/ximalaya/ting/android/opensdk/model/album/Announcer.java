/*
 * Holds an uploader's id, nickname, avatar url, verification flag and type, grade and follower
 * count as plain fields with getters and setters, with no logic or checks.
 */
package com.ximalaya.ting.android.opensdk.model.album;

/**
 * The user who uploaded a track or album.
 */
public class Announcer {

    private long announcerId;
    private String nickname;
    private String avatarUrl;
    /**
     * This flag is read through isVerified() and written through setVerified(), so its accessors
     * do not follow the get/set pattern of the other fields.
     */
    private boolean isVerified;
    private int verifyType;
    private int anchorGrade;
    /**
     * The follower count is an int, unlike the long counts in Album, so it holds at most
     * 2,147,483,647.
     */
    private int followerCount;

    public long getAnnouncerId() {
        return announcerId;
    }

    public void setAnnouncerId(long announcerId) {
        this.announcerId = announcerId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public int getAnchorGrade() {
        return anchorGrade;
    }

    public void setAnchorGrade(int anchorGrade) {
        this.anchorGrade = anchorGrade;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }}
