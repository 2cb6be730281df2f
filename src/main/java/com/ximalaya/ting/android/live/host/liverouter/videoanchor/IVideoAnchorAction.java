/*
 * Host-side routes for video live: building the create-live page as a fragment, opening that page
 * for a live id, and opening the push page for a room and live.
 */
package com.ximalaya.ting.android.live.host.liverouter.videoanchor;

import android.app.Activity;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.host.liverouter.ILiveBaseAction;

/**
 * 视频直播主播端 跳转路由
 */
public interface IVideoAnchorAction extends ILiveBaseAction {

    BaseFragment newCreateVideoLiveFragment();

    void openCreateVideoLivePage(Activity activity, long liveId);

    void openVideoLiveHostPushFragment(Activity activity, long roomId, long liveId);
}
