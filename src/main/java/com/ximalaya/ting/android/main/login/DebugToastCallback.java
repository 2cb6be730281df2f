/*
 * Handles the result of sendDebugRequest by reacting only to failure: it shows the error message
 * prefixed with "DEBUG:" in a debug toast and ignores a successful reply.
 */
package com.ximalaya.ting.android.main.login;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class DebugToastCallback implements IDataCallBack<String> {
    @Override
    public void onError(int code, String message) {
        CustomToast.showDebugFailToast("DEBUG:" + message);
    }

    @Override
    public void onSuccess(@Nullable String string) {
    }
}
