/*
 * Entry points that open video live rooms, by host uid or by room id, and the video live home
 * page.
 */
package com.ximalaya.ting.android.live.host.liverouter.video;

import android.app.Activity;

/**
 * 视频直播功能相关业务
 */
public interface IVideoFunctionAction {

    void startPersonalVideoLiveRoomFragment(Activity activity, long hostUid);

    void startVideoLiveRoomFragment(Activity activity, long roomId);

    void startVideoLiveHomeFragment(Activity activity, int categoryId, int contentType);
}
