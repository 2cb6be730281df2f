/*
 * Handles the result of the step-three password-set request. Either outcome first cancels the
 * progress dialog and clears isLoading. A response with ret 0 shows a success toast, closes the
 * fragment and, if a finish callback is registered, reports true. Any other response, a null one
 * included, shows a failure toast and reports false, while an error shows the server message.
 */
package com.ximalaya.ting.android.account.fragment.register;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;

/**
 * 设置密码回调
 */
class PasswordSetCallback implements IDataCallBackUseLogin<BaseResponse> {

    final RegisterStepThreeFragment fragment;

    PasswordSetCallback(RegisterStepThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable BaseResponse ret) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.cancel();
        }
        fragment.isLoading = false;
        if (ret != null && ret.getRet() == 0) {
            CustomToast.showSuccessToast("密码设置成功");
            // Only inside a LoginActivity that is not finishing is finishFragment(true) used; in
            // every other case the no-argument form is used.
            if (fragment.getActivity() instanceof LoginActivity && !fragment.getActivity().isFinishing()) {
                fragment.finishFragment(true);
            } else {
                fragment.finishFragment();
            }
            // 需要给回调
            if (null != fragment.mCallbackFinish) {
                fragment.setFinishCallBackData(true);
            }
        } else {
            CustomToast.showFailToast("密码设置失败，请重试");
            if (null != fragment.mCallbackFinish) {
                fragment.setFinishCallBackData(false);
            }
        }

    }

    @Override
    public void onError(int code, String message) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.cancel();
        }
        fragment.isLoading = false;
        // Concatenating with "" turns a null message into the text "null" rather than passing null
        // on.
        CustomToast.showFailToast("" + message);
    }
}
