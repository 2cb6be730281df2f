package com.ximalaya.ting.android.xmpushservice;

/**
 * Opens what a tapped push message points to.
 */
public interface IPushMessageHandler {
    void handlePushMessage(String url);
}
