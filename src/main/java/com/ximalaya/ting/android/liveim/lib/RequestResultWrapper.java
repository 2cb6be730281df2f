/*
 * Forwards a request's reply unchanged to the caller's callback. On failure it forwards the error
 * and then logs it, with the request text and the connection's join data, through the
 * ConnectionPair. Logging happens even when no callback was given.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;

class RequestResultWrapper implements IRequestResultCallBack {
    final ConnectionPair connection;
    final IRequestResultCallBack callback;
    final Message request;

    RequestResultWrapper(ConnectionPair connection, IRequestResultCallBack callback, Message request) {
        this.connection = connection;
        this.callback = callback;
        this.request = request;
    }

    public void onSuccess(Message protoRsp) {
        if (callback != null) {
            callback.onSuccess(protoRsp);
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        if (callback != null) {
            callback.onFail(errCode, errMsg);
        }

        connection.logSendError("sendIMRequest Fail! ", request.toString(), connection.joinData, errCode, errMsg);
    }

    /**
     * Entry point for the raw interface; the result is cast to Message and routed to the typed
     * overload.
     */
    @Override
    public void onSuccess(Object o) {
        onSuccess((Message) o);
    }
}
