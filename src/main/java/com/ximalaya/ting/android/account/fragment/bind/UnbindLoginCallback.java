/*
 * Login-service callback for unbinding on BindFragment: ret 0 reloads the binding list, while a
 * null or non-zero response, or an error, shows a failure toast.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;

/**
 * Login数据提交后的回调，解绑
 */
class UnbindLoginCallback implements IDataCallBackUseLogin<BaseResponse> {
    final BindFragment fragment;

    UnbindLoginCallback(BindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A fragment that can no longer update its UI gets no toast and no reload.
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (response == null || response.getRet() != 0) {
            CustomToast.showFailToast("解绑失败,请稍后重试");
        } else {
            //重新获取绑定列表
            fragment.loadData();
        }
    }

    @Override
    public void onError(int code, String message) {
        // Uses the message when it is non-empty, otherwise the default unbind-failed text; this
        // path does not check canUpdateUi.
        CustomToast.showFailToast(TextUtils.isEmpty(message) ? "解绑失败,请稍后重试" : message);
    }
}
