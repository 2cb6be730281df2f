/*
 * Reports the outcome of a voice verification code request. A response with ret 0 opens a warning
 * dialog on the top activity telling the user to expect a call; anything else shows a failure
 * toast.
 */
package com.ximalaya.ting.android.host.manager.loginflow;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;

final class VoiceCodeCallback implements IDataCallBackUseLogin<BaseResponse> {

    @Override
    public void onSuccess(@Nullable BaseResponse response) {
        if (response != null &&  response.getRet() == 0) {
            new DialogBuilder<>(BaseApplication.getTopActivity())
                .setTitle("语音验证码")
                .setMessage("我们将以电话方式告知您验证码，请注意接听")
                .setOkBtn("知道了")
                .showWarning();
        } else {
            CustomToast.showFailToast("验证码发送失败");
        }
    }

    @Override
    public void onError(int code, String message) {
        // Shows the server's message when there is one, otherwise the same default failure text as
        // onSuccess.
        CustomToast.showFailToast(!TextUtils.isEmpty(message) ? message : "验证码发送失败");
    }
}
