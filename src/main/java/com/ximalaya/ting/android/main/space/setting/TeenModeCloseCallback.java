/*
 * Handles the server reply to turning teen mode off from TeenModePasswordFragment. Success closes
 * the page and reports false to the previous page; failure clears the field for another try and
 * toasts the message.
 */
package com.ximalaya.ting.android.main.space.setting;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class TeenModeCloseCallback implements IDataCallBack<Boolean> {

    final TeenModePasswordFragment passwordFragment;

    TeenModeCloseCallback(TeenModePasswordFragment passwordFragment) {
        this.passwordFragment = passwordFragment;
    }

    @Override
    public void onSuccess(@Nullable Boolean object) {
        passwordFragment.finishFragment();
        // false tells the page that receives the result that teen mode is now off.
        passwordFragment.setFinishCallBackData(false);
    }

    @Override
    public void onError(int code, String message) {
        // Cleared so the user can type the four digits again.
        passwordFragment.passwordInput.setText("");
        CustomToast.showFailToast(message);
    }
}
