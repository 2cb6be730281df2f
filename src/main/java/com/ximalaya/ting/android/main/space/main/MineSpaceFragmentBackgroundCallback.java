/*
 * Handles the result of a background update request for MineSpaceFragment. On success it closes
 * the progress dialog, asks HomeData to refetch and shows a success toast; on error it closes the
 * dialog and shows an error toast. Both paths return at once if the fragment can no longer update
 * its UI.
 */
package com.ximalaya.ting.android.main.space.main;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class MineSpaceFragmentBackgroundCallback implements IDataCallBack<Integer> {

    final MineSpaceFragment fragment;

    MineSpaceFragmentBackgroundCallback(MineSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Integer integer) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.hideProgressDialog();
        HomeData.getInstance().request();
        CustomToast.showToast("背景更新成功");
    }

    @Override
    public void onError(int i, String s) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.hideProgressDialog();
        CustomToast.showToast("头像更新失败");
    }
}
