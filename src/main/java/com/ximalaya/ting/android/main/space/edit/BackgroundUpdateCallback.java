/*
 * Handles the server reply to a background change. If the UI is still live, it closes the progress
 * dialog, shows a toast, asks HomeData to request again and reloads the page. The Integer result
 * itself is never read.
 */
package com.ximalaya.ting.android.main.space.edit;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class BackgroundUpdateCallback implements IDataCallBack<Integer> {

    final EditMineDataFragment fragment;

    BackgroundUpdateCallback(EditMineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Integer result) {
        if (!fragment.canUpdateUi()) return;
        fragment.hideProgressDialog();
        CustomToast.showToast("背景更新成功");
        HomeData.getInstance().request();
        fragment.loadData();
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) return;
        fragment.hideProgressDialog();

        CustomToast.showToast("头像更新失败");
    }
}
