/*
 * Subscribes itself to the event bus when built, so it needs no further setup. Each refresh event
 * leads to one background read of the named sessions and at most one delivery to each listener.
 */
package com.ximalaya.ting.android.im.xchat.manager.update;

import android.content.Context;

import com.ximalaya.ting.android.im.dramero.db.XmIMDBAsyncTask;
import com.ximalaya.ting.android.im.xchat.callback.IOnSessionUpdateListener;
import com.ximalaya.ting.android.im.xchat.db.XmIMDBUtils;
import com.ximalaya.ting.android.im.xchat.eventbus.IIMXChatEventBus;
import com.ximalaya.ting.android.im.xchat.model.IMSession;

import java.util.ArrayList;
import java.util.List;

/**
 * On a session refresh from the event bus, reads those sessions from the local store and hands
 * them to the session listeners (on the main thread).
 */
public class CheckIMSessionUpdateManager implements IIMXChatEventBus.ISessionRefreshCallback {
    private Context mAppContext;
    private List<IOnSessionUpdateListener> mSessionUpdateListeners;

    /**
     * The bus holds this object from the end of construction on.
     */
    public CheckIMSessionUpdateManager(Context context, IIMXChatEventBus eventBus, List<IOnSessionUpdateListener> sessionUpdateListeners) {
        mAppContext = context;
        mSessionUpdateListeners = sessionUpdateListeners;
        eventBus.registerIMSessionRefreshListener(this);
    }

    /**
     * A null or empty id list returns without touching the store. Every id is looked up with the
     * same session type, and ids with no stored session are dropped. For example, ids 5 and 6 with
     * only 5 stored give each listener a list of one.
     */
    @Override
    public void onIMSessionRefresh(final int sessionType, final List<Long> sessionIds) {
        if (sessionIds == null || sessionIds.isEmpty()) {
            return;
        }
        new XmIMDBAsyncTask<List<IMSession>>() {
            @Override
            protected List<IMSession> doInBackground() {
                List<IMSession> sessions = new ArrayList<>();
                for (Long sessionId : sessionIds) {
                    IMSession session = XmIMDBUtils.getSingleIMSession(mAppContext, sessionId, sessionType);
                    if (session != null) {
                        sessions.add(session);
                    }
                }
                return sessions;
            }

            @Override
            protected void onPostExecute(List<IMSession> sessions) {
                // When no id matched, listeners are not called at all, rather than being given an
                // empty list.
                if (sessions.isEmpty()) {
                    return;
                }
                for (IOnSessionUpdateListener listener : mSessionUpdateListeners) {
                    listener.onSessionUpdate(sessions);
                }
            }
        }.execute();
    }
}
