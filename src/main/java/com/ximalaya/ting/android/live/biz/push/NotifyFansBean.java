package com.ximalaya.ting.android.live.biz.push;

/**
 * Whether the anchor may push a "I am live" notice to the fans now, how many pushes are left today,
 * and the text to show.
 */
public class NotifyFansBean {
    public boolean canPush;
    public int leftPushCount;
    public String description;
}
