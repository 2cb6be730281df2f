/*
 * Live-module function contract that extends the inherited function actions with calls that open a
 * room of either kind by id from a FragmentActivity, plus a yes/no check on a given fragment.
 */
package com.ximalaya.ting.android.host.manager.router;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;

/**
 * Live模块，本框Function接口。
 */

public interface ILiveAppFunctionAction extends ILiveFunctionAction {

    /**
     * 打开UGC直播间
     */
    void startConchUGCLiveRoom(FragmentActivity fragmentActivity, long roomId);

    /**
     * 打开PGC直播间
     */
    void startConchPGCLiveRoom(FragmentActivity fragmentActivity, long roomId);


    boolean isLiveRoomFragment(Fragment fragment);
}
