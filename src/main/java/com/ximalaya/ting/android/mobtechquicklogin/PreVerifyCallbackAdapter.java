/*
 * Bridges the SDK's pre-verify callback to the module's IPreVerifyResultCallback. It turns the SDK
 * result into the module's PreVerifyResult and maps errors to a code and message.
 */
package com.ximalaya.ting.android.mobtechquicklogin;

import com.mob.secverify.common.callback.OperationCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.UiElement;
import com.ximalaya.ting.android.basequicklogin.IPreVerifyResultCallback;

/**
 *@描述:  SDK的预检测结果回调类的包装类
 **/
class PreVerifyCallbackAdapter extends OperationCallback<PreVerifyResult> {

    //所属的公共登陆实例
    final MobtechQuickLogin owner;
    /**
     * Each SDK outcome ends in exactly one onSuccess or onFailure call on this callback.
     */
    final IPreVerifyResultCallback callback;

    PreVerifyCallbackAdapter(MobtechQuickLogin owner, IPreVerifyResultCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onComplete(PreVerifyResult data) {
        if (data != null){
            UiElement uiElement = data.getUiElement();
            String privacyName = null;
            String privacyUrl = null;
            // A result without a UI element still succeeds, with a null privacy name and URL.
            if (uiElement != null) {
                privacyName = uiElement.getPrivacyName();
                privacyUrl = uiElement.getPrivacyUrl();
            }
            com.ximalaya.ting.android.basequicklogin.PreVerifyResult result =
                    new com.ximalaya.ting.android.basequicklogin.PreVerifyResult(data.getSecurityPhone(),
                            data.getOperator(), privacyName, privacyUrl);
            callback.onSuccess(result);

        }else {
            // A null result is reported as failure code 604 with a fixed message. This differs
            // from the 603 used for a null exception.
            callback.onFailure(604, "\u672a\u77e5\u9519\u8bef");
        }
    }

    @Override
    public void onFailure(VerifyException e) {
        if (e != null){
            // The SDK exception's own code and message pass through unchanged.
            callback.onFailure(e.getCode(), e.getMessage());
        }else {
            callback.onFailure(603, "\u672a\u77e5\u9519\u8bef");
        }
    }


}
