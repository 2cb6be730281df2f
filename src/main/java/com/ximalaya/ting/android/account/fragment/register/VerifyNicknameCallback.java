/*
 * Handles the nickname check from step four. Both outcomes clear the fragment's isChecking flag. A
 * non-null result is passed to showSuggestNickname, a null result does nothing more, and an error
 * shows the server message as a failure toast.
 */
package com.ximalaya.ting.android.account.fragment.register;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.common.model.VerifyNicknameModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 验证昵称回调
 */
class VerifyNicknameCallback implements IDataCallBack<VerifyNicknameModel> {

    final RegisterStepFourFragment fragment;

    VerifyNicknameCallback(RegisterStepFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable VerifyNicknameModel model) {
        fragment.isChecking = false;
        if (model != null) {
            fragment.showSuggestNickname(model);
        }
    }

    @Override
    public void onError(int code, String message) {
        fragment.isChecking = false;
        CustomToast.showFailToast(message);
    }
}
