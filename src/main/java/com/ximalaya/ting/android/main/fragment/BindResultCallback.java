package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class BindResultCallback implements IDataCallBack<BaseResponse> {
    final SettingFragment fragment;

    BindResultCallback(SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    @Override
    public void onSuccess(BaseResponse object) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // A zero ret shows the success toast, a null response or a non-zero ret the failure toast. Errors are ignored.
        if (object != null && object.getRet() == 0) {
            CustomToast.showSuccessToast("绑定成功");
        } else {
            CustomToast.showFailToast("绑定失败,请稍后重试");
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
