/*
 * Syncs local minor-protection state from a server query. With valid data it marks
 * ChildProtectManager.requesting, saves isMinorProtectionOpen and mirrors it to the player flag,
 * then forwards the reply. A null body or data becomes error -1, and network errors pass straight
 * through.
 */
package com.ximalaya.ting.android.host.manager.childprotect;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.model.childprotect.ChildProtectRsp;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class ChildProtectQueryCallback implements IDataCallBack<ChildProtectRsp> {
    final IDataCallBack callback;

    ChildProtectQueryCallback(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable ChildProtectRsp object) {
        if (object != null && object.data != null) {
            // This flag is set before the context check, so it stays set even when the context is
            // missing and the callback never runs.
            ChildProtectManager.requesting = true;
            Context context = BaseApplication.getMyApplicationContext();
            if (context == null) {
                return;
            }
            ChildProtectManager.saveProtectOpen(context, object.data.isMinorProtectionOpen);
            ChildProtectManager.childModeForPlayer = object.data.isMinorProtectionOpen;
            if (callback != null) {
                callback.onSuccess(object);
            }
        } else {
            if (callback != null) {
                callback.onError(-1, "数据服务异常，请稍后重试");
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
