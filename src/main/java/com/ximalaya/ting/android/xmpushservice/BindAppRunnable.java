package com.ximalaya.ting.android.xmpushservice;

import android.content.Context;
import android.text.TextUtils;

/**
 * Uploads the stored registration id again (e.g. after the user or settings changed).
 */
class BindAppRunnable implements Runnable {
    final XmPushManager manager;
    final Context context;

    BindAppRunnable(XmPushManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        String regId = manager.getRegisterId(context);
        if (!TextUtils.isEmpty(regId)) {
            manager.uploadRegistration(context, regId, null, null);
        }
    }
}
