/*
 * Stores the home entrance data on the fragment and refreshes the online count on success, or
 * toasts the failure. Both paths clear the fragment's dataRequested flag.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.HomeSpaceEntrance;

class SpaceMeetHomeEntranceCallback implements IDataCallBack<HomeSpaceEntrance> {
    final SpaceMeetHomeFragment2 fragment;

    SpaceMeetHomeEntranceCallback(SpaceMeetHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable HomeSpaceEntrance object) {
        // Success marks loading OK even for a null result, which is stored as is before
        // updateOnlineCount runs.
        this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        this.fragment.dataRequested = false;
        this.fragment.homeEntrance = object;
        this.fragment.updateOnlineCount();
    }

    @Override
    public void onError(int code, String message) {
        this.fragment.dataRequested = false;
        CustomToast.showToast("获取偶遇入口数据失败" + code + message);
    }
}
