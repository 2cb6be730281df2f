/*
 * Handles the server reply to turning teen mode on. Success closes TeenModePasswordFragment, shows
 * a success toast and returns true to the previous page; failure clears the password field and
 * toasts the message.
 */
package com.ximalaya.ting.android.main.space.setting;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class TeenModeOpenCallback implements IDataCallBack<Boolean> {

    final TeenModePasswordFragment passwordFragment;

    TeenModeOpenCallback(TeenModePasswordFragment passwordFragment) {
        this.passwordFragment = passwordFragment;
    }

    @Override
    public void onSuccess(@Nullable Boolean object) {
        if (!passwordFragment.canUpdateUi()) {
            return;
        }
        // The reply's Boolean value is not checked; any successful response counts as opened.
        passwordFragment.finishFragment();
        CustomToast.showToast("开启成功");
        // true tells the page that receives the result that teen mode is now on.
        passwordFragment.setFinishCallBackData(true);
    }

    @Override
    public void onError(int code, String message) {
        passwordFragment.passwordInput.setText("");
        CustomToast.showFailToast(message);
    }
}
