package com.ximalaya.ting.android.liveim.entity;

/**
 * A user's fans-club card.
 */
public class ImFansCard {
    public int level;
    public String name;
    public int type;
    public int fansIconId;
}
