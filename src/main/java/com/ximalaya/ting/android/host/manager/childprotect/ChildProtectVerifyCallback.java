/*
 * Chains a verify step to the close request. Any success reply, whatever it contains, calls
 * ChildProtectManager.closeWithPassword with the stored password and the same outer callback,
 * which then receives the close result. A verify error goes straight to the outer callback and no
 * close is attempted.
 */
package com.ximalaya.ting.android.host.manager.childprotect;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.childprotect.ChildProtectRsp;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class ChildProtectVerifyCallback implements IDataCallBack<ChildProtectRsp> {

    final String password;
    final IDataCallBack callback;

    ChildProtectVerifyCallback(String password, IDataCallBack callback) {
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable ChildProtectRsp object) {
        ChildProtectManager.closeWithPassword(password, callback);
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
