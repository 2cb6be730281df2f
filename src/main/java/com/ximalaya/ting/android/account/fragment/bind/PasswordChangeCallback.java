/*
 * Handles a password-change reply after the fragment's animation ends. A ret of 0 counts as
 * success: it shows a toast, toggles the soft keyboard through the fragment's context and finishes
 * the fragment. A null reply or any other ret shows a failure toast.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.loginservice.BaseResponse;

class PasswordChangeCallback implements IHandleOk {
    final PasswordChangeDataCallback outer;
    final BaseResponse response;

    PasswordChangeCallback(PasswordChangeDataCallback par, BaseResponse resp) {
        outer = par;
        response = resp;
    }

    @Override
    public void onReady() {
        BaseResponse resp = response;
        if (resp != null && resp.getRet() == 0) {
            CustomToast.showSuccessToast("修改密码成功");
            ((InputMethodManager) outer.outer.fragment.mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(1, 0);
            outer.outer.fragment.finish();
        } else {
            CustomToast.showFailToast("修改密码失败");
        }
    }
}
