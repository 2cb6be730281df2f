/*
 * Push-service factory for message receivers; each call returns a new XiaomiPushReceiver.
 */
package com.ximalaya.ting.android.host.initializer;

import com.ximalaya.ting.android.host.push.XiaomiPushReceiver;
import com.ximalaya.ting.android.xmpushservice.IPushMessageReceiverFactory;
import com.ximalaya.ting.android.xmpushservice.IXmPushReceiver;

final class PushReceiverFactory implements IPushMessageReceiverFactory {

    @Override
    public IXmPushReceiver newPushMessageReceiver() {
        XiaomiPushReceiver receiver = new XiaomiPushReceiver();
        return receiver;
    }

}
