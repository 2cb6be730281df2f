/*
 * Relays the outcome of a signature update to the request's data callback and to the fragment's
 * commit callback. It closes the fragment whenever it can still update its UI.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.IInfoUpdate;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.IInfoUpdateCallback;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class SignatureUpdateCallback implements IInfoUpdateCallback {
    final String signature;
    final IDataCallBack callback;
    final SignatureCommitCallback owner;

    SignatureUpdateCallback(SignatureCommitCallback owner1,final IDataCallBack back1, final String signature1) {
        callback = back1;
        signature = signature1;
        owner = owner1;
    }

    @Override
    public void onUpdateError(IInfoUpdate update, int code, String msg) {
        callback.onError(code, msg);
        CustomToast.showFailToast(msg);
        if (owner.fragment.canUpdateUi()) {
            owner.fragment.finishFragment();
        }
    }

    @Override
    public void onUpdateSuccess(IInfoUpdate update) {
        try {
            callback.onSuccess(true);
            // The signature captured when the request started is reported, not the field's current
            // text.
            owner.callback.onCommit(signature);
            if (owner.fragment.canUpdateUi()) {
                owner.fragment.finishFragment();
            }
        } catch (Exception ex) {
            callback.onSuccess(false);
            CustomToast.showFailToast("签名修改失败");
        }

    }
}
