/*
 * Forwards an upload result to the JS callback. On success it passes the returned string, which
 * may be null; on error it passes the code and message unchanged.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class UploadImageCallback implements IDataCallBack<String> {
    final UploadImageAction action;
    final BaseJsSdkAction.ActionCallback callback;

    UploadImageCallback(UploadImageAction action, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.callback = callback;
    }


    @Override
    public void onSuccess(@Nullable String object) {
        callback.respond(NativeResponse.success(object));
    }

    @Override
    public void onError(int code, String message) {
        callback.respond(NativeResponse.fail(code, message));
    }
}
