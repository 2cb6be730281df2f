/*
 * Routes into the KTV room from other parts of the app: it opens a room by id or from a playable
 * item, and builds room and home fragments. KtvActionImpl implements it, and KtvApplication hands
 * that implementation to LiveRouter.
 */
package com.ximalaya.ting.android.live.host.liverouter.ktv;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.host.liverouter.ILiveBaseAction;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/**
 * KTV 跳转路由
 */
public interface IKtvAction extends ILiveBaseAction {

    boolean startKtvRoomFragment(Activity activity, PlayableModel playableModel, Bundle bundle);

    void startKtvRoomFragment(Activity activity, long roomId);

    Fragment newRoomFragment(long roomId, int index);

    BaseFragment2 newKtvHomeItemFragment();

    Class findLiveBundleFragmentClassByFid(int fid);
}
