/*
 * Handles the result of an update request for MineSpaceFragment. On success it closes the progress
 * dialog, shows a success toast, asks HomeData to refetch and reloads the fragment's own data; on
 * error it closes the dialog and shows an error toast. Nothing happens once the fragment can no
 * longer update its UI.
 */
package com.ximalaya.ting.android.main.space.main;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class MineSpaceFragmentUpdateCallback implements IDataCallBack<Integer> {

    final MineSpaceFragment fragment;

    MineSpaceFragmentUpdateCallback(MineSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Integer integer) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.hideProgressDialog();
        CustomToast.showToast("背景更新成功");
        HomeData.getInstance().request();
        // Unlike the background callback, this also makes the fragment reload its own data after
        // the shared refetch.
        fragment.loadData();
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
