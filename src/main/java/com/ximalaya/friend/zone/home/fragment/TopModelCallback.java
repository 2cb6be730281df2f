/*
 * Receives the top-info load for CommunityHomePageFragment. On success it hands the model to a
 * TopModelReadyHandler through doAfterAnimation, so binding waits for the entry animation. On
 * error it toasts the message, broadcasts notifyBreakCircle when the code is 7035, and ends page
 * loading as a network error.
 */
package com.ximalaya.friend.zone.home.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.friend.zone.home.model.ZoneTopModel;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.common.manager.CircleJoinManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * @description 顶部信息加载回调
 */
class TopModelCallback implements IDataCallBack<ZoneTopModel> {
    final CommunityHomePageFragment fragment;

    TopModelCallback(CommunityHomePageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * No canUpdateUi check is made here; TopModelReadyHandler makes it when it runs later.
     */
    @Override
    public void onSuccess(@Nullable ZoneTopModel zoneTopModel) {
        //等待入场动画结束，再刷新页面
        fragment.doAfterAnimation(new TopModelReadyHandler(this, zoneTopModel));
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showToast(message);
        if (code == 7035) {
            CircleJoinManager.getInstance().notifyBreakCircle(fragment.circleId);
        }
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
    }
}
