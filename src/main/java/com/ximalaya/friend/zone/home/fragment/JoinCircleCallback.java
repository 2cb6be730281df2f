/*
 * Handles the join request sent by JoinCircleAction and reaches CommunityHomePageFragment through
 * that action's fragment field. On success it marks the header as joined and refreshes it, opens
 * the create-dynamic page for the circle, shows a toast, runs the fragment's onJoinedCircle hook
 * and broadcasts the join. On error it shows a fail toast. Both paths do nothing once the fragment
 * can no longer update its UI.
 */
package com.ximalaya.friend.zone.home.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.common.manager.CircleJoinManager;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * @description 加入圈子请求回调
 */
class JoinCircleCallback implements IDataCallBack<Boolean> {
    final JoinCircleAction parent;

    JoinCircleCallback(JoinCircleAction joinCircleAction) {
        this.parent = joinCircleAction;
    }

    @Override
    public void onSuccess(Boolean object) {
        if (!parent.fragment.canUpdateUi()) {
            return;
        }
        // The Boolean result is never read, so every success response is handled as a join.
        parent.fragment.headerHelper.onCircleJoined();
        parent.fragment.headerHelper.refreshHeader();
        MainPageRegistry.getInstance()
                .getMainPage()
                .startCreateDynamicFragmentFromCircle(parent.fragment.circleId);
        CustomToast.showToast("加入成功");
        parent.fragment.onJoinedCircle();
        //通知圈子操作
        CircleJoinManager.getInstance().notifyJoinCircle(parent.fragment.circleId, true);
    }

    @Override
    public void onError(int code, String message) {
        if (!parent.fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(message);
    }
}
