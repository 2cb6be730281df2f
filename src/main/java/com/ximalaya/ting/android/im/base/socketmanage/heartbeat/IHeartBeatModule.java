package com.ximalaya.ting.android.im.base.socketmanage.heartbeat;

import com.squareup.wire.Message;

/**
 * Keeps a connection's liveness checked by heartbeats.
 */
public interface IHeartBeatModule {
    void init();

    void release();

    boolean isEnableToStartCheck();

    Message generateHeartBeatMsg(boolean isRequestingAck);
}
