package com.ximalaya.ting.android.upload.listener;

/**
 * Waits a while for the network to come back; callers check it again afterwards.
 */
public interface INetReadyHandler {
    void waitReady();
}
