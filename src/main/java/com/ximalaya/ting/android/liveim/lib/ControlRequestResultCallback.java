/*
 * Forwards the reply to a request sent over the control connection to the owner's caller callback.
 * On failure it also logs the error, with the request text and join data, through the owner's
 * ConnectionPair.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;

class ControlRequestResultCallback implements IRequestResultCallBack {

    final ControlRequestConnCallback owner;

    ControlRequestResultCallback(ControlRequestConnCallback owner) {
        this.owner = owner;
    }

    public void onSuccess(Message protoRsp) {
        if (owner.callback != null) {
            owner.callback.onSuccess(protoRsp);
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        if (owner.callback != null) {
            owner.callback.onFail(errCode, errMsg);
        }

        owner.connection.logSendError("sendIMRequest loginControlConnection Fail! ", owner.request.toString(), owner.connection.joinData, errCode, errMsg);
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
