package com.ximalaya.ting.android.host.model.live;

public interface PersonLiveBase {
    /**直播状态*/
    int LIVE_STATUS_END = 1;//已结束
    int LIVE_STATUS_ING  = 9;//直播中
    int LIVE_STATUS_NOTICE = 5;//预告

    /**房间类型*/
    int PERMISSION_TYPE_NORMAL = 1;//普通房间
    int PERMISSION_TYPE_PAY = 2;//收费房间
}
