/*
 * Handles the reply to the unbind request sent after the confirm dialog. It reaches
 * AuthorizationFragment through UnbindConfirmDialogCallback.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 解绑回调
 */
class UnbindConfirmCallback implements IDataCallBack<BaseResponse> {

    final UnbindConfirmDialogCallback owner;

    UnbindConfirmCallback(UnbindConfirmDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(@Nullable BaseResponse object) {
        // Exits early if the fragment's views can no longer be changed.
        if (!owner.fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showSuccessToast("解绑成功");
        // A refresh after success lets the page show the new unbound state.
        owner.fragment.refreshBindStatus();
    }

    @Override
    public void onError(int code, String message) {
        if (!owner.fragment.canUpdateUi()) {
            return;
        }
        // An empty or null message falls back to the default failure text. Either way the progress
        // dialog is closed so that the page is usable again.
        CustomToast.showFailToast(TextUtils.isEmpty(message) ? "解绑失败" : message);
        owner.fragment.hideProgressDialog();
    }
}
