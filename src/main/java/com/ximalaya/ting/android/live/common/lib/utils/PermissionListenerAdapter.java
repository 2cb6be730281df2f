/*
 * Adapts a LivePermissionUtil.IPermissionListener to IMainFunctionAction.IPermissionListener by
 * forwarding the granted callback and the rejection map unchanged.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

final class PermissionListenerAdapter implements IMainFunctionAction.IPermissionListener
{
    PermissionListenerAdapter(LivePermissionUtil.IPermissionListener listener)
    {
        this.listener = listener;
    }

    final LivePermissionUtil.IPermissionListener listener;

    @Override
    public void havedPermissionOrUseAgree()
    {
        // The wrapped listener is not null-checked, so it must be non-null before either callback
        // fires.
        listener.havedPermissionOrUseAgree();
    }

    @Override
    public void userReject(Map<String, Integer> noPermissionList)
    {
        listener.userReject(noPermissionList);
    }
}
