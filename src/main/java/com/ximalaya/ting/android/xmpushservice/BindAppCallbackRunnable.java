/*
 * Re-uploads the registration id stored by the manager and passes the callback along to the
 * upload.
 */
package com.ximalaya.ting.android.xmpushservice;

import android.content.Context;
import android.text.TextUtils;

/**
 * Uploads the stored registration id again and tells the callback how it went.
 */
class BindAppCallbackRunnable implements Runnable {
    final XmPushManager manager;
    final Context context;
    final XmPushManager.IDataCallback<Boolean> callback;

    BindAppCallbackRunnable(XmPushManager manager, Context context, XmPushManager.IDataCallback<Boolean> callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        String regId = manager.getRegisterId(context);
        // With no stored id nothing is uploaded, and the callback gets the error right away.
        if (TextUtils.isEmpty(regId)) {
            if (callback != null) {
                callback.onError("mRegId isEmpty");
            }
            return;
        }
        // The upload itself reports success or failure to the same callback.
        manager.uploadRegistrationWithCallback(context, regId, null, null, callback);
    }
}
