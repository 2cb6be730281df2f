/*
 * Boolean request callback whose success and failure handlers both do nothing, so a send that uses
 * it reports no outcome and logs nothing.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;

class EmptyBooleanCallback implements IRequestResultCallBack<Boolean> {
    final ConnectionPair connection;

    EmptyBooleanCallback(ConnectionPair connection) {
        this.connection = connection;
    }

    @Override
    public void onSuccess(Boolean b) {

    }

    @Override
    public void onFail(int errorCode, String msg) {

    }

}
