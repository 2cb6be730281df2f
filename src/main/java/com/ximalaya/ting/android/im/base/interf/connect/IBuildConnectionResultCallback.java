package com.ximalaya.ting.android.im.base.interf.connect;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.model.JoinResultInfo;

/**
 * Result of building a connection: the server's join response, or a failure.
 */
public interface IBuildConnectionResultCallback {
    void onSuccess(Message joinResponse);

    void onFail(int errCode, String errMsg, JoinResultInfo joinResultInfo);
}
