/*
 * Declares the steps of logging a socket in: a boolean check of the ImConnectionInfoStore, a
 * filter over HostAddress lists, then doSocketConnect, whose outcome comes back through
 * ISocketConnectResultCallback rather than a return value.
 */
package com.ximalaya.ting.android.im.base.socketmanage.controlcenter;

import android.content.Context;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.model.JoinResultInfo;
import com.ximalaya.ting.android.im.base.model.HostAddress;
import com.ximalaya.ting.android.im.base.socketmanage.infostore.ImConnectionInfoStore;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;

/**
 * Connects a socket to one of the connection's servers and joins it.
 */
public interface IConnLoginOperation {
    boolean checkLoginParams(ImConnectionInfoStore connData);

    List<HostAddress> filterInvalidIp(List<HostAddress> hostAddressList);

    void doSocketConnect(Context context, boolean isFromOuter, boolean isFirst, long timeStamp,
                         ImConnectionInfoStore connData, ISocketConnectResultCallback callback);

    /**
     * Result of one connect-and-join attempt, tagged with the attempt's time stamp.
     */
    interface ISocketConnectResultCallback {
        /**
         * Success hands over the connected socket with both of its streams and the server's join
         * reply as a wire Message.
         */
        void onSuccess(Socket socket, InputStream inputStream, OutputStream outputStream, Message joinResponse, long timeStamp);

        /**
         * Failure carries an error code and text plus a JoinResultInfo for the join step.
         */
        void onFail(int errCode, String errMsg, long timeStamp, JoinResultInfo joinResultInfo);
    }
}
