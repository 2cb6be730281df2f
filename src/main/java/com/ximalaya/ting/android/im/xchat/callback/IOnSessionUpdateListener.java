/*
 * Notified with a list holding the sessions that changed, rather than one per call.
 */
package com.ximalaya.ting.android.im.xchat.callback;

import com.ximalaya.ting.android.im.xchat.model.IMSession;

import java.util.List;

/**
 * Receives the sessions that changed.
 */
public interface IOnSessionUpdateListener {
    void onSessionUpdate(List<IMSession> sessions);
}
