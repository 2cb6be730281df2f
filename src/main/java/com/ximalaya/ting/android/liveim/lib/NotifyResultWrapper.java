/*
 * Passes a control-connection notification result to the owner's caller callback and turns a null
 * Boolean into false. On failure it also logs the error, with the request text and join data,
 * through the owner's ConnectionPair.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;

class NotifyResultWrapper implements IRequestResultCallBack<Boolean> {

    final NotifyConnCallback owner;

    NotifyResultWrapper(NotifyConnCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean protoRsp) {
        if (owner.callback != null) {
            owner.callback.onSuccess(protoRsp == null ? false: protoRsp.booleanValue());
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        if (owner.callback != null) {
            owner.callback.onFail(errCode, errMsg);
        }

        owner.connection.logSendError("sendIMRequest loginControlConnection Fail! ", owner.request.toString(), owner.connection.joinData, errCode, errMsg);
    }
}
