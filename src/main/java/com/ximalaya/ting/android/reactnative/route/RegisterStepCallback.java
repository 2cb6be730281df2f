/*
 * Passes on the finish of the fragment whose simple class name is RegisterStepThreeFragment to the
 * PhoneRegisterHandler's callback. With parameters it sends the first one as success; with null
 * parameters it fails with RNRouter.getFalseString() and a fixed message. Other fragments are
 * ignored.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.listener.IFragmentFinish;

class RegisterStepCallback implements IFragmentFinish {
    final PhoneRegisterHandler parent;

    RegisterStepCallback(PhoneRegisterHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onFinishCallback(Class<?> fragClz, int requestCode, Object... params) {
        if (TextUtils.equals(fragClz.getSimpleName(), "RegisterStepThreeFragment")) {
            if (params != null) {
                this.parent.callback.onSuccess(params[0]);
            } else {
                this.parent.callback.onFail(RNRouter.getFalseString(), "\u8bbe\u7f6e\u5bc6\u7801\u5931\u8d25");
            }
        }
    }
}
