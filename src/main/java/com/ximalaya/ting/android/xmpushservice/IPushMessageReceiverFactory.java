package com.ximalaya.ting.android.xmpushservice;

/**
 * Makes the app's push event handler for each event.
 */
public interface IPushMessageReceiverFactory {
    IXmPushReceiver newPushMessageReceiver();
}
