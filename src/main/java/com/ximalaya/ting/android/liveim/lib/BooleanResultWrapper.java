/*
 * Adapts a Boolean request result for a caller's callback. A null result is passed on as false. A
 * failure is passed on and then logged through the owning ConnectionPair with the request text and
 * its join data.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;

class BooleanResultWrapper implements IRequestResultCallBack<Boolean> {
    final ConnectionPair connection;
    final IRequestResultCallBack callback;
    final Message request;

    BooleanResultWrapper(ConnectionPair connection, IRequestResultCallBack callback, Message request) {
        this.connection = connection;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Boolean protoRsp) {
        if (callback != null) {
            // Unboxing a null Boolean would throw, so null is mapped to false before it reaches
            // the caller.
            callback.onSuccess(protoRsp == null ? false: protoRsp.booleanValue());
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        if (callback != null) {
            callback.onFail(errCode, errMsg);
        }

        // Logging runs even when no callback was supplied, and it calls toString on request, so
        // request must not be null.
        connection.logSendError("sendIMRequest Fail! ", request.toString(), connection.joinData, errCode, errMsg);
    }

}
