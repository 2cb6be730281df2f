package com.ximalaya.ting.android.live.hall.entity;

/**
 * A user who won big with a lucky gift, as the lucky-win ticker shows: who, how many times the gift's
 * worth, and the gift's price.
 */
public class LuckyWinUserBean {
    private long uid;
    private String nickname;
    private String avatar;
    /** The multiple of the gift's worth that was won. */
    private int times;
    /** The gift's price in xi-diamonds. */
    private long giftDiamondPrice;

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getTimes() {
        return times;
    }

    public long getGiftDiamondPrice() {
        return giftDiamondPrice;
    }
}
