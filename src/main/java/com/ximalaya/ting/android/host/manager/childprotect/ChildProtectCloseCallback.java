/*
 * Interprets the server reply to a close-protection request. A null body or data is reported as
 * error -1, and a wrong password as error -100. Otherwise protection is saved as off and the
 * player flag is cleared before the reply is passed on. Network errors are forwarded unchanged.
 */
package com.ximalaya.ting.android.host.manager.childprotect;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.model.childprotect.ChildProtectRsp;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class ChildProtectCloseCallback implements IDataCallBack<ChildProtectRsp> {
    final IDataCallBack callback;

    ChildProtectCloseCallback(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable ChildProtectRsp object) {
        if (object == null || object.data == null) {
            if (callback != null) {
                callback.onError(-1, "数据解析异常，请稍后再试。");
            }
        } else if (object.data.isPWCorrect == false) {
            if (callback != null) {
                callback.onError(-100, "密码错误");
            }
        } else {
            Context context = BaseApplication.getMyApplicationContext();
            // With no application context it returns early, so the wrapped callback gets neither
            // success nor error.
            if (context == null) {
                return;
            }
            // Local state is updated before the callback runs, so code inside the callback already
            // sees protection as closed.
            ChildProtectManager.saveProtectOpen(context, false);
            ChildProtectManager.childModeForPlayer = false;
            if (callback != null) {
                callback.onSuccess(object);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
