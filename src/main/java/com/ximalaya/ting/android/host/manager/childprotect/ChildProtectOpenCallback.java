/*
 * On a successful open-protection reply, it saves protection as on, sets the player flag and
 * stores the chosen age group, then forwards the reply. Errors are forwarded unchanged.
 */
package com.ximalaya.ting.android.host.manager.childprotect;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.model.childprotect.ChildProtectRsp;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class ChildProtectOpenCallback implements IDataCallBack<ChildProtectRsp> {

    final String ageGroup;
    final IDataCallBack callback;

    ChildProtectOpenCallback(String ageGroup, IDataCallBack callback) {
        this.ageGroup = ageGroup;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable ChildProtectRsp object) {
        // The reply body is never inspected, so any success, even with a null body, marks
        // protection as open.
        Context context = BaseApplication.getMyApplicationContext();
        // With no application context it returns early, so nothing is saved and the wrapped
        // callback is never called.
        if (context == null) {
            return;
        }
        ChildProtectManager.saveProtectOpen(context, true);
        ChildProtectManager.childModeForPlayer = true;
        ChildProtectManager.saveAgeGroup(context, ageGroup);
        if (callback != null) {
            callback.onSuccess(object);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
