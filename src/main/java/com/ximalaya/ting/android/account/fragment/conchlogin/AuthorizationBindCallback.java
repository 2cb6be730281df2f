/*
 * Handles the reply to a bind request made from AuthorizationFragment. On success it shows a
 * success toast and asks the fragment to reload its bind status. On error it passes the code and
 * message to the fragment, then hides the progress dialog.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 绑定回调
 */
class AuthorizationBindCallback implements IDataCallBack<BaseResponse> {

    final AuthorizationFragment fragment;

    AuthorizationBindCallback(AuthorizationFragment mainFragment) {
        fragment = mainFragment;
    }

    @Override
    public void onSuccess(@Nullable BaseResponse object) {
        // Once the fragment can no longer update its views, the reply is dropped, so no toast is
        // shown and nothing is refreshed.
        if (!fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showSuccessToast("绑定成功");
        fragment.refreshBindStatus();
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.onBindError(code, message);
        fragment.hideProgressDialog();
    }
}
