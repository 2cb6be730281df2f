/*
 * Relays the outcome of a nickname update both to the request's data callback and to the
 * fragment's commit callback. It closes the fragment whenever it can still update its UI.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.IInfoUpdate;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.IInfoUpdateCallback;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class NicknameUpdateCallback implements IInfoUpdateCallback {

    final NicknameCommitCallback owner;
    final IDataCallBack callback;
    final String nickname;

    NicknameUpdateCallback(NicknameCommitCallback commitCallback, IDataCallBack back, String nickname1) {
        owner = commitCallback;
        callback = back;
        nickname = nickname1;
    }

    @Override
    public void onUpdateError(IInfoUpdate update, int code, String msg) {
        // On error, the server message is both passed back and shown as a toast before the
        // fragment closes.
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
            // Reports the nickname captured when the request started.
            owner.callback.onCommit(nickname);
            if (owner.fragment.canUpdateUi()) {
                owner.fragment.finishFragment();
            }
        }catch (Exception ex) {
            callback.onSuccess(false);
            CustomToast.showFailToast("修改昵称失败");
        }

    }
}
