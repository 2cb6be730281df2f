/*
 * Mutable ranking row with plain getters and setters. Two setters return this so calls can be
 * chained, and getContribution also normalises the stored value on read.
 */
package com.ximalaya.ting.android.live.conchugc.view.rank.entity;

public class RankInfo {
    private String nickname;
    private String avatarPath;
    private int rank;
    private int contribution;
    private int roomId;
    private boolean invisible;
    private int uid;
    /**
     * Starts as true, so a row counts as clickable unless a caller turns it off.
     */
    private boolean canClickNormalUser = true;

    public boolean canClickNormalUser() {
        return canClickNormalUser;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public int getContribution() {
        // Negative values are clamped on read and the clamp is written back, so after
        // setContribution(-5) the first get returns 0 and the field stays 0.
        if (contribution < 0) {
            contribution = 0;
        }
        return contribution;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRank() {
        return rank;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getUid() {
        return uid;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    /**
     * Returns this so it can be chained after construction, e.g. new
     * RankInfo().setInvisible(true).setCanClickNormalUser(false).
     */
    public RankInfo setCanClickNormalUser(boolean canClickNormalUser) {
        this.canClickNormalUser = canClickNormalUser;
        return this;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    /**
     * Chainable like setCanClickNormalUser; the remaining setters return void.
     */
    public RankInfo setInvisible(boolean invisible) {
        this.invisible = invisible;
        return this;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
