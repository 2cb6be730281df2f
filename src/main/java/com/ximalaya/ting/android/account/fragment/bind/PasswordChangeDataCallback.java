/*
 * Network callback for the password change. Success is not judged here: the reply is wrapped in a
 * PasswordChangeCallback and run after the fragment's animation, and that callback checks ret.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;

class PasswordChangeDataCallback implements IDataCallBackUseLogin<BaseResponse> {

    final CompleteClickListener outer;

    PasswordChangeDataCallback(CompleteClickListener listener2) {
        outer = listener2;
    }

    @Override
    public void onSuccess(@Nullable BaseResponse resp) {
        outer.fragment.doAfterAnimation(new PasswordChangeCallback(this, resp));
    }

    @Override
    public void onError(int code, String msg) {
        // A null or empty server message falls back to the generic failure text.
        CustomToast.showFailToast(TextUtils.isEmpty(msg) ? "修改密码失败" : msg);
    }
}
