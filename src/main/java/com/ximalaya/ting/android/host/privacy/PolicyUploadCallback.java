/*
 * Callback for the upload of the agreement state, where both outcomes are only logged. onSuccess
 * logs only when the result equals Boolean true, so a null or false result stays silent. onError
 * logs without the error code or message.
 */
package com.ximalaya.ting.android.host.privacy;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 记录用户同意状态到服务器的请求回调
 */
class PolicyUploadCallback implements IDataCallBack<Boolean> {
    final PrivacyPolicyDialogFragment fragment;

    PolicyUploadCallback(PrivacyPolicyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Boolean aBoolean) {
        if (aBoolean != null && aBoolean.equals(true)) {
            XmLogger2.d("PrivacyPolicy", "同意状态已记录到服务端");
        }
    }

    @Override
    public void onError(int i, String s) {
        XmLogger2.d("PrivacyPolicy", "同意状态记录失败");
    }
}
