package com.ximalaya.ting.android.xmpushservice;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Registers the device with the push channel off the main thread; the registration id comes back to
 * the push receiver, which uploads it.
 */
class PushRegisterTask extends AsyncTask<Void, Void, Void> {
    final XmPushManager manager;
    final Context context;
    final boolean hasPhonePermission;

    PushRegisterTask(XmPushManager manager, Context context, boolean hasPhonePermission) {
        this.manager = manager;
        this.context = context.getApplicationContext();
        this.hasPhonePermission = hasPhonePermission;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        PushConfig config = manager.getInitConfig();
        if (config == null || TextUtils.isEmpty(config.xiaomiAppId) || TextUtils.isEmpty(config.xiaomiAppKey)) {
            return null;
        }
        MiPushClient.registerPush(context, config.xiaomiAppId, config.xiaomiAppKey);
        return null;
    }
}
