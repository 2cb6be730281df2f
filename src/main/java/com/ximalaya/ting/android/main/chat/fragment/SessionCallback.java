/*
 * Receives the result of loading the session list and defers the handling through the fragment's
 * doAfterAnimation. Failures go to SessionLoadFailHandler, and successes hand the sessions to
 * ListReadyCallback.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.im.xchat.callback.IGetSessionCallback;
import com.ximalaya.ting.android.im.xchat.model.IMSession;

import java.util.List;

class SessionCallback implements IGetSessionCallback {

    final SessionListFragment fragment;

    SessionCallback(SessionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(int code, String message) {
        fragment.doAfterAnimation(new SessionLoadFailHandler(this));
    }

    @Override
    public void onSuccess(List<IMSession> objs) {
        fragment.doAfterAnimation(new ListReadyCallback(this, objs));
    }

}
