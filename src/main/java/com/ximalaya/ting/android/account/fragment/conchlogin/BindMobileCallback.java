/*
 * Handles the reply to the final rebind request from ModifyMobileFragment.bindNewMobile. Success
 * toasts, tells HomeData the user info changed and closes the host page; an error toasts the code
 * and message.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class BindMobileCallback implements IDataCallBack<BaseResponse> {
    final ModifyMobileFragment fragment;

    BindMobileCallback(ModifyMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable BaseResponse baseResponse) {
        // A reply that arrives after the page can no longer update its UI is dropped, so no toast,
        // notification or finish happens.
        if (!fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showSuccessToast("手机号换绑成功");
        HomeData.getInstance().notifyUserInfoChanged(4);
        fragment.finishFragment();
    }

    @Override
    public void onError(int i, String s) {
        CustomToast.showSuccessToast("手机号换绑失败" + i + s);
    }

}
