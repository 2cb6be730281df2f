/*
 * Turns the outcome of a full pair re-login, reported as an EnterChatRoomResultCallback, into
 * onConnectSuccess or onConnectError on an IConnectionErrorHandler. The join id captured at
 * creation is checked with isStaleJoin first, so an outcome from a replaced, reset or closed join
 * reaches no one. Error codes and messages are not forwarded.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.ximalaya.ting.android.liveim.lib.callback.EnterChatRoomResultCallback;
import com.ximalaya.ting.android.liveim.lib.retry.IConnectionErrorHandler;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class PairReLoginCallback implements EnterChatRoomResultCallback {

    final LiveConnection pair;
    final long joinId;
    final IConnectionErrorHandler handler;

    PairReLoginCallback(LiveConnection pair, long joinId, IConnectionErrorHandler handler) {
        this.pair = pair;
        this.joinId = joinId;
        this.handler = handler;
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        XmLogger2.debug(ConnectionPair.TAG, "reLoginPairConnectionWithJoinId onFail");
        // 状态过期
        if (pair.isStaleJoin(joinId)) {
            return;
        }
        handler.onConnectError();
    }

    @Override
    public void onSuccess() {
        XmLogger2.debug(ConnectionPair.TAG, "reLoginPairConnectionWithJoinId onSuccess");
        // 状态过期
        if (pair.isStaleJoin(joinId)) {
            return;
        }
        handler.onConnectSuccess();
    }
}
