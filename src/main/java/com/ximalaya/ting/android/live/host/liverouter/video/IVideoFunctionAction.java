package com.ximalaya.ting.android.live.host.liverouter.video;

import android.app.Activity;

/**
 * 视频直播功能相关业务
 */
public interface IVideoFunctionAction {

    void startPersonalVideoLiveRoomFragment(Activity activity, long hostUid);
}
