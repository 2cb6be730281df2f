/*
 * Relays the result of a push-connection re-login to an IConnectionErrorHandler under the join id
 * captured at creation. Either outcome is ignored when isStaleJoin reports the join as replaced,
 * reset or closed. Otherwise success calls onConnectSuccess and failure calls onConnectError,
 * without passing on the acknowledged message list or the error code and text.
 */
package com.ximalaya.ting.android.liveim.lib;

import RM.DrameRo.ChatMsg;

import com.ximalaya.ting.android.liveim.lib.callback.BuildRMSingleConnCallback;
import com.ximalaya.ting.android.liveim.lib.retry.IConnectionErrorHandler;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

class PushReLoginCallback implements BuildRMSingleConnCallback {

    final LiveConnection pair;
    final long joinId;
    final IConnectionErrorHandler handler;

    PushReLoginCallback(LiveConnection pair, long joinId, IConnectionErrorHandler handler) {
        this.pair = pair;
        this.joinId = joinId;
        this.handler = handler;
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        XmLogger2.debug(ConnectionPair.TAG, "reLoginPushConnectionWithJoinId onFail");
        // 状态过期
        if (pair.isStaleJoin(joinId)) {
            return;
        }
        handler.onConnectError();
    }

    @Override
    public void onSuccess(List<ChatMsg> acknowledgedMsgs) {
        XmLogger2.debug(ConnectionPair.TAG, "reLoginPushConnectionWithJoinId onSuccess");
        // 状态过期
        if (pair.isStaleJoin(joinId)) {
            return;
        }
        handler.onConnectSuccess();
    }
}
