/*
 * Shows the result of a submitted complaint as a toast: a fixed success message whatever value
 * onSuccess receives, or the message passed to onError.
 */
package com.ximalaya.ting.android.main.complaint;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ReportCallback implements IDataCallBack<Integer> {
    final ComplaintFragment fragment;

    ReportCallback(ComplaintFragment f) {
        fragment = f;
    }

    @Override
    public void onSuccess(@Nullable Integer object) {
        CustomToast.showSuccessToast("举报成功");
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
    }
}
