package com.ximalaya.ting.android.live.host.liverouter.lamia;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.live.host.liverouter.ILiveBaseAction;

/**
 * @Description 综合直播跳转路由
 */
public interface ILamiaAction extends ILiveBaseAction, ILamiaFragmentAction, ILamiaFunctionAction
{
    /**
     * 新建直播间页面
     */
    Fragment newRoomFragment(long liveId, int changeRole);
}
