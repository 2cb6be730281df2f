package com.ximalaya.ting.android.host.hybrid.providerSdk.notify;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * The JS SDK's "notify" actions: page broadcasts, push permission and vibration.
 */
public class JsSdkNotifyProvider extends BaseJsSdkProvider {

    public JsSdkNotifyProvider() {
        addAction("registerReceiver", JsSdkRegisterReceiverAction.class);
        addAction("unregisterReceiver", JsSdkUnregisterReceiverAction.class);
        addAction("sendBroadcast", JsSdkSendBroadcastAction.class);
        addAction("requestPush", RequestPushAction.class);
        addAction("vibrate", VibrateAction.class);
    }
}
