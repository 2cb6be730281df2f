/*
 * Joins the base live action with the video fragment and function actions, and adds lookups of
 * video-room classes and fragments.
 */
package com.ximalaya.ting.android.live.host.liverouter.video;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.live.host.liverouter.ILiveBaseAction;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * @description: 视频直播
 */
public interface IVideoAction extends ILiveBaseAction, IVideoFragmentAction, IVideoFunctionAction {
    Class getPersonLivePortRoomClass();
    Class getCourseLiveLandRoomClass();
    Fragment newLiveVideoRoomFragment(long roomId);

    void pauseLiveVideo();

    /**
     * The auth check result is delivered as ILiveFunctionAction.VideoLiveAuthCheckRes through
     * callBack instead of being returned.
     */
    void requestVideoLiveAuthCheck(long roomId, long liveId, IDataCallBack<ILiveFunctionAction.VideoLiveAuthCheckRes> callBack);

    Class findLiveBundleFragmentClassByFid(int componetId);
}
