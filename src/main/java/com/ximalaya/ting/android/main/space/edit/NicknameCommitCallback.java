/*
 * Validates a new nickname, then starts a NicknameInfoUpdate for it. The result goes to a
 * NicknameUpdateCallback, which reaches this object's fields through its owner reference. The
 * fragment shows progress before the request starts, and closing it is left to the update
 * callback.
 */
package com.ximalaya.ting.android.main.space.edit;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.InfoFillStatus;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.NicknameInfoUpdate;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class NicknameCommitCallback implements SimpleStringModifyFragment.ModifyRequestCommitCallback {
    final SimpleStringModifyFragment fragment;
    final InfoFillStatus status;
    final SimpleStringModifyFragment.ModifyCommitCallback callback;
    final String value;

    NicknameCommitCallback(SimpleStringModifyFragment xFragment, InfoFillStatus status, SimpleStringModifyFragment.ModifyCommitCallback callback1, String value1) {
        fragment = xFragment;
        this.status = status;
        callback = callback1;
        value = value1;
    }

    @Override
    public void onCommit(String value, IDataCallBack<Boolean> callback) {
        if (TextUtils.isEmpty(value)) {
            CustomToast.showFailToast("昵称不能为空");
            return;
        }
        // A nickname shorter than two characters is rejected, so "a" fails and "ab" proceeds.
        if (value.length() < 2) {
            CustomToast.showFailToast("昵称最小长度为2");
            return;
        }
        fragment.showProgress();
        NicknameInfoUpdate nicknameInfoUpdate = new NicknameInfoUpdate(status);
        nicknameInfoUpdate.setNickname(value);
        nicknameInfoUpdate.setCallback(new NicknameUpdateCallback(this, callback, value));
        nicknameInfoUpdate.start();
    }
}
