/*
 * Bridges the SDK's verify callback to IVerifyResultCallback. A non-null result becomes the
 * module's VerifyResult, carrying the token, op token and operator that toLogin later reads.
 */
package com.ximalaya.ting.android.mobtechquicklogin;

import com.mob.secverify.common.callback.OperationCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.entity.VerifyResult;
import com.ximalaya.ting.android.basequicklogin.IVerifyResultCallback;

/**
 *@描述: SDK的本机号码校验结果回调类的包装类
 **/
class VerifyCallbackAdapter extends OperationCallback<VerifyResult> {

    final MobtechQuickLogin owner;
    final IVerifyResultCallback callback;

    VerifyCallbackAdapter(MobtechQuickLogin owner, IVerifyResultCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onComplete(VerifyResult data) {
        if (data != null){
            com.ximalaya.ting.android.basequicklogin.VerifyResult result =
                    new com.ximalaya.ting.android.basequicklogin.VerifyResult(data.getToken(),
                            data.getOpToken(), data.getOperator());
            callback.onSuccess(result);
        }else {
            // A null result gives failure code 604 with a fixed message, while a null exception
            // below gives 603.
            callback.onFailure(604, "\u672a\u77e5\u9519\u8bef");
        }
    }

    @Override
    public void onFailure(VerifyException e) {
        if (e != null){
            // The code and message from the SDK exception are forwarded unchanged.
            callback.onFailure(e.getCode(), e.getMessage());
        }else {
            callback.onFailure(603, "\u672a\u77e5\u9519\u8bef");
        }
    }
}
