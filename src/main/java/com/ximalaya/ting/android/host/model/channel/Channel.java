/*
 * Plain holder for the public fields of one channel, with no behaviour of its own.
 */
package com.ximalaya.ting.android.host.model.channel;

/**
 * 频道模块
 */

public class Channel {

    public static final String CHANNEL_ONE_KEY = "ONE_KEY";

    public long channelId; // 频道ID
    public boolean isRec; // 是否是推荐频道
    public String channelName; // 频道名
    public String cover; // 频道封面图
    public String bigCover;
    public int onLineNum; //频道在线人数
    public int positionId; //频道广场里显示的顺序
}
