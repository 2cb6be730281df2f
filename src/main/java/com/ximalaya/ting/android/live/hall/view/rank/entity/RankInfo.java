/*
 * Holds one entry of a rank list. Contribution is clamped to zero or more when read. Only
 * setCanClickNormalUser and setInvisible return this, so those are the only setters that can be
 * chained; the rest return void.
 */
package com.ximalaya.ting.android.live.hall.view.rank.entity;

public class RankInfo {
    private int roomId;
    private int uid;// 用户uid
    private String avatarPath;//头像
    private String nickname;//显示名称
    private int contribution;//贡献值，读取时不小于0
    private int rank;//显示的rank
    private boolean invisible;// 隐身标志
    /**
     * Starts true, so an entry allows clicks unless a caller turns it off.
     */
    private boolean canClickNormalUser = true;

    public boolean canClickNormalUser() {
        return canClickNormalUser;
    }

    public RankInfo setCanClickNormalUser(boolean canClickNormalUser) {
        this.canClickNormalUser = canClickNormalUser;
        return this;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public int getContribution() {
        // The clamp is stored back. For example, a contribution of -5 reads as 0 and stays 0 from
        // then on.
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

    public RankInfo setInvisible(boolean invisible) {
        this.invisible = invisible;
        return this;
    }

    /**
     * Negative values are kept here and are fixed only when the getter reads them.
     */
    public void setContribution(int contribution) {
        this.contribution = contribution;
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
