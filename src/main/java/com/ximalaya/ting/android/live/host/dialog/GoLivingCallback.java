/*
 * Handles the reply to the request that ends a live session from GoLivingDialogFragment, and
 * closes the dialog only when the result code is 0.
 */
package com.ximalaya.ting.android.live.host.dialog;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class GoLivingCallback implements IDataCallBack<Integer>{
    final GoLivingDialogFragment fragment;

    GoLivingCallback(GoLivingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Integer integer) {
        // A null code and any non-zero code both count as failure, and the dialog stays open.
        if (integer != null && integer == 0) {
            fragment.dismiss();
            CustomToast.showToast("已结束直播");
        } else {
            CustomToast.showFailToast("关闭直播间失败");
        }
    }

    @Override
    public void onError(int i, String s) {
        // The message from the error reply is shown as it is.
        CustomToast.showFailToast(s);
    }

}
