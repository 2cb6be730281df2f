/*
 * Routes into the listen-together room from other parts of the app. It opens a room in an activity
 * and builds the room-creation dialog, the room list page and the room page as fragments for the
 * caller to show.
 */
package com.ximalaya.ting.android.live.host.liverouter.listen;

import android.app.Activity;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.live.host.liverouter.ILiveBaseAction;

/**
 * 一起听 跳转路由
 */
public interface IListenAction extends ILiveBaseAction {

    void startListenRoomFragment(Activity activity, long roomId);

    BaseDialogFragment newCreateLiveListenRoomDialogFragment(String type, long oldRoomId, long liveId);

    BaseFragment2 newLiveListenRoomListFragment(long categoryId, long roomId);

    BaseFragment2 newLiveListenRoomFragment(long roomId);
}
