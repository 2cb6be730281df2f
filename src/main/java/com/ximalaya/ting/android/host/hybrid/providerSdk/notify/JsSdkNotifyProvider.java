/*
 * Gives jssdk pages the notify actions: five names, three for page broadcasts and two for push
 * permission and vibration.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.notify;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * jssdk 的 "notify" 服务：页面广播、推送权限和振动。
 */
public class JsSdkNotifyProvider extends BaseJsSdkProvider {

    public JsSdkNotifyProvider() {
        super();
        // The broadcast names match those XMPageProvider registers, but here they map to
        // JsSdk-specific classes.
        addAction("registerReceiver", JsSdkRegisterReceiverAction.class);
        addAction("sendBroadcast", JsSdkSendBroadcastAction.class);
        addAction("unregisterReceiver", JsSdkUnregisterReceiverAction.class);
        addAction("requestPush", RequestPushAction.class);
        addAction("vibrate", VibrateAction.class);
    }
}
