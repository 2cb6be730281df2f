package com.ximalaya.ting.android.xmpushservice.model;

/**
 * A push message's content: its id, where it leads, and the recommendation it came from.
 */
public class XmPushModel {
    public String msgId;
    public String url;
    public String recSrc;
    public String recTrack;
}
