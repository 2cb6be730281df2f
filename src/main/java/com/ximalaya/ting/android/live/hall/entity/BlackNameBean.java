package com.ximalaya.ting.android.live.hall.entity;

/**
 * A user on a room's black list, as the server lists them.
 */
public class BlackNameBean {
    public long uid;
    public String nickname;
    public String avatar;
    /** When the user was put on the list, in ms. */
    public long createTime;
}
