/*
 * Declares the session operations; all five return nothing and answer through a callback.
 */
package com.ximalaya.ting.android.im.xchat.manager.session;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.xchat.callback.IDeleteSessionCallback;
import com.ximalaya.ting.android.im.xchat.callback.IGetSessionCallback;
import com.ximalaya.ting.android.im.xchat.model.IMSession;
import java.util.List;

/**
 * Reads, creates and deletes the local chat sessions.
 */
public interface ISessionManager {

    void createOneEmptySession(long identity, int chatType, long updateTime, IRequestResultCallBack<Boolean> callback);

    /**
     * Deletes one session chosen by id and type; the overload below takes a list of IMSession
     * objects.
     */
    void deleteSession(long conversationId, int conversationType, IDeleteSessionCallback callback);

    void getSessionBySessionId(long conversationId, int conversationType, IGetSessionCallback callback);

    void getSessions(IGetSessionCallback callback);

    void deleteSession(List<IMSession> sessionList, IDeleteSessionCallback callback);
}
