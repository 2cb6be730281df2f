/*
 * Declares the socket half of a connection: building it from an ImConnectionInputConfig, reporting
 * its status and whether it is in front, and taking writes and send timeouts from the send/receive
 * side. Listeners added here are told of its changes.
 */
package com.ximalaya.ting.android.im.base.socketmanage;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.IBuildConnectionResultCallback;
import com.ximalaya.ting.android.im.base.interf.listener.IGetSocketManagerChangeListener;
import com.ximalaya.ting.android.im.base.model.ImConnectionInputConfig;
import com.ximalaya.ting.android.im.base.model.SendDataMsgWrapper;
import com.ximalaya.ting.android.im.base.socketmanage.infostore.ImConnectionInfoStore;

/**
 * The socket side of one connection: connecting and joining, heartbeats, reading and writing.
 */
public interface ISocketConnManager {
    void addManagerChangeListener(IGetSocketManagerChangeListener listener);

    void removeManagerChangeListener(IGetSocketManagerChangeListener listener);

    void buildConnection(ImConnectionInputConfig initConfig, boolean useDns, IBuildConnectionResultCallback callback);

    void updateConfig(ImConnectionInputConfig initConfig);

    int getCurrentStatus();

    ImConnectionInfoStore getIMConnDataStore();

    boolean isConnectionFront();

    void onConnFrontOrBackChange(boolean isFront);

    /**
     * Has the same name and shape as the timeout event of the send/receive side's outer listener,
     * so a connection can pass that event straight on.
     */
    void onGetSendTimeOut();

    /**
     * writeCallback is the write callback that the send/receive side passed with the message.
     */
    void onGetWriteByteMsgToConn(Message data, SendDataMsgWrapper.IWriteByteMsgCallback writeCallback);

    void stop();

    void release();
}
