/*
 * Carries a session query's outcome; note the failure method is onFail, not onError.
 */
package com.ximalaya.ting.android.im.xchat.callback;

import com.ximalaya.ting.android.im.xchat.model.IMSession;

import java.util.List;

/**
 * Result of a session query.
 */
public interface IGetSessionCallback {
    void onSuccess(List<IMSession> sessions);

    void onFail(int code, String message);
}
