/*
 * Validates a new signature, then starts a SignatureInfoUpdate for it. The result goes to a
 * SignatureUpdateCallback, which reaches this object's fields through its owner reference. The
 * fragment shows progress first, and closing it is left to the update callback.
 */
package com.ximalaya.ting.android.main.space.edit;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.InfoFillStatus;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.SignatureInfoUpdate;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class SignatureCommitCallback implements SimpleStringModifyFragment.ModifyRequestCommitCallback {
    final SimpleStringModifyFragment fragment;
    final InfoFillStatus status;
    final SimpleStringModifyFragment.ModifyCommitCallback callback;

    SignatureCommitCallback(SimpleStringModifyFragment fragment, InfoFillStatus status, SimpleStringModifyFragment.ModifyCommitCallback callback) {
        this.fragment = fragment;
        this.status = status;
        this.callback = callback;
    }

    @Override
    public void onCommit(String value, IDataCallBack<Boolean> callback) {
        if (TextUtils.isEmpty(value)) {
            CustomToast.showFailToast("签名不能为空");
            return;
        }
        // Length counts UTF-16 units, so exactly 30 is accepted and 31 is rejected.
        if (value.length() > 30) {
            CustomToast.showFailToast("最长签名长度为30");
            return;
        }
        fragment.showProgress();
        SignatureInfoUpdate signatureInfoUpdate = new SignatureInfoUpdate(status);
        signatureInfoUpdate.setSignature(value);
        signatureInfoUpdate.setCallback(new SignatureUpdateCallback(this, callback, value));
        signatureInfoUpdate.start();
    }
}
